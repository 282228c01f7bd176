/*
 * Reads text from app assets or HTTP responses into strings, decoding the bytes as UTF-8. The
 * asset reader and both HTTP methods open a stream, pass it to InputStream2String, then close it.
 * The POST method sends a body with optional Content-Type and SOAPAction headers, while the GET
 * method sends only an optional Content-Type. Both return the body only on status 200; any other
 * status comes back as a string starting with "Error: returmsg=<", so callers must inspect the
 * text, while URL and I/O failures still surface as exceptions.
 */
package net.quaveren.httprequest;

import android.content.Context;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

public class DataHelper
{
	/**
	 * läser en fil in i en string
	 * */
	public static String readAssetFileIntoString(Context context, String assetFileName) throws Exception
	{
	   // The name is relative to the app's assets folder; a missing asset makes open throw, and
	   // the exception goes to the caller.
	   InputStream inStream = context.getAssets().open(assetFileName);
	    String text = InputStream2String(inStream);
	    inStream.close();
	    return text;
	}
	

	public static String InputStream2String(InputStream inStream) throws Exception
	{
	    // Reads in chunks of up to 1000 chars until read returns -1 at end of stream, so 2500
	    // chars arrive as 1000, 1000 and 500.
	    char charArray [] = new char[1000];
	    StringBuilder out = new StringBuilder();
	    Reader in = new InputStreamReader(inStream, "UTF-8");
	    for (int numRead;(numRead = in.read(charArray, 0, charArray.length)) >= 0;)
	    {
	      // A read that returns 0 appends nothing and the loop keeps reading.
	      if (numRead > 0)
	      {
	        out.append(charArray, 0, numRead);
	      }
	    }
	    
	    return out.toString();
	}	
	

	public static String getHttpPostRequest(String urlAdress, String contentType, String soapAction, String postReqData) throws Exception 
	{
	    URL url = new URL(urlAdress);
	    HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
	    httpCon.setUseCaches(false);
	    httpCon.setDoInput(true);
	    httpCon.setDoOutput(true);
	    httpCon.setRequestMethod("POST"); 
	    
	    // contentType .................................
	    if (contentType != null && contentType.length() > 0) 
	    {
		    httpCon.setRequestProperty("Content-Type", contentType);
	    }
	    
	    // Soap Action  ................................
	    if (soapAction != null && soapAction.length() > 0) 
	    {
		    httpCon.setRequestProperty("SOAPAction", soapAction);
	    }

	    // The length is counted in bytes of the encoded body, not in chars, so a character that
	    // encodes to two bytes adds two.
	    httpCon.setRequestProperty("Content-Length", ""+postReqData.getBytes().length);
	        
	    OutputStream outStream = httpCon.getOutputStream();
	    PrintWriter outTextStream = new PrintWriter(outStream);
	    outTextStream.print(postReqData);
	    // Closing the writer flushes the body into the connection; this has to happen before
	    // getResponseCode, which waits for the reply.
	    outTextStream.close();
	    
	
	    if (httpCon.getResponseCode() == java.net.HttpURLConnection.HTTP_OK)
	    {
		    InputStream inStream = httpCon.getInputStream();
		    String response = DataHelper.InputStream2String(inStream);
		    inStream.close();
		    
		    return response;
	    }
	    else
	    {
	    	// Non-200 replies are returned rather than thrown, so a 500 reply gives "Error:
	    	// returmsg=<Internal Server Error>\n".
	    	return "Error: returmsg=<"+httpCon.getResponseMessage()+">\n";
	    }
    	    
	}	
	
	public static String getHttpGetRequest(String urlAdress, String contentType) throws Exception 
	{
	    URL url = new URL(urlAdress);
	    HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
	    httpCon.setUseCaches(false);
	    httpCon.setDoInput(true);
	    // A GET carries no request body, so no output stream is opened.
	    httpCon.setDoOutput(false);
	    httpCon.setRequestMethod("GET");
	    
	    // contentType .................................
	    if (contentType != null && contentType.length() > 0) 
	    {
		    httpCon.setRequestProperty("Content-Type", contentType);
	    }
	    	    
	    
	    if (httpCon.getResponseCode() == java.net.HttpURLConnection.HTTP_OK)
	    {
		    InputStream inStream = httpCon.getInputStream();
		    String response = DataHelper.InputStream2String(inStream);
		    inStream.close();
		    
		    return response;
	    }
	    else
	    {
	    	return "Error: returmsg=<"+httpCon.getResponseMessage()+">\n";
	    }
    	    
	}

}
