/*
 * Uses a JUnit test as the program's body so that Robolectric can build the Android activity off a
 * device; main runs that test and turns its outcome into the exit status.
 */
package es.valrarex.scannerplus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, not a test: runs MainActivity under Robolectric, starts the web server, prints its
 * address and takes each line of standard input as a scan result until input ends.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    public static void main(String[] args) {
        // Exits with 0 when run succeeded and 1 when it failed or threw.
        System.exit(JUnitCore.runClasses(Start.class).wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.serverButton.performClick();
        // After the click, the label holds the address the server answers on, ending with its
        // port.
        System.out.println(activity.addressText.getText());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            activity.findViewById(R.id.scan_button).performClick();
            Intent scan = shadowOf(activity).getNextStartedActivity();
            // Takes the same path as a camera scan: the captured intent's result goes to
            // onActivityResult, which appends the line to the served list.
            shadowOf(activity).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", line));
        }
        activity.serverButton.performClick();
    }
}
