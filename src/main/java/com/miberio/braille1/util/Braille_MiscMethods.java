package com.miberio.braille1.util;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.util.Log;
import android.widget.Toast;

import com.miberio.braille1.R;
import com.miberio.braille1.util.parser.XmlParser;

import java.util.ArrayList;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class Braille_MiscMethods {
	
	public static String filterResponse(String wordPlainResponse) {
		try {
			wordPlainResponse = wordPlainResponse.substring(wordPlainResponse.indexOf("<?"));
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			wordPlainResponse = wordPlainResponse.replace("</>", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			wordPlainResponse = wordPlainResponse.replace("<>", "");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return (wordPlainResponse);
	}
	
	/**
	 * This method is used to check availability of internet connection.
	 * @return 'true' if internet connection is available otherwise 'false'.
	 */
	public static boolean checkInternetConnection(Context con) {
		boolean flag=false;
		try {
			ConnectivityManager conMgr = (ConnectivityManager) con.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (conMgr.getActiveNetworkInfo() != null && conMgr.getActiveNetworkInfo().isAvailable() && conMgr.getActiveNetworkInfo().isConnected()){
				flag=true;
			}else{
				Toast.makeText(con, R.string.Internet_Connection_Not_Present, Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return flag;
	}
	
	/**
	 * In this method parsing of xml response is done. 
	 * @param wordPlainResponse xml string
	 * @param tag1 parse tag 1
	 * @param tag2 parse tag 2
	 * @param tag3 parse tag 3
	 * @param tag4 parse tag 4
	 * @param tag5 parse tag 5
	 * @param tag6 parse tag 6
	 * @param tag7 parse tag 7
	 * @param tag8 parse tag 8
	 * @param tag9 parse tag 9
	 * @param tag10 parse tag 10
	 * @return value of multiple parse tag which request in arraylist 
	 */
	public static ArrayList<String> checkResponse(String wordPlainResponse, String tag1, String tag2, String tag3, String tag4, String tag5, String tag6, String tag7, String tag8, String tag9, String tag10) {
		Document xmlResponse;
		Element e;
		ArrayList<String> resp = new ArrayList<String>();
		try {
			String str = wordPlainResponse.substring(wordPlainResponse.indexOf("<?xml"));
			System.out.println("str :::" + str);
			xmlResponse = XmlParser.XMLfromString(str);
			NodeList nl = xmlResponse.getElementsByTagName("data");
			e = (Element) nl.item(0);
			if (!tag1.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag1));
			}
			if (!tag2.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag2));
			}
			if (!tag3.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag3));
			}
			if (!tag4.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag4));
			}
			if (!tag5.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag5));
			}
			if (!tag6.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag6));
			}
			if (!tag7.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag7));
			}
			if (!tag8.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag8));
			}
			if (!tag9.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag9));
			}
			if (!tag10.equalsIgnoreCase("")) {
				resp.add(getTagValue(e, tag10));
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return resp;
	}

	/**
	 * This method use for Get the xml tag value.
	 * @param Tag is Element
	 * @param sTag Xml tag
	 * @return value of tag
	 */
	public static String getTagValue(Element Tag, String sTag) {
		String tagValue = "";
		if (Tag.getElementsByTagName(sTag).getLength() > 0) {
			try {
				NodeList childNodes = Tag.getElementsByTagName(sTag).item(0).getChildNodes();
				Node n = childNodes.item(0);
				tagValue = n.getNodeValue();
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
		}
		return tagValue;
	}
	
	/**
	 * This method use for Get the xml tag value.
	 * @param doc xml document
	 * @param sTag Xml tag
	 * @return value of tag
	 */
	public static String getTagValueForDoc(Document doc, String sTag) {
		String tagValue = "";
		if (doc.getElementsByTagName(sTag).getLength() > 0) {
			tagValue = null;
			try {
				NodeList childNodes = doc.getElementsByTagName(sTag).item(0).getChildNodes();
				Node n = childNodes.item(0);
				tagValue = n.getNodeValue();
			} catch (DOMException | NullPointerException e) {
				e.printStackTrace();
			}
		}
		return tagValue;
	}
	    
                
    
    // Returns the inverse of the given color.
    public static int getFontColor(int currentBgColor) {
    	return Color.rgb(
    			255-Color.red(currentBgColor),
    			255-Color.green(currentBgColor),
    			255-Color.blue(currentBgColor)		
    			);
    }
    
    // Get the Color to (protential) oppose ColorToInvert
    public static int OpposeColor(int ColorToInvert) {
	    int RBG_MAX = 255;
	    float[] hsv= new float[3];
	    Log.i ("HSV_H", "Start Color=" + ColorToInvert);
	    Color.RGBToHSV(Color.red(ColorToInvert), Color.green(ColorToInvert), Color.blue(ColorToInvert),hsv);
	    Log.i ("HSV_H", "Hue=" + hsv[0]);
	    Log.i ("HSV_H", "Saturation=" + hsv[1]);
	    Log.i ("HSV_H", "Value=" + hsv[2]);
	    float hue2 = hsv[0]+180;
	    if (hue2>=360) hue2-=360;
	    hsv[0] = hue2;
	    Log.i ("HSV_H", "Hue2=" + hue2);
	    Log.i ("HSV_H", "Color=" + Color.HSVToColor(hsv));
	    return Color.HSVToColor(hsv);
    
    }
    
    public static void StartNotificationService(Activity activity) {
		 // Registration Intent
		  Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		  // registration intent
		  intent.putExtra("com.ijoomer", PendingIntent.getBroadcast(activity, 0, new Intent(), 0));
		  intent.putExtra("com.ijoomer.Login", "sender@mail.example");
		  activity.startService(intent);            
	  
	  	}   
    
}
