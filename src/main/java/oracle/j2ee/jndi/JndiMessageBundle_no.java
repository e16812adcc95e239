/*
 * Norwegian text for the ten JNDI message keys, stored as key and pattern rows that getContents
 * returns to the LogMessageBundle base class.
 */
package oracle.j2ee.jndi;

import oracle.j2ee.logging.JndiMessageIDs;
import oracle.j2ee.util.LogMessageBundle;

public class JndiMessageBundle_no extends LogMessageBundle
    implements JndiMessageIDs
{
  /**
   * JNDI-00006, JNDI-00009 and JNDI-00010 place {0} and {1} without surrounding double quotes,
   * while the other JNDI tables quote at least one of them, so the names appear bare in the
   * Norwegian text. JNDI-00004 keeps {0} before {1}: with arguments X and Y it reads "Ingen X
   * funnet på Y".
   */
  private static final Object [][] CONTENTS = new Object [][] {
    { "J2EE JNDI-00001", "Finner ikke ressursmiljøreferanse {0}.  Tillater likevel at opprettelseen av J2EE-konteksten fortsetter." },
    { "J2EE JNDI-00002", "Finner ikke ressursreferanse {0}.  Tillater likevel at opprettelsen av J2EE-konteksten fortsetter." },
    { "J2EE JNDI-00003", "Det er ikke angitt noen plassering for ressursreferansen {0}" },
    { "J2EE JNDI-00004", "Ingen {0} funnet på {1}" },
    { "J2EE JNDI-00005", "Fant unntak" },
    { "J2EE JNDI-00006", "Referanseplasseringen er en mulig sirkelreferanse.  Referansenavn {0}  med plasseringen {1}. OC4J vil ignorere denne referansen og tillate at opprettelsen av kontekst fortsetter." },
    { "J2EE JNDI-00007", "Fant EmptyStackException.  Når AssociateUserToThread er autoaktivert, skjer dette vanligvis når en kontekst er opprettet i en tråd og blir sendt til en ny tråd som ikke har en prinsipal knyttet til gjeldende trådtilstand. Returnerer prinsipalen som er knyttet til kontekstforekomsten." },
    { "J2EE JNDI-00008", "Fant EmptyStackException under forsøk på å fjerne bruker fra trådstakken." },
    { "J2EE JNDI-00009", "EJB-referanse {0} kan ikke fjernes. Tillater likevel at opprettelse av J2EE-kontekst fortsetter" },
    { "J2EE JNDI-00010", "Flere referanser er definert med det samme referansenavnet {0}. Beholderen binder bare den referansen som ble definert sist i implementeringsdeskriptoren." },
        };
  /**
   * Returns the shared static array as it is, so its rows must not be changed by callers.
   */
  protected Object [][] getContents() {
    return CONTENTS;
  }
}
