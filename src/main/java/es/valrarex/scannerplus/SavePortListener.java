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
        // Empty input changes nothing; non-numeric text makes parseInt throw
        // NumberFormatException.
        String port = text.getText().toString().toUpperCase();
        if (!port.isEmpty()) {
            SharedPreferences.Editor editor = activity.preferences.edit();
            int addPort = Integer.parseInt(port);
            editor.putInt("ADDPORT", addPort);
            boolean commitOK = editor.commit();
            // The handler is rebuilt on the new port only if the preference was committed; it
            // starts out not running.
            if (commitOK) {
                activity.webServer = new ResultPageHandler(addPort, activity.scanList, activity.handler, activity.context);
                activity.serverRunning = false;
            }
        }
    }
}
