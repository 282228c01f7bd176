/*
 * Checks the activity with no server: the button labels and empty text at start, the error path of
 * a SOAP click, and DataHelper.InputStream2String on long and empty input.
 */
package net.quaveren.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quaveren.net.R;

@RunWith(RobolectricTestRunner.class)
public class HttpGetPostRequest_AssertXmlReqTest {
    @Test
    public void opensWithFourLabelledButtonsAndEmptyText() {
        Activity activity = Robolectric.buildActivity(HttpGetPostRequest_AssertXmlReq.class).setup().get();
        // Each pair is a button id and the string resource its label must match.
        int[][] buttons = { { R.id.buttonGetSide, R.string.buttonGetSide },
                { R.id.buttonSoapSubtract, R.string.buttonSoapSubtract },
                { R.id.buttonSoapPersoner, R.string.buttonSoapPersoner },
                { R.id.buttonSoapPersonerMedPostnr, R.string.buttonSoapPersonerMedPostnr } };
        for (int[] b : buttons) {
            assertEquals(activity.getString(b[1]), ((Button) activity.findViewById(b[0])).getText().toString());
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void soapClickWithNoServerShowsToastAndErrorTextOnly() {
        Activity activity = Robolectric.buildActivity(HttpGetPostRequest_AssertXmlReq.class).setup().get();
        activity.findViewById(R.id.buttonSoapSubtract).performClick();
        String toast = ShadowToast.getTextOfLatestToast();
        assertTrue(toast, toast.startsWith("Fejl: "));
        // substring(6) drops the six characters of "Fejl: ". For example, Toast "Fejl: x" requires
        // the text "Error: returmsg=<x>\n".
        assertEquals("Error: returmsg=<" + toast.substring(6) + ">\n", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    }

    @Test
    public void inputStream2StringReadsPastItsChunksAndEmptyStreams() throws Exception {
        // 23 characters repeated 100 times give 2300 characters and 2700 UTF-8 bytes, since ø, Ø
        // and Æ take two bytes each. This means a chunk border can fall inside a letter.
        String text = "Søren Østergaard, Ærø; ".repeat(100);
        assertEquals(text, DataHelper.InputStream2String(new ByteArrayInputStream(text.getBytes("UTF-8"))));
        // An empty stream must give "", not null.
        assertEquals("", DataHelper.InputStream2String(new ByteArrayInputStream(new byte[0])));
    }
}
