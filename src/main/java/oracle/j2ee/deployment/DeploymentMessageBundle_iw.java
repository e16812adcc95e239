/*
 * Supplies the Hebrew text for the deployment log messages as a table of key and pattern rows,
 * which getContents hands to the LogMessageBundle base class.
 */
package oracle.j2ee.deployment;

import oracle.j2ee.logging.DeploymentMessageIDs;
import oracle.j2ee.util.LogMessageBundle;

public class DeploymentMessageBundle_iw extends LogMessageBundle
    implements DeploymentMessageIDs
{
  /**
   * Each row is a key followed by its pattern, with keys DEP-00001 through DEP-00005. The Swedish
   * and Traditional Chinese tables use the same keys, so the key column must stay character for
   * character equal to theirs. Pieces joined with + form one constant string, so the spaces at
   * their edges are the only gaps between the joined words.
   */
  private static final Object [][] CONTENTS = new Object [][] {
    { "J2EE DEP-00001",
      "<{0} name=\"{1}\" ... /> " +
      "בקובץ orion-application-client.xml " +
      "חסרה רשומת מקור מתאימה בקובץ application-client.xml" },
    { "J2EE DEP-00002",
      "קיים ריבוי מיפויים עבור שם ה-servlet: {0},  " +
      "אך רק הראשון מבינהם ({1}) ייחשב לנקודת קצה של webservice." },
    { "J2EE DEP-00003",
      "אי אפשר לפרוס מקשר בשם: ''{0}''." +
      " מחבר באותו השם כבר פרוס ליישום: ''{1}''." },
    { "J2EE DEP-00004",
      "אזהרה: {0} אינו שם תקף של תכונת אלמנט ojsp-init." +
      " נמצא ב-{1}WEB-INF/orion-web.xml" },
    { "J2EE DEP-00005",
      "ההפניה עם שם ההפניה \"{0}\" כבר הוגדרה על ידי הערה או על ידי רשומת מתאר הפריסה. " +
      "ערכי ההפניה הקיימים יידרסו בערכים מתוך מתאר הפריסה." },
  };
  /**
   * Returns the static array itself rather than a copy, so every call sees the same rows.
   */
  protected Object [][] getContents() {
    return CONTENTS;
  }
}
