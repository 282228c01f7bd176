/*
 * Runs the activity's buttons against stubs/SoapDemoServer.java, which is started once per class
 * as a separate JVM and set as the HTTP proxy so that requests for the demo hosts reach it. Each
 * test builds a fresh activity and clicks one button. It then compares textView1 with files that
 * the server itself reads, so the tests must run from the project folder.
 */
package net.quaveren.httprequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import quaveren.net.R;

/** The four buttons through the real activity, against the stand-in in stubs/ started as the README does. */
@RunWith(RobolectricTestRunner.class)
public class DemoHostsTest {
    private static Process standIn;

    @BeforeClass
    public static void startStandIn() throws Exception {
        // Port 0 lets the server take a free port.
        standIn = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "stubs/SoapDemoServer.java", "0").start();
        System.setProperty("http.proxyHost", "127.0.0.1");
        // The server prints its port only after it starts, so once this line arrives it is
        // listening. If the process dies first, readLine gives null and setProperty throws
        // NullPointerException.
        System.setProperty("http.proxyPort", new BufferedReader(new InputStreamReader(standIn.getInputStream())).readLine());
    }

    @AfterClass
    public static void stopStandIn() {
        standIn.destroy();
        // Clearing the proxy keeps later test classes in the same JVM off the stopped process.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /**
     * textView1 is read right after performClick with no looper idling, so this holds only if the
     * click has written it by then.
     */
    private static String click(int button) {
        Activity activity = Robolectric.buildActivity(HttpGetPostRequest_AssertXmlReq.class).setup().get();
        activity.findViewById(button).performClick();
        return ((TextView) activity.findViewById(R.id.textView1)).getText().toString();
    }

    @Test
    public void getSideShowsThePage() throws Exception {
        assertEquals(Files.readString(Path.of("stubs/http/index.html")), click(R.id.buttonGetSide));
    }

    @Test
    public void replyOtherThan200GivesErrorText() throws Exception {
        // The server has no none.html to serve, so it answers 404, whose reason phrase "Not Found"
        // is expected in the text.
        assertEquals("Error: returmsg=<Not Found>\n", DataHelper.getHttpGetRequest("http://demo-host.example/none.html", "text/html"));
        // <a/> holds no Add element in the tempuri namespace, so the server throws and answers 500
        // "Internal Server Error".
        assertEquals("Error: returmsg=<Internal Server Error>\n",
                DataHelper.getHttpPostRequest("http://soapdemo.example/RegneWebService.asmx", "text/xml", "http://tempuri.org/Add", "<a/>"));
    }

    @Test
    public void soapSubtractShowsReplyAndResult() {
        String text = click(R.id.buttonSoapSubtract);
        assertTrue(text, text.startsWith("<?xml") && text.endsWith("</soap:Envelope>\n\n\n\nResultatet var: <-3>"));
    }

    @Test
    public void soapPersonerShowsEveryPerson() throws Exception {
        String text = click(R.id.buttonSoapPersoner);
        for (String line : Files.readAllLines(Path.of("stubs/personer.txt")))
            assertTrue(line, text.contains("<Postnr>" + line.split(";")[2] + "</Postnr>"));
    }

    @Test
    public void soapPersonerMedPostnrShowsOnly5200To5210() throws Exception {
        String text = click(R.id.buttonSoapPersonerMedPostnr);
        for (String line : Files.readAllLines(Path.of("stubs/personer.txt"))) {
            int postnr = Integer.parseInt(line.split(";")[2]);
            // Each line must be shown exactly when its Postnr lies from 5200 through 5210; for
            // example, 5210 must appear and 5211 must not.
            assertEquals(line, postnr >= 5200 && postnr <= 5210, text.contains("<Postnr>" + postnr + "</Postnr>"));
        }
    }
}
