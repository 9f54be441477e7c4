package com.miberio.braille1.util.interfaces;

import android.os.AsyncTask;

import com.miberio.braille1.util.Braille_MiscMethods;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Posts a body to an address and hands the answer to the delegate by its code, as RequestTask
 * does: 1, 4 and 5 to backgroundActivityResponse, 3 to timeOut, others to codeError. No answer at
 * all gives codeError(0).
 */
public class RequestTaskWithStream extends AsyncTask<String, Void, String> {

	public RequestTaskWithStreamDelegate delegate;

	/** strings[0] is the address, strings[1] the body; returns null when the server can't be reached. */
	@Override
	protected String doInBackground(String... strings) {
		try {
			URLConnection connection = new URL(strings[0]).openConnection();
			connection.setUseCaches(false);
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
			OutputStream body = connection.getOutputStream();
			body.write(strings[1].getBytes("UTF-8"));
			body.close();

			BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
			StringBuilder answer = new StringBuilder();
			for (String line; (line = reader.readLine()) != null;) {
				answer.append(line).append('\n');
			}
			reader.close();
			return answer.toString();
		} catch (IOException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	protected void onPostExecute(String response) {
		int code = 0;
		if (response != null) {
			response = Braille_MiscMethods.filterResponse(response);
			try {
				code = Integer.parseInt(response.substring(response.indexOf("<code>") + "<code>".length(),
						response.indexOf("</code>")));
			} catch (RuntimeException e) {
				// an answer without a code counts as none
				e.printStackTrace();
			}
		}
		switch (code) {
		case 1:
		case 4:
		case 5:
			delegate.backgroundActivityResponse(response);
			break;
		case 3:
			delegate.timeOut();
			break;
		default:
			delegate.codeError(code);
			break;
		}
	}
}
