/*
 * Toggles the embedded web server from the start/stop button and keeps serverRunning, the address
 * label and the button's look in step. Starting shows the device address with the ADDPORT
 * preference, falling back to Utils.defaultPort. Stopping restores the start label and the play
 * icon.
 */
package es.valrarex.scannerplus;

import android.view.View;
import android.widget.Toast;

import es.valrarex.scannerplus.util.Address;
import es.valrarex.scannerplus.util.Utils;

class StartStopClickListener implements View.OnClickListener {

    final MainActivity activity;

    StartStopClickListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        try {
            if (!activity.serverRunning) {
                activity.webServer.start();
                activity.addressText.setText(Address.getIpAddress(true) + ":" + activity.preferences.getInt("ADDPORT", Utils.defaultPort));
                activity.serverButton.setBackground(activity.getResources().getDrawable(R.drawable.red_button));
                activity.serverButton.setImageResource(android.R.drawable.ic_media_pause);
                activity.serverRunning = true;
            } else {
                activity.webServer.stop();
                activity.serverRunning = false;
                activity.addressText.setText(activity.getResources().getString(R.string.label_start_webserver));
                activity.serverButton.setBackground(activity.getResources().getDrawable(R.drawable.blue_greened_button));
                activity.serverButton.setImageResource(android.R.drawable.ic_media_play);
            }
        } catch (Exception e) {
            // A throw from start or stop leaves serverRunning at its old value, because the flag
            // is set only after those calls return. The server object is then dropped and a
            // port/address warning is shown.
            activity.webServer = null;
            Toast.makeText(activity, R.string.warning_portaddress, Toast.LENGTH_LONG).show();
        }
    }
}
