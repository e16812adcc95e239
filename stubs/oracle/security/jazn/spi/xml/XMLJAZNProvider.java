/*
 * Replacement for the security library's XML provider: holds the parsed jazn.xml and writes
 * it back to its file.
 */
package oracle.security.jazn.spi.xml;

import java.io.File;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;

public class XMLJAZNProvider
{
    private File file;
    private Document document;

    public XMLJAZNProvider(String path) throws Exception
    {
        file = new File(path);
        document = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(file);
    }

    public Document getDocument()
    {
        return document;
    }

    /** Writes the users as they are now back to the file. */
    public void persist() throws Exception
    {
        document.setXmlStandalone(true);
        TransformerFactory.newInstance().newTransformer().transform(new DOMSource(document),
                                                                    new StreamResult(file));
    }
}
