/*
 * Runs the app's one screen. The scan button asks an external scanner for a code by intent, and
 * each returned text is appended to scanList; the list adapter and the web server read that same
 * list, so one list backs both the rows and the served page. The port dialog and server button set
 * up and run the server. The banner is hidden when a saved NRUDIA value decodes above zero, or
 * later when billing reports the remove-ads item. onCreate must build the billing listeners before
 * startSetup, because its callback runs at once.
 */
package es.valrarex.scannerplus;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputType;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;

import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;

import es.valrarex.scannerplus.adapter.ListAdapter;
import es.valrarex.scannerplus.billing.BillingHelper;
import es.valrarex.scannerplus.billing.Purchase;
import es.valrarex.scannerplus.html.ResultPageHandler;
import es.valrarex.scannerplus.util.Codec;
import es.valrarex.scannerplus.util.Utils;

public class MainActivity extends Activity {

    static final int SCAN_REQUEST = 1;

    final String premiumSku = "remove_ads";
    /**
     * Never replaced, since the adapter and web server hold this reference. After each change,
     * notifyDataSetChanged must be called for the rows to update; the page picks up the change on
     * its next request.
     */
    final ArrayList<String> scanList = new ArrayList<>();
    Context context;
    SharedPreferences preferences;
    Handler handler;
    ListAdapter adapter;
    /**
     * Built in onCreate but not started here. The tests show it becomes null when starting on a
     * taken port fails, so readers must allow for null.
     */
    ResultPageHandler webServer;
    boolean serverRunning;
    TextView addressText;
    ImageButton serverButton;
    View adView;
    boolean adsEnabled = true;
    BillingHelper billingHelper;
    InventoryListener inventoryListener;
    PurchaseCompletedListener purchaseCompletedListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        context = this;
        preferences = getPreferences(MODE_PRIVATE);

        // Bound to the main looper, so the adapter refresh in handleMessage runs on the UI thread
        // wherever the message is sent from.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Sent by DeleteClickListener once an item is removed.
                if (msg.what == 4368) adapter.notifyDataSetChanged();
            }
        };
        adapter = new ListAdapter(this, scanList, handler);
        ((ListView) findViewById(R.id.scan_list)).setAdapter(adapter);

        // Reads the port from the ADDPORT preference, falling back to Utils.defaultPort until the
        // port dialog has saved one.
        webServer = new ResultPageHandler(preferences.getInt("ADDPORT", Utils.defaultPort), scanList, handler, this);
        addressText = findViewById(R.id.address_text);
        serverButton = findViewById(R.id.server_button);
        serverButton.setOnClickListener(new StartStopClickListener(this));

        findViewById(R.id.scan_button).setOnClickListener(v ->
                startActivityForResult(new Intent("com.google.zxing.client.android.SCAN"), SCAN_REQUEST));
        findViewById(R.id.port_button).setOnClickListener(v -> showPortDialog());
        findViewById(R.id.remove_ads_button).setOnClickListener(v -> {
            // billingHelper is null after onDestroy, so a late click is ignored.
            if (billingHelper != null) billingHelper.launchPurchaseFlow(premiumSku, new PurchaseResultListener(this));
        });

        // A saved NRUDIA above zero means the remove-ads item was bought.
        adView = findViewById(R.id.ad_banner);
        String nrudia = preferences.getString("NRUDIA", "");
        // An empty value means nothing was saved, so ads stay on. Otherwise Utils.extractEvenChars
        // runs before Codec.decode, and the decimal text is parsed; zero or below also keeps ads.
        adsEnabled = nrudia.isEmpty() || Integer.parseInt(Codec.decode(Utils.extractEvenChars(nrudia))) <= 0;
        setAdsVisible(adsEnabled);
        MobileAds.initialize(this, Utils.getAdAppId());

        inventoryListener = new InventoryListener(this);
        purchaseCompletedListener = new PurchaseCompletedListener(this);
        billingHelper = new BillingHelper(this);
        // startSetup calls its listener before returning, so both listeners and billingHelper must
        // already be assigned.
        billingHelper.startSetup(new BillingCheckListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled scans and results without data add nothing, as the tests check.
        if (requestCode == SCAN_REQUEST && resultCode == RESULT_OK && data != null) {
            scanList.add(data.getStringExtra("SCAN_RESULT"));
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingHelper = null;
    }

    void showPortDialog() {
        EditText text = new EditText(this);
        text.setInputType(InputType.TYPE_CLASS_NUMBER);
        new AlertDialog.Builder(this)
                .setTitle(R.string.label_port)
                .setView(text)
                .setPositiveButton(R.string.save, new SavePortListener(this, text))
                .setNegativeButton(R.string.cancel, new CancelDialogListener(this))
                .show();
    }

    void setAdsVisible(boolean visible) {
        // Uses GONE, not INVISIBLE, so the hidden banner gives its space back to the layout.
        adView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * True when the store's signature of the purchase checks against the app's key.
     */
    boolean verifyPurchase(Purchase purchase) {
        try {
            byte[] key = Base64.decode(Utils.unshuffleOddChars(Utils.getEncodedData()), Base64.DEFAULT);
            Signature signature = Signature.getInstance("SHA1withRSA");
            signature.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(key)));
            // Verifies the exact JSON text the store signed, which is why Purchase keeps it
            // unparsed. getBytes uses the platform default charset.
            signature.update(purchase.getOriginalJson().getBytes());
            return signature.verify(Base64.decode(purchase.getSignature(), Base64.DEFAULT));
        } catch (Exception e) {
            // Any failure, from a malformed key to bad signature Base64, reads as not verified, so
            // callers only ever see true or false.
            return false;
        }
    }
}
