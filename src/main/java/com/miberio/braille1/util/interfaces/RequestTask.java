/*
 * Runs an HTTP request off the UI thread and routes the reply to a delegate according to the
 * number in its code element. doInBackground sends the URL string itself as a form-encoded body to
 * that URL, then reads the reply line by line. onPostExecute cleans the text with filterResponse,
 * parses the code and calls the delegate. The delegate field must be set before execute, since
 * onPostExecute dereferences it.
 */
package com.miberio.braille1.util.interfaces;

import android.os.AsyncTask;

import com.miberio.braille1.util.Braille_MiscMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

public class RequestTask extends AsyncTask<String, RequestTaskDelegate, String> {

	public RequestTaskDelegate delegate;

	public RequestTask() {

	}

	@Override
	protected String doInBackground(String... strings) {
		System.out.println("@@ URL :" + strings[0]);
		try {
			/**
			 * 
			 * To add string to request
			 */
			String urlParameters = strings[0];
			String charset = "ISO-8859-1";

			URLConnection connection = new URL(strings[0]).openConnection();
			connection.setUseCaches(false);
			// Enabling output makes the connection send a body, which turns an HTTP request into a
			// POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("accept-charset", charset);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter writer = null;
			try {
				writer = new OutputStreamWriter(connection.getOutputStream(),
						charset);
				writer.write(urlParameters);
			} finally {
				try {
					if (writer != null) {
						writer.close();
					}
				} catch (IOException ignored) {
				}
			}
			/**
			 * 
			 * To get response
			 */
			InputStream response = connection.getInputStream();
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response));
			StringBuilder total = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				total.append(line).append('\n');
			}
			reader.close();

			return total.toString();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			// Example: a 999 reply has no "<?" or "<?xml", so filterResponse and checkResponse
			// both catch their substring errors. Checking the code gives 999, and the default
			// branch then reports codeError(999, "ERROR !!").
			return "<code>999</code><msg>" + e.getMessage() + "</msg></results>";

		} catch (MalformedURLException e) {
			e.printStackTrace();

			return "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
		} catch (IOException e) {
			e.printStackTrace();
			return "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
		} catch (IllegalStateException e) {
			e.printStackTrace();
			return "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
		}catch (NullPointerException e) {
			e.printStackTrace();
			return "<code>999</code><msg>" + e.getMessage() + "</msg></results>";
		}
	}

	protected void onProgressUpdate(String response) {
	}	

	@Override
	protected void onPostExecute(String response) {
		super.onPostExecute(response);
		int code = 0;
		try {
			response = Braille_MiscMethods.filterResponse(response);
			System.out.println("@@@ response ::" + response);
			/**
			 * 
			 * Code parsing
			 */
			String allCode = "<code>";
			// Takes the text between the first code tags, so "<code>1</code>" yields 1. A missing
			// or non-numeric code throws and reaches the catch with code still 0.
			int codeStart = response.indexOf(allCode);
			String strCode = response.substring((codeStart + allCode.length()),
					response.indexOf("</code>"));
			code = Integer.parseInt(strCode);
			System.out.println("Code ::" + code);
			// Codes 1, 4 and 5 pass the filtered reply on, 2 and 3 map to fixed callbacks, and any
			// other code reports the msg value.
			switch (code) {
			case 1:
				delegate.backgroundActivityComp(response);
				break;
			case 2:
				delegate.codeError(code, "Server Error");
				break;
			case 3:
				delegate.timeOut();
				break;
			case 4:
				delegate.backgroundActivityComp(response);
				break;
			case 5:
				delegate.backgroundActivityComp(response);
				break;

			default:
				System.out.println("code:" + code);
				// Only "msg" is requested, so the list holds at most one entry. It is empty when
				// parsing fails.
				ArrayList<String> arrayResponse = Braille_MiscMethods
						.checkResponse(response, "msg", "", "", "",
								"", "", "", "", "", "");
				if (arrayResponse.isEmpty()) {
					delegate.codeError(code, "ERROR !!");
				} else {
					delegate.codeError(code, arrayResponse.get(0));
				}
				break;
			}
		} catch (Exception e) {
			System.out.println("Connection Problem coede :" + code);
			e.printStackTrace();
			delegate.codeError(code, "ERROR !!");
			System.out.println("Connection Problem coede :" + code);
			delegate.codeError(code, "ERROR !!");

		}
	}
}
