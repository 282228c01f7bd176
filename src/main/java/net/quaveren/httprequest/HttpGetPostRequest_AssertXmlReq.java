/*
 * Activity whose four buttons send HTTP requests and show the raw replies in textView1. One button
 * fetches a page with GET. The other three load SOAP request templates from assets, replace
 * @param_ placeholders with argument values, and POST them through DataHelper.getHttpPostRequest
 * with a matching SOAPAction. The do methods catch every exception, show it in a toast and return
 * an "Error: returmsg=<...>" string shaped like DataHelper's non-200 result, so the click handlers
 * always get text to display. Each request runs inside its click handler and returns before the
 * text is set.
 */
package net.quaveren.httprequest;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import quaveren.net.R;

public class HttpGetPostRequest_AssertXmlReq extends Activity {
    /** Called when the activity is first created. */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the four button ids and textView1; if an id is missing,
        // findViewById returns null and setOnClickListener throws.
        setContentView(R.layout.main);
        
        findViewById(R.id.buttonGetSide).setOnClickListener(new View.OnClickListener()
        {			
			@Override
			public void onClick(View v) 
			{
				onClick_buttonGetSide(v);
			}
		});

        findViewById(R.id.buttonSoapSubtract).setOnClickListener(new View.OnClickListener()
        {			
			@Override
			public void onClick(View v) 
			{
				onClick_buttonSoapSubtract(v);
			}
		});
        findViewById(R.id.buttonSoapPersoner).setOnClickListener(new View.OnClickListener()
        {			
			@Override
			public void onClick(View v) 
			{
				onClick_buttonSoapPersoner(v);
			}
		});
        
        findViewById(R.id.buttonSoapPersonerMedPostnr).setOnClickListener(new View.OnClickListener()
        {			
			@Override
			public void onClick(View v) 
			{
				onClick_buttonSoapPersonerMedPostnr(v);
			}
		});
        
    }
    
    private void onClick_buttonGetSide(View v) 
    {
		try
		{
			TextView textView1 = findViewById(R.id.textView1);		
			String response = DataHelper.getHttpGetRequest("http://demo-host.example/http/", "text/html");
			textView1.setText(response);						
			
		}
		catch (Exception e) {
			// On failure only a toast appears, and textView1 keeps whatever text it showed before.
			Toast.makeText(this, "Fejl: "+e.getMessage(), Toast.LENGTH_LONG).show();
		}

	}

	private void onClick_buttonSoapSubtract(View v) 
    {
		TextView textView1 = findViewById(R.id.textView1);
		// Sends 5 and 8 as a and b.
		String response =  doSoapSubtractRequest(5, 8);
		textView1.setText(response);

		// henter resultatet ud af svaret
		int b = response.indexOf("<SubtractResult>");
		int e = response.indexOf("</SubtractResult>");
		// With both tags missing, both values are -1, so nothing is appended. If the opening tag
		// is at index 100, the value starts at 116 (100 plus the 16-char tag), and a closing tag
		// at 118 yields two characters.
		if (b < e)
		{
			response = response.substring(b+"<SubtractResult>".length(), e);
			textView1.append("\n\n\n\nResultatet var: <"+response+">");
		}
	}	

	private void onClick_buttonSoapPersoner(View v) 
    {
		TextView textView1 = findViewById(R.id.textView1);
		String response =  doSoapAsmxCall_GetAllePersoner();
		textView1.setText(response);
	}	

	private void onClick_buttonSoapPersonerMedPostnr(View v) 
    {
		TextView textView1 = findViewById(R.id.textView1);
		// Passes 5200, 5210 and false as fraPostnr, tilPostnr and orderEfternavnFornavn.
		String response =  doSoapWcfCall_GetAllePersonerMedPostnr(5200, 5210, false);
		textView1.setText(response);
	}	
	
	
    public String doSoapSubtractRequest(int a, int b)
    {
    	try 
    	{   
    	    String soapPostReqText = DataHelper.readAssetFileIntoString(this, "soapAsmxCall_Subtract.xml");
    	    // replace swaps every occurrence of the placeholder text; a placeholder missing from
    	    // the template is left unchanged without any error.
    	    soapPostReqText = soapPostReqText.replace("@param_a", ""+a);
    	    soapPostReqText = soapPostReqText.replace("@param_b", ""+b);
    	    		

    	    return DataHelper.getHttpPostRequest("http://soapdemo.example/RegneWebService.asmx", 
    	    		"text/xml; charset=utf-8", "http://tempuri.org/Subtract",
    	    		soapPostReqText);
    	    
    		
    	}
    	catch (Exception e) 
    	{
			Toast.makeText(this, "Fejl: "+e.getMessage(), Toast.LENGTH_LONG).show();
			// Returning a string in the same shape as DataHelper's non-200 result lets the caller
			// set it on the view the same way.
			return "Error: returmsg=<"+e.getMessage()+">\n";			
		}                

    }    

    public String doSoapAsmxCall_GetAllePersoner()
    {
    	try 
    	{   
    	    String soapPostReqText = DataHelper.readAssetFileIntoString(this, "SoapAsmxCall_GetAllePersoner.xml");

    	    return DataHelper.getHttpPostRequest("http://soapdemo.example/PersonWebService.asmx", 
    	    		"text/xml; charset=utf-8", "http://tempuri.org/GetAllePersoner",
    	    		soapPostReqText);
    	    
    		
    	}
    	catch (Exception e) 
    	{
			Toast.makeText(this, "Fejl: "+e.getMessage(), Toast.LENGTH_LONG).show();
			return "Error: returmsg=<"+e.getMessage()+">\n";			
		}                

    }    

    
    public String doSoapWcfCall_GetAllePersonerMedPostnr(int fraPostnr, int tilPostnr, boolean orderEfternavnFornavn)
    {
    	try 
    	{   
    	    String soapPostReqText = DataHelper.readAssetFileIntoString(this, "SoapWcfCall_GetAllePersonerMedPostnr.xml");
    	    soapPostReqText = soapPostReqText.replace("@param_fraPostnr", ""+fraPostnr);
    	    soapPostReqText = soapPostReqText.replace("@param_tilPostnr", ""+tilPostnr);
    	    
    	    // The flag is written into the XML as the literal text true or false.
    	    if (orderEfternavnFornavn)
    	    	soapPostReqText = soapPostReqText.replace("@param_orderEfternavnFornavn", "true");
    	    else
    	    	soapPostReqText = soapPostReqText.replace("@param_orderEfternavnFornavn", "false");
    	    	

    	    return DataHelper.getHttpPostRequest("http://soapdemo.example/PersonWcfService.svc/soap", 
    	    		"text/xml; charset=utf-8", "http://tempuri.org/IPersonWcfService/GetAllePersonerMedPostnr",
    	    		soapPostReqText);
    	    
    		
    	}
    	catch (Exception e) 
    	{
			Toast.makeText(this, "Fejl: "+e.getMessage(), Toast.LENGTH_LONG).show();
			return "Error: returmsg=<"+e.getMessage()+">\n";			
		}                

    }    


    
}
