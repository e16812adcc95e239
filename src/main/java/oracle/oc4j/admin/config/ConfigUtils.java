package oracle.oc4j.admin.config;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * File and argument helpers of the create-instance command.
 */
public class ConfigUtils
{
   /** Characters an instance name may not hold: it becomes a directory name. */
   static final String RESERVED_CHARACTERS = "\\/:*?\"<>| ";

   private static final Logger _logger = Logger.getLogger("oracle.oc4j.admin.config");

   /**
    * Takes the first item off the list.
    *
    * @param what what the item is, named in the error when the list is empty
    */
   static String getNextArgument(List args, String what) throws CreationException
   {
      if (args.isEmpty())
         throw new CreationException(new LocalizationHelper().getMessage("missing_value", what));
      return (String)args.remove(0);
   }

   /** A name is valid when it is not empty and holds no reserved character. */
   static boolean isValidName(String name)
   {
      if (name.length() == 0)
         return false;
      for (int i = 0; i < name.length(); i++) {
         if (RESERVED_CHARACTERS.indexOf(name.charAt(i)) >= 0)
            return false;
      }
      return true;
   }

   /** Traces a step at level FINE of the logger oracle.oc4j.admin.config. */
   static void log(String message)
   {
      _logger.log(Level.FINE, message);
   }

   /** Extracts every entry of the jar into the directory destDir. */
   static void unjar(String destDir, File jar) throws IOException
   {
      JarFile jarFile = new JarFile(jar);
      try {
         for (Enumeration e = jarFile.entries(); e.hasMoreElements(); ) {
            JarEntry entry = (JarEntry)e.nextElement();
            File file = new File(destDir, entry.getName());
            if (entry.isDirectory()) {
               file.mkdirs();
               continue;
            }
            file.getParentFile().mkdirs();
            InputStream in = jarFile.getInputStream(entry);
            try {
               Files.copy(in, file.toPath());
            } finally {
               in.close();
            }
         }
      } finally {
         jarFile.close();
      }
   }

   /**
    * Sets the attribute on each element with that tag whose "name" attribute is name, and writes
    * the file back.
    */
   static void updateXML(String xmlFile, String element, String name, String attribute,
                         String value) throws Exception
   {
      File file = new File(xmlFile);
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
      NodeList nodes = doc.getElementsByTagName(element);
      for (int i = 0; i < nodes.getLength(); i++) {
         Element e = (Element)nodes.item(i);
         if (name.equals(e.getAttribute("name")))
            e.setAttribute(attribute, value);
      }
      doc.setXmlStandalone(true);
      TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc),
                                                                  new StreamResult(file));
   }

   /**
    * Replaces every occurrence of the variable with value. With a filter, only the lines that
    * hold the filter text are changed.
    */
   static void instantiateVarsInXmls(String fileName, String filter, String variable,
                                     String value) throws IOException
   {
      File file = new File(fileName);
      String[] lines = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8)
                          .split("\n", -1);
      StringBuilder text = new StringBuilder();
      for (int i = 0; i < lines.length; i++) {
         if (i > 0)
            text.append('\n');
         if (filter == null || lines[i].indexOf(filter) >= 0)
            text.append(lines[i].replace(variable, value));
         else
            text.append(lines[i]);
      }
      Files.write(file.toPath(), text.toString().getBytes(StandardCharsets.UTF_8));
   }

   /** Deletes the file, or the directory with everything in it. */
   static void recursiveRemove(File file) throws IOException
   {
      File[] children = file.listFiles();
      if (children != null) {
         for (int i = 0; i < children.length; i++)
            recursiveRemove(children[i]);
      }
      if (!file.delete())
         throw new IOException(file + " cannot be deleted");
   }
}
