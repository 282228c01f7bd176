package net.quaveren.httprequest;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quaveren.net.R;

@RunWith(RobolectricTestRunner.class)
public class HttpGetPostRequest_AssertXmlReqTest {
    @Test
    public void opensWithFourLabelledButtonsAndEmptyText() {
        Activity activity = Robolectric.buildActivity(HttpGetPostRequest_AssertXmlReq.class).setup().get();
        int[][] buttons = { { R.id.buttonGetSide, R.string.buttonGetSide },
                { R.id.buttonSoapSubtract, R.string.buttonSoapSubtract },
                { R.id.buttonSoapPersoner, R.string.buttonSoapPersoner },
                { R.id.buttonSoapPersonerMedPostnr, R.string.buttonSoapPersonerMedPostnr } };
        for (int[] b : buttons) {
            assertEquals(activity.getString(b[1]), ((Button) activity.findViewById(b[0])).getText().toString());
        }
        assertEquals("", ((TextView) activity.findViewById(R.id.textView1)).getText().toString());
    }
}
