/*
 * Dialog button handler that only cancels the dialog it belongs to and leaves all activity state
 * untouched.
 */
package es.valrarex.scannerplus;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    final MainActivity activity;

    CancelDialogListener(MainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
