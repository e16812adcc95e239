/*
 * Slovak text for the ten JNDI message keys, supplied as key and pattern rows through getContents
 * to the LogMessageBundle base class.
 */
package oracle.j2ee.jndi;

import oracle.j2ee.logging.JndiMessageIDs;
import oracle.j2ee.util.LogMessageBundle;

public class JndiMessageBundle_sk extends LogMessageBundle
    implements JndiMessageIDs
{
  /**
   * JNDI-00007 wraps AssociateUserToThread in escaped double quotes, which print as literal double
   * quotes. JNDI-00004 keeps {0} before {1}: with arguments X and Y it reads "Žiadne X sa v Y
   * nenašlo". JNDI-00006 puts the reference name in {0} and its location, in quotes, in {1}.
   */
  private static final Object [][] CONTENTS = new Object [][] {
    { "J2EE JNDI-00001", "Referencia na prostredie zdroja {0} sa nenašla.  Napriek tomu bude vytváranie kontextu J2EEContext pokračovať." },
    { "J2EE JNDI-00002", "Referencia zdroja {0} sa nenašla.  Napriek tomu bude vytváranie kontextu J2EEContext pokračovať." },
    { "J2EE JNDI-00003", "Nie je zadané žiadne miesto pre resource-ref {0}" },
    { "J2EE JNDI-00004", "Žiadne {0} sa v {1} nenašlo" },
    { "J2EE JNDI-00005", "Zistila sa výnimka" },
    { "J2EE JNDI-00006", "Miesto referencie je možnou zacyklenou referenciou.  Názov referencie {0}  s miestom \"{1}\".  OC4J bude túto referenciu ignorovať a umožní pokračovanie vytvárania kontextu." },
    { "J2EE JNDI-00007", "Vyskytla sa výnimka EmptyStackException.  Keď je aktivovaná voľba \"AssociateUserToThread\", zvyčajne sa to stáva pri vytvorení kontextu v jednom vlákne a jeho odovzdaní do nového vlákna, ktoré nemá principál súvisiaci s aktuálnym stavom vlákna.  Vráti sa principál súvisiaci s inštanciou kontextu." },
    { "J2EE JNDI-00008", "Pri pokuse o odstránenie používateľa zo zásobníka vlákna sa vyskytla výnimka EmptyStackException." },
    { "J2EE JNDI-00009", "Referenciu EJB \"{0}\" sa nepodarilo rozpoznať.  Napriek bude vytváranie kontextu J2EEContext pokračovať." },
    { "J2EE JNDI-00010", "Definovalo sa viacero referencií s rovnakým názvom \"{0}\".  Kontajner vytvorí väzbu len s poslednou referenciou, ktorá bola definovaná v deskriptore nasadenia." },
        };
  /**
   * Hands back the shared CONTENTS array; nothing copies it, so edits to the result reach every
   * caller.
   */
  protected Object [][] getContents() {
    return CONTENTS;
  }
}
