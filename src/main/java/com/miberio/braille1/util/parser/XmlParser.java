/*
 * Turns an XML stream into a list of copies of a template object. As a SAX handler it starts a
 * list at the root element and creates a fresh instance at each record element. It then copies the
 * trimmed text of each element inside a record into the public field of the same name. parse or
 * ParseUrl must set RootElement and RecordElement before the callbacks run. Static helpers build a
 * DOM from a string, read text and attributes from it, and fetch a response body by HTTP POST.
 */
package com.miberio.braille1.util.parser;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParser extends DefaultHandler 
{
	private final String TAG = "XmlParser";
	public String xmlURL;
	public InputStream in;
	/**
	 * Created only when the root element starts, so it stays null until then; it is what both
	 * parse methods return.
	 */
	public ArrayList<Object> Records= null;
	public String RootElement;
	public String RecordElement;
	/**
	 * Template whose class is instantiated for each record; parsing sets fields only on those new
	 * instances.
	 */
	public Object mainObj;
	public Object newObj;
	String elementValue;
	String elementName;
	StringBuffer buffer;
	/**
	 * True between the start and end of a record element, so end tags outside records are not
	 * mapped.
	 */
	public boolean inProcess;

	public XmlParser(InputStream iptstream,Object tempObj)
	{
		buffer = new StringBuffer();
		in=iptstream;
		mainObj = tempObj;
		inProcess = false;
		
	}
	public XmlParser(String strURL,Object tempObj)
	{
		buffer = new StringBuffer();
		xmlURL=strURL;
		mainObj = tempObj;
		inProcess = false;
		
	}
	/**
	 * Reads from xmlURL; any failure, from a bad URL to malformed XML, is printed and gives null.
	 */
	public ArrayList<Object> ParseUrl(String rootelement, String recordelement)
	{
		this.RootElement = rootelement;
		this.RecordElement = recordelement;
		try 
		{
			URL sourceUrl = new URL(xmlURL);
			SAXParserFactory spf = SAXParserFactory.newInstance();
			// Namespace awareness makes the reader fill localName, which every callback matches
			// on; without it localName can be empty.
			spf.setNamespaceAware(true);
		    SAXParser sp = spf.newSAXParser();
	        XMLReader xr = sp.getXMLReader();
		    xr.setContentHandler(this);
		    InputStream stream = sourceUrl.openStream();
		    xr.parse(new InputSource(stream));
		    stream.close();
		    
		    return Records; 
		}  	
		 catch (Exception e)
		 { 
			e.printStackTrace();
			return null;
		}
		 
	}
		
	   public ArrayList<Object> parse(String rootelement, String recordelement)
	   {
		   this.RootElement = rootelement; 
		   this.RecordElement = recordelement;
		   try 
		   {
		       /* Get a SAXParser from the SAXPArserFactory. */
		       SAXParserFactory spf = SAXParserFactory.newInstance();
		       spf.setNamespaceAware(true);
		       SAXParser sp = spf.newSAXParser();
		       
		       sp.parse(in, this);
		       
		       for (int i=0;i<=Records.size();i++)
			    {
			    }
		       return Records;

		       } 
		      catch (Exception e)
		       {
		       	e.printStackTrace();
			    return null;
		      }

		   }

	@Override
	public void startElement(String Uri, String localName, String qName, Attributes attributes) throws SAXException
	{
		// Text gathers from the most recent start tag, so at an end tag it holds the text of the
		// element just closed if it has no children.
		elementValue = "";
		
		if (localName.length()>0)
		{
			
			if (localName.equalsIgnoreCase(RootElement))
			{
				Records = new ArrayList<Object>();
			}
			else
			{
				if (localName.equalsIgnoreCase(RecordElement))
				{
					newObj = ClassUtils.newObject(mainObj);
					// elementValue is still empty here, so a field named like the record element,
					// if any, is set to the empty string.
					ClassUtils.objectMapping(newObj,localName,elementValue);
					inProcess = true;
				}
			}
		}
	}
	
	@Override
	public void characters(char[] ch, int start, int length) throws SAXException 
	{
				// One text run may arrive over several calls, so pieces are trimmed and joined; "a
				// b" delivered as "a " and "b" becomes "ab".
				elementValue = elementValue + new String(ch, start, length).trim();
	}
	
	@Override
	public void endElement(String Uri, String localName, String qName) throws SAXException 
	{
		// Checked first, so a record's own end tag adds it rather than mapping it. Inside a record
		// the target field must accept a String, or the assignment is printed and skipped.
		if (localName.equalsIgnoreCase(RecordElement))
		{
			Records.add(newObj);
			inProcess = false;
		}
		else if(inProcess)
		{
			ClassUtils.objectMapping(newObj,localName,elementValue);
		}
	
	}
	
	public static final Document XMLfromString(String xml){
		Document document = null;
	    String trim = xml.trim();
	    
	    System.out.println("XML**************>>>>>>>>>>>>>>>" + trim);
	    try {
	       DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
	       DocumentBuilder db = dbf.newDocumentBuilder();
	       InputSource is = new InputSource();
	       //the xml contain & inside, need to replace
	       trim=trim.replace("&", "&amp;");
	       is.setCharacterStream(new StringReader(trim));
	       document = db.parse(is);
	       
	      } catch (ParserConfigurationException e) {
	        e.printStackTrace();
	      } catch (SAXException e) {
	        e.printStackTrace();
	      } catch (IOException e) {
	        e.printStackTrace();
	      }
	      // Null when configuration, parsing or reading fails.
	      return document;
	  }
	  
	  /**
	   * Returns the first direct child that is a text node. It gives the empty string when elem is
	   * null or has no such child; a CDATA section is a different node type and is not returned.
	   */
	  public static final String getElementValue( Node elem ) {
	    Node kid;
	    if( elem != null){
	      if (elem.hasChildNodes()){
	        for( kid = elem.getFirstChild(); kid != null; kid = kid.getNextSibling() ){
	          if( kid.getNodeType() == Node.TEXT_NODE  ){
	            return kid.getNodeValue();
	          }
	        }
	      }
	    }
	    return "";
	  }
	  
	  public static String getXML( String strUrl )
	  {
		HttpClient client = new DefaultHttpClient();
		HttpPost post;
		String retStr = null;
		
		String noConnectMsg = "<results status=\"error\"><msg>Can't connect to server</msg></results>";
		post = new HttpPost(strUrl);
		
		HttpResponse response;
		try 
		{
			response = client.execute(post);
			retStr = EntityUtils.toString(response.getEntity());
		} 
		catch (UnsupportedEncodingException e) 
		{
			// Encoding, URL and other I/O failures all become this fixed error document, so
			// callers get XML to parse instead of an exception.
			retStr = noConnectMsg;
		} 
		catch (MalformedURLException e) 
		{
			retStr = noConnectMsg;
		} 
		catch (IOException e) 
		{
			retStr = noConnectMsg;
		}
		// A new client is made per call, so its connections are released here on both the success
		// and the failure path.
		client.getConnectionManager().shutdown();
		
		return retStr;
		  
	  }
	  
	  public static int numResults(Document doc)
	  {
		  int res = -1;
		  
		  try
		  {
			  // Reads the root's "update" attribute, so <results update="12"> gives 12. A null
			  // document, a missing attribute or non-numeric text lands in the catch.
			  res = Integer.valueOf(doc.getDocumentElement().getAttributes().getNamedItem("update").getNodeValue());		  
		  }
		  catch (Exception e)
		  {
			  // missing or non-numeric "update" attribute: result stays -1
		  }
		  
		  return res;
	  }
	  
	  public static String getValue(Element item, String str) {		  
		  	// Takes the first descendant with that tag name in document order; with none, item(0)
		  	// is null and the result is the empty string.
		  	return XmlParser.getElementValue(item.getElementsByTagName(str).item(0));
	  }

}
