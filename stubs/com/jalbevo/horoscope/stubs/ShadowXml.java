// Stand-in for the native Expat parser behind android.util.Xml.parse, which Robolectric lacks: a
// Robolectric shadow that parses with the JDK's namespace-aware SAX parser. robolectric.properties
// registers it for every run and test.
package com.jalbevo.horoscope.stubs;

import android.util.Xml;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.xml.sax.ContentHandler;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

@Implements(Xml.class)
public class ShadowXml {

    @Implementation
    protected static void parse(InputStream in, Xml.Encoding encoding, ContentHandler contentHandler)
            throws IOException, SAXException {
        SAXParserFactory factory = SAXParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XMLReader reader;
        try {
            reader = factory.newSAXParser().getXMLReader();
        } catch (ParserConfigurationException e) {
            throw new SAXException(e);
        }
        reader.setContentHandler(contentHandler);
        InputSource source = new InputSource(in);
        // UTF_8 is "UTF-8", ISO_8859_1 is "ISO-8859-1", and so on.
        source.setEncoding(encoding.name().replace('_', '-'));
        reader.parse(source);
    }
}
