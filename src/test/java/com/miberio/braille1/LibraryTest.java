/*
 * Calls the parser, reflection and tab-code utilities directly, against literal documents and the
 * stub server, and pins their results. XmlParser reads records into Song objects from a stream or
 * an address. ClassUtils maps Song's public fields and turns them into SQL insert text. TabBean
 * records which tab codes fill its slots and which tag was last looked up. Braille_MiscMethods
 * cleans and reads server answers and derives colours.
 */
package com.miberio.braille1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;

import com.miberio.braille1.tabwidget.TabBean;
import com.miberio.braille1.util.Braille_MiscMethods;
import com.miberio.braille1.util.parser.ClassUtils;
import com.miberio.braille1.util.parser.XmlParser;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.w3c.dom.Document;

/** Library calls that the app itself does not make. */
public class LibraryTest extends AppTest {

	/** A record template for the parsers: public fields named as the elements. */
	public static class Song {
		public String id;
		public String name;
	}

	/**
	 * Joins the records as id:name separated by spaces, so two records give 1:Rain 2:Snow; the
	 * trim drops the trailing space.
	 */
	private static String ids(ArrayList<Object> songs) {
		StringBuilder ids = new StringBuilder();
		for (Object song : songs) {
			ids.append(((Song) song).id).append(':').append(((Song) song).name).append(' ');
		}
		return ids.toString().trim();
	}

	@Test
	public void xmlParserReadsDocumentsGivenAndServed() throws Exception {
		String xml = "<songs><song><id>1</id><name>Rain</name></song><song><id>2</id><name>Snow</name></song></songs>";
		// parse takes the root element name and then the record element name, and returns one new
		// Song for each song element, in document order.
		assertEquals("1:Rain 2:Snow", ids(new XmlParser(new ByteArrayInputStream(xml.getBytes()), new Song())
				.parse("songs", "song")));

		// Signs in by posting straight to the stub's login task, then reads sessionid from the
		// answer to build the items address.
		String session = XmlParser.getValue(XmlParser.XMLfromString(post(server.url()
				+ "index.php?option=com_ijoomer&ptask=login", "listener braille")).getDocumentElement(), "sessionid");
		// The three items expected from this address are the ones the Fiction list shows.
		String items = server.url() + "index.php?option=com_ijoomer&ptask=getitems&limit=0&cid=11&sessionid=" + session;
		assertEquals("101:The Lighthouse 102:Winter Garden 103:Harbour Lights",
				ids(new XmlParser(items, new Song()).ParseUrl("items", "item")));
		assertTrue(XmlParser.getXML(items).contains("<name>Winter Garden</name>"));
		// Once the server is stopped, getXML returns a fixed error document instead of throwing.
		server.stop();
		assertEquals("<results status=\"error\"><msg>Can't connect to server</msg></results>",
				XmlParser.getXML(items));

		// The unescaped & in the text still parses, and the value comes back as written.
		Document doc = XmlParser.XMLfromString("<data update=\"3\"><msg>Rock & Roll</msg></data>");
		assertEquals("Rock & Roll", XmlParser.getValue(doc.getDocumentElement(), "msg"));
		assertEquals("", XmlParser.getElementValue(null));
		// numResults reads the root's update attribute as a number and gives -1 when the attribute
		// is absent.
		assertEquals(3, XmlParser.numResults(doc));
		assertEquals(-1, XmlParser.numResults(XmlParser.XMLfromString("<data/>")));
	}

	@Test
	public void classUtilsBuildsInsertsAndMapsFields() {
		Song song = new Song();
		// objectMapping matches field names ignoring case, so ID sets id.
		ClassUtils.objectMapping(song, "ID", "7");
		ClassUtils.objectMapping(song, "name", "O'Neil");
		// objectToInsert quotes each value and doubles any single quote, so O'Neil becomes
		// 'O''Neil'.
		assertEquals(" (id, name) VALUES('7', 'O''Neil')", ClassUtils.objectToInsert(song));
		song.name = "";
		// A field holding an empty string is left out of both the column list and the values.
		assertEquals(" (id) VALUES('7')", ClassUtils.objectToInsert(song));
		// newObject makes a fresh instance of the same class without copying field values.
		Song copy = (Song) ClassUtils.newObject(song);
		assertNull(copy.id);
	}

	@Test
	public void tabBeanRecordsOnlyAllocatedTabs() {
		TabBean.setTabCode(0, 6, 1, 2, 9, 5, 7);
		assertEquals("Wall", TabBean.getOne_tab_tag());
		// Class tags match ignoring case: wall gives code 6, and the stored last tag is written
		// Wall.
		assertEquals(6, TabBean.getCurrentTabAllocationFromClassTag("wall"));
		assertEquals("Wall", TabBean.getLast_tag());
		// Gallery (8) is in no slot: the last code stays and the tag becomes "main".
		assertEquals(6, TabBean.getCurrentTabAllocationFromClassTag("Gallery"));
		assertEquals("main", TabBean.getLast_tag());
		// A tag that names no known class falls back to the Home code.
		assertEquals(TabBean.code_tab_Home, TabBean.getCurrentTabAllocationFromClassTag("unknown"));
		assertEquals(TabBean.code_tab_Chat, TabBean.getCurrentTabAllocationFromClassTag("chat"));
		assertEquals("Chat", TabBean.getLast_tag());
		assertEquals("Groups", TabBean.getTagFromClassCode(TabBean.code_tab_Groups));
		// CheckAllocation gives -1 for a code that fills none of the slots.
		assertEquals(-1, TabBean.CheckAllocation(TabBean.code_tab_Friends));
	}

	@Test
	public void miscMethodsReadResponsesAndColours() {
		// filterResponse drops the text before the XML declaration and removes the empty <> and
		// </> tags, as the expected string shows.
		String response = Braille_MiscMethods.filterResponse("junk<?xml version=\"1.0\"?><data><>"
				+ "<code>2</code><msg>No</msg></></data>");
		assertEquals("<?xml version=\"1.0\"?><data><code>2</code><msg>No</msg></data>", response);
		// checkResponse returns one value for each non-empty tag name given, with an empty string
		// for a missing tag such as user; text that is not XML gives an empty list.
		assertEquals(Arrays.asList("2", "No", ""), Braille_MiscMethods.checkResponse(response, "code", "msg",
				"user", "", "", "", "", "", "", ""));
		assertTrue(Braille_MiscMethods.checkResponse("no xml", "code", "", "", "", "", "", "", "", "", "").isEmpty());
		Document doc = XmlParser.XMLfromString(response);
		assertEquals("No", Braille_MiscMethods.getTagValue(doc.getDocumentElement(), "msg"));
		// getTagValueForDoc gives an empty string for a missing tag but null for a tag with no
		// text.
		assertEquals("2", Braille_MiscMethods.getTagValueForDoc(doc, "code"));
		assertEquals("", Braille_MiscMethods.getTagValueForDoc(doc, "missing"));
		assertNull(Braille_MiscMethods.getTagValueForDoc(XmlParser.XMLfromString("<data><msg/></data>"), "msg"));
		// getFontColor subtracts each channel from 255, so 10, 20, 30 become 245, 235, 225.
		assertEquals(Color.rgb(245, 235, 225), Braille_MiscMethods.getFontColor(Color.rgb(10, 20, 30)));
		// The hue is turned half a circle.
		assertEquals(Color.rgb(0, 255, 255), Braille_MiscMethods.OpposeColor(Color.rgb(255, 0, 0)));
	}
}
