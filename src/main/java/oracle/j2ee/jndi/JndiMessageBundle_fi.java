/*
 * Finnish text for the JNDI log messages, as ten rows keyed JNDI-00001 to JNDI-00010, which
 * getContents returns to the LogMessageBundle base class. The Korean, Norwegian, Brazilian
 * Portuguese and Slovak tables carry the same ten keys, so a key renamed here must be renamed in
 * all of them.
 */
package oracle.j2ee.jndi;

import oracle.j2ee.logging.JndiMessageIDs;
import oracle.j2ee.util.LogMessageBundle;

public class JndiMessageBundle_fi extends LogMessageBundle
    implements JndiMessageIDs
{
  /**
   * Each row pairs a key with a pattern. JNDI-00004 takes two arguments, {0} for what was looked
   * for and {1} for where, while JNDI-00005, JNDI-00007 and JNDI-00008 take none. Java allows the
   * trailing comma after the last row, and it adds no empty row.
   */
  private static final Object [][] CONTENTS = new Object [][] {
    { "J2EE JNDI-00001", "Resurssin ympäristöviitettä {0} ei löydy.  J2EEContext creation -toimen sallitaan silti jatkaa." },
    { "J2EE JNDI-00002", "Resurssin viitettä {0} ei löydy.  J2EEContext creation -toimen sallitaan silti jatkaa." },
    { "J2EE JNDI-00003", "Resurssin viitteen {0} sijaintia ei ole määritetty" },
    { "J2EE JNDI-00004", "Kohteita {0} ei löydy kohteesta {1}" },
    { "J2EE JNDI-00005", "Havaittiin poikkeus" },
    { "J2EE JNDI-00006", "Viitteen sijainti saattaa olla kehäviittaus. Viitteen nimi on {0}, sijainti \"{1}\".  OC4J ohittaa tämän viitteen ja sallii kontekstin luonnin jatkua." },
    { "J2EE JNDI-00007", "Havaittu poikkeus EmptyStackException.  Kun 'AssociateUserToThread' on määritetty, poikkeus esiintyy yleensä, kun säikeessä luotu konteksti viedään uuteen säikeeseen, jonka säietilaan ei ole liitetty päätekijää. Palautetaan kontekstin instanssiin liitetty päätekijä." },
    { "J2EE JNDI-00008", "Poikkeus EmptyStackException yritettäessä poistaa käyttäjää säiepinosta." },
    { "J2EE JNDI-00009", "EJB-viitettä \"{0}\" ei voi selvittää. J2EEContext creation -toimen sallitaan silti jatkaa." },
    { "J2EE JNDI-00010", "Useissa viitteissä on käytetty samaa viitenimeä \"{0}\". Säilö sitoo vain käyttöönoton kuvaajassa viimeksi määritellyn viitteen." },
        };
  /**
   * Returns the static array itself, so every caller shares one table.
   */
  protected Object [][] getContents() {
    return CONTENTS;
  }
}
