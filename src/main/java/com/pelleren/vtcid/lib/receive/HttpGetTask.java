/*
 * Background task that runs one HTTP GET on the first string passed to execute and returns the
 * response body as a string. A status other than 200, a protocol error or an I/O error yields
 * null. The client's connection manager is shut down in every case.
 */
package com.pelleren.vtcid.lib.receive;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class HttpGetTask extends AsyncTask {

	HttpGetTask(TrackingGAReceiver receiver) {
	}

	@Override
	protected final Object doInBackground(Object... params) {
		// The varargs array is cast to String[], so execute must receive a String array, as
		// TrackingGAReceiver passes it. Separate string arguments would arrive as an Object[] and
		// fail the cast.
		return fetchContent((String[]) params);
	}
	
	private static String fetchContent(String... params){
	  HttpClient httpClient = new DefaultHttpClient();

	  HttpResponse resp;
	  String message = null;

	  try {
		HttpGet p = new HttpGet(params[0]);
		resp = httpClient.execute(p);
		
		StatusLine statusLine = resp.getStatusLine();
		if(statusLine.getStatusCode() == HttpStatus.SC_OK){
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			resp.getEntity().writeTo(out);
			out.close();
			message = out.toString();
		} else{
			//Closes the connection.
			resp.getEntity().getContent().close();
			throw new IOException(statusLine.getReasonPhrase());
		}	
	  } catch (ClientProtocolException e) {
	  } catch (IOException e) {
	  } finally {
		httpClient.getConnectionManager().shutdown();
	  }
	  
	  return message;
	}
}
