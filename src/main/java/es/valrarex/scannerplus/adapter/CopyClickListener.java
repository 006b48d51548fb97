/*
 * Copies the text of one list row to the system clipboard, replacing the current primary clip.
 */
package es.valrarex.scannerplus.adapter;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

// Click listener for Copy button.
class CopyClickListener implements View.OnClickListener {

    final ListAdapter adapter;
    final int position;

    CopyClickListener(ListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        ClipboardManager clipboard = (ClipboardManager) adapter.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Reads the item at the position captured when the row was bound; "TEXT COPIED" is only
        // the clip's label.
        ClipData clip = ClipData.newPlainText("TEXT COPIED", adapter.items.get(position));
        clipboard.setPrimaryClip(clip);
    }
}
