/*
 * Cursor over a char array, with short backtracking through back, that matches tokens by character
 * predicates. Callers test hasMore before peek, since peek reads the current index with no bounds
 * check. getWhile and skipWhile advance past the longest run satisfying a predicate; skip and back
 * move by counts clamped to the array's ends.
 */
package com.dorbevel.server.http;

public class SimpleBNFScanner {
  private char[] chars;
  private int pos = 0;
  private int cCount;
  
  public static interface Predicate {
    public boolean invoke(char c);
  }

  public static interface MutablePredicate extends Predicate {
    public void reset();
  }

  public static class Not implements Predicate {
    private Predicate arg;
    
    public Not(Predicate p) {
      arg = p;
    }

    public boolean invoke(char c) {
      return ! arg.invoke(c);
    }
    

 }

  
  public static class IsToken implements Predicate {
    public boolean invoke(char c) {
      return BNFCharType.isToken(c);
    }
  }

  public static class IsSpace implements Predicate {
    public boolean invoke(char c) {
      return BNFCharType.isSpace(c);
    }
  }
  
  public static class IsCharacter implements Predicate {
    private char character;
    
    public IsCharacter(char c) {
      character = c;
    }

    public boolean invoke(char c) {
      return c == character;
    }
    
  }

  /**
   * The caller's array is kept as is, so later changes to its contents show through; the length is
   * fixed here.
   */
  public SimpleBNFScanner (char[] characters) {
    this.chars = characters; 
    this.cCount = this.chars.length;
  }

  public static char[] stringToChars(String characterString) {
    char[] chars = new char[characterString.length()];
    characterString.getChars(0,characterString.length(),chars,0);
    return chars;
  }

  public int back(int n) {
    // Clamped to the current position: back(5) at position 3 moves to 0 and returns 3.
    n = n>pos?pos:n;
    pos -= n;
    return n;
  }

  public boolean hasMore() {
    return pos<cCount;
  }
  
  public char peek() { 
    return chars[pos]; 
  }

  public int getIndex() {
    return pos;
  }
  
  public char[] getWhile(Predicate p) {
    // Returns null only at the end of input; if the current char fails the predicate, an empty
    // array comes back and the position stays put.
    if (pos>=cCount) return null;
    int startI = pos;
    while (pos<cCount && p.invoke(chars[pos])) {
      pos++;
    }
    char[] result = new char[pos-startI];
    System.arraycopy(chars,startI,result,0,pos-startI);
    return result;    
  }
  
  public int skip(int n) {
    // Clamped to what remains: skip(10) at position 2 of 5 chars moves 3 and returns 3.
    int count = n+pos<cCount?n:cCount-pos;
    pos += count;
    return count; 
  }

  public int skipWhile(Predicate p) {
    int count = 0;
    while (pos<cCount) {
      if (p.invoke(chars[pos])) {
        pos++;count++;
      } 
      else return count;
    }
    return count;
  }

public String toString() {
  // Shows the text with a marker inserted at the current index.
  return new StringBuffer().append(new String(chars, 0,getIndex()) ).append("<Scanner Position>").append(new String (chars, getIndex(), cCount-getIndex())).toString();
}

}
