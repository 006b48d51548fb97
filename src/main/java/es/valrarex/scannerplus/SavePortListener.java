package es.valrarex.scannerplus;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.widget.EditText;

import es.valrarex.scannerplus.html.ResultPageHandler;

class SavePortListener implements DialogInterface.OnClickListener {

    final MainActivity activity;
    final EditText text;

    SavePortListener(MainActivity activity, EditText text){
        this.activity = activity;
        this.text = text;
    }


    @Override
    public void onClick(DialogInterface dialog, int id) {
        // Input that is not a port number (up to 65535) changes nothing.
        String port = text.getText().toString();
        if (port.matches("\\d{1,5}") && Integer.parseInt(port) <= 65535) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            int addPort = Integer.parseInt(port);
            editor.putInt("ADDPORT", addPort);
            boolean commitOK = editor.commit();
            // The handler is rebuilt on the new port only if the preference was committed; a
            // running server is stopped first, and the new one starts out not running.
            if (commitOK) {
                if (activity.serverRunning) activity.serverButton.performClick();
                activity.webServer = new ResultPageHandler(addPort, activity.scanList, activity.handler, activity.context);
                activity.serverRunning = false;
            }
        }
    }
}
