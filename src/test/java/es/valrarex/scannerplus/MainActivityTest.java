/*
 * Drives MainActivity under Robolectric through its own buttons and dialogs. A scan is faked by
 * catching the scanner intent the activity starts and handing a result back. List rows are read
 * after the main looper idles. Billing runs against the stub service, whose static owned list each
 * test can fill. JUnit builds a new test object, and so a new activity, for every test, and
 * tearDown undoes the static and network state that would outlive it.
 */
package es.valrarex.scannerplus;

import static android.app.Activity.RESULT_CANCELED;
import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.android.vending.billing.InAppBillingService;

import java.io.InputStream;
import java.net.ServerSocket;
import java.net.URL;

import es.valrarex.scannerplus.billing.BillingResult;
import es.valrarex.scannerplus.billing.Purchase;
import es.valrarex.scannerplus.util.Codec;
import es.valrarex.scannerplus.util.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    MainActivity activity = Robolectric.setupActivity(MainActivity.class);

    @After
    public void tearDown() {
        // owned is static, so without this it would carry purchases into later tests.
        InAppBillingService.owned.clear();
        // Frees the port so later tests can bind it.
        if (activity.serverRunning) activity.webServer.stop();
    }

    void scan(String text, int resultCode) {
        activity.findViewById(R.id.scan_button).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.google.zxing.client.android.SCAN", intent.getAction());
        // Delivered to onActivityResult with the request code from the captured intent, so the
        // result code passed in decides whether the text is kept.
        shadowOf(activity).receiveResult(intent, resultCode, new Intent().putExtra("SCAN_RESULT", text));
    }

    View row(int i) {
        // Runs pending main-looper work so the ListView lays out rows for the current list before
        // one is read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((ListView) activity.findViewById(R.id.scan_list)).getChildAt(i);
    }

    String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void scanAddsRowAndCancelAddsNone() {
        scan("hello", RESULT_OK);
        scan("ignored", RESULT_CANCELED);
        assertEquals(1, activity.scanList.size());
        // The index label is one-based: the first row shows "1".
        assertEquals("1", text(row(0), R.id.gvil_tv_idx));
        assertEquals("hello", text(row(0), R.id.gvil_tv_content));
    }

    @Test
    public void rowButtons() {
        scan("www.example.org", RESULT_OK);
        scan("plain", RESULT_OK);
        scan("HTTPS://a.org", RESULT_OK);
        row(0).findViewById(R.id.gvil_iv_webbrowser).performClick();
        assertEquals("http://www.example.org", shadowOf(activity).getNextStartedActivity().getDataString());
        row(2).findViewById(R.id.gvil_iv_webbrowser).performClick();
        assertEquals("https://a.org", shadowOf(activity).getNextStartedActivity().getDataString());
        assertEquals(View.GONE, row(1).findViewById(R.id.gvil_iv_webbrowser).getVisibility());

        row(1).findViewById(R.id.gvil_iv_copy).performClick();
        ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
        assertEquals("plain", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        row(1).findViewById(R.id.gvil_iv_share).performClick();
        // The share button starts a chooser, whose EXTRA_INTENT carries the send intent with the
        // row text.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("plain", send.getStringExtra(Intent.EXTRA_TEXT));

        row(1).findViewById(R.id.gvil_iv_delete).performClick();
        // Deleting the middle row shifts the last one up, and its label is renumbered to "2".
        assertEquals("HTTPS://a.org", activity.scanList.get(1));
        assertEquals("2", text(row(1), R.id.gvil_tv_idx));
        assertEquals("HTTPS://a.org", text(row(1), R.id.gvil_tv_content));
    }

    AlertDialog portDialog(String port) {
        activity.findViewById(R.id.port_button).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(port);
        return dialog;
    }

    void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs work the click posted before the test checks its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void webServerServesListOnSavedPort() throws Exception {
        scan("a<b", RESULT_OK);
        int port;
        // Binds port 0 to get a free port, then closes it so the server can take it.
        try (ServerSocket s = new ServerSocket(0)) { port = s.getLocalPort(); }
        click(portDialog(String.valueOf(port)), AlertDialog.BUTTON_POSITIVE);
        assertEquals(port, activity.preferences.getInt("ADDPORT", 0));

        activity.serverButton.performClick();
        assertTrue(activity.addressText.getText().toString().endsWith(":" + port));
        try (InputStream in = new URL("http://localhost:" + port + "/").openStream()) {
            assertTrue(new String(in.readAllBytes(), "UTF-8").contains("<li>a&lt;b</li>"));
        }
        // Saving a port while the server runs stops it: the old port can be bound again, and the
        // label returns to its start text.
        click(portDialog("1"), AlertDialog.BUTTON_POSITIVE);
        new ServerSocket(port).close();
        assertFalse(activity.serverRunning);
        assertEquals(activity.getString(R.string.label_start_webserver), activity.addressText.getText());
    }

    @Test
    public void portTakenShowsWarningAndBadPortChangesNothing() throws Exception {
        Object server = activity.webServer;
        // An empty value, one above 65535 and one past int range each leave the server object and
        // the saved port unchanged.
        for (String port : new String[]{"", "70000", "99999999999"})
            click(portDialog(port), AlertDialog.BUTTON_POSITIVE);
        assertSame(server, activity.webServer);
        assertFalse(activity.preferences.contains("ADDPORT"));
        AlertDialog dialog = portDialog("1");
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());

        // The socket stays bound through the click, so the server can't start; the activity drops
        // it and shows the warning toast.
        try (ServerSocket taken = new ServerSocket(0)) {
            click(portDialog(String.valueOf(taken.getLocalPort())), AlertDialog.BUTTON_POSITIVE);
            activity.serverButton.performClick();
        }
        assertNull(activity.webServer);
        assertFalse(activity.serverRunning);
        assertEquals(activity.getString(R.string.warning_portaddress), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unpaidKeepsAdsThenOwnedPurchaseRemovesThemPastRestart() throws Exception {
        assertTrue(activity.adsEnabled);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());
        // The stub's buy returns null, so the purchase reads as cancelled and the banner stays.
        activity.findViewById(R.id.remove_ads_button).performClick();
        assertTrue(activity.adsEnabled);
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        // The failed purchase ended its operation, so the next query runs.
        InAppBillingService.owned.add(new String[]{"{\"productId\":\"remove_ads\",\"purchaseState\":0}", "sig"});
        // The owned remove_ads entry, read through the listener, hides the banner and saves an
        // NRUDIA that decodes above zero.
        activity.billingHelper.queryInventory(activity.inventoryListener);
        assertFalse(activity.adsEnabled);
        assertEquals(View.GONE, activity.adView.getVisibility());
        String nrudia = activity.preferences.getString("NRUDIA", "");
        assertTrue(Integer.parseInt(Codec.decode(Utils.extractEvenChars(nrudia))) > 0);

        InAppBillingService.owned.clear();
        // With owned cleared, the new activity has only the saved NRUDIA to go on, and it still
        // hides the banner.
        activity = Robolectric.setupActivity(MainActivity.class);
        assertEquals(View.GONE, activity.adView.getVisibility());
    }

    @Test
    public void badSignatureIsDroppedAndCompletedPurchaseHidesBanner() throws Exception {
        // This signature does not verify against the app's key, so the listener neither shows a
        // toast nor hides the banner.
        Purchase purchase = new Purchase("{\"productId\":\"remove_ads\",\"purchaseState\":0}", "c2ln");
        new PurchaseResultListener(activity).onPurchaseResult(new BillingResult(0), purchase);
        assertNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, activity.adView.getVisibility());

        // completePurchase reports success with the purchase; the listener then confirms with a
        // toast and hides the banner.
        activity.billingHelper.completePurchase(purchase, activity.purchaseCompletedListener);
        assertEquals(activity.getString(R.string.message_purchase_ok), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, activity.adView.getVisibility());
    }
}
