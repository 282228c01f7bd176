/*
 * Drives the app by hand rather than checking it: it builds the activity, and for each view id
 * name in the click property it finds the id by reflection, clicks that view, runs pending
 * main-looper work, and prints textView1 and the latest Toast.
 */
package net.quaveren.httprequest;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import quaveren.net.R;

/**
 * Starts the app: opens its screen and clicks each button named in -Dclick (view id names,
 * comma-separated), printing textView1 and the latest Toast after each click. Not a test.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(HttpGetPostRequest_AssertXmlReq.class).setup().get();
        System.out.println("Opened " + activity.getTitle());
        // With no click property, the default "" splits into one empty name, which is skipped, so
        // the run only opens the screen.
        for (String name : System.getProperty("click", "").split(",")) {
            if (name.isEmpty()) continue;
            // A name not declared in R.id throws NoSuchFieldException and ends the run.
            activity.findViewById(R.id.class.getField(name).getInt(null)).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("=== " + name + "\ntextView1: " + ((TextView) activity.findViewById(R.id.textView1)).getText());
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
