/*
 * Checks that SimpleBNFScanner reads a Content-Type value piece by piece using predicates, and
 * that it keeps its cursor within the input at both ends.
 */
package com.dorbevel.server.http;

import static org.junit.Assert.*;

import org.junit.Test;

public class SimpleBNFScannerTest {

  @Test
  public void scansContentTypeHeader() {
    SimpleBNFScanner s = new SimpleBNFScanner(SimpleBNFScanner.stringToChars("text/html; charset=utf-8"));
    SimpleBNFScanner.Predicate token = new SimpleBNFScanner.IsToken();
    assertEquals("text", new String(s.getWhile(token)));
    // getWhile returns an empty array when the current character fails the predicate, and returns
    // null once no input is left.
    assertEquals(0, s.getWhile(token).length);
    assertEquals(1, s.skip(1));
    assertEquals("html", new String(s.getWhile(token)));
    assertEquals(1, s.skipWhile(new SimpleBNFScanner.IsCharacter(';')));
    assertEquals(1, s.skipWhile(new SimpleBNFScanner.IsSpace()));
    assertEquals("charset", new String(s.getWhile(token)));
    // Not(token) steps over the '=' between the name and the value.
    assertEquals(1, s.skipWhile(new SimpleBNFScanner.Not(token)));
    assertEquals("utf-8", new String(s.getWhile(token)));
    assertFalse(s.hasMore());
    assertNull(s.getWhile(token));
  }

  @Test
  public void backAndSkipAreClamped() {
    SimpleBNFScanner s = new SimpleBNFScanner(SimpleBNFScanner.stringToChars("text/html"));
    assertEquals(3, s.skip(3));
    // back returns how far it actually moved: 3 of the 5 requested.
    assertEquals(3, s.back(5));
    assertEquals(0, s.getIndex());
    // Only 9 characters remain, so a skip of 20 moves 9.
    assertEquals(9, s.skip(20));
    assertEquals(0, s.skip(1));
    assertEquals(0, s.skipWhile(new SimpleBNFScanner.IsToken()));
    // toString shows the input followed by the marker at the cursor, here at the end.
    assertEquals("text/html<Scanner Position>", s.toString());
  }
}
