/*
 * Shares one row's text by sending a plain-text ACTION_SEND intent through the system chooser,
 * started from the adapter's context.
 */
package es.valrarex.scannerplus.adapter;

import android.content.Intent;
import android.view.View;

// Click listener for Share button.
class ShareClickListener implements View.OnClickListener {

    final ListAdapter adapter;
    final int position;

    ShareClickListener(ListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The item is read at click time, by the position fixed when this listener was made.
        intent.putExtra(Intent.EXTRA_TEXT, adapter.items.get(position));
        adapter.context.startActivity(Intent.createChooser(intent, null));
    }
}
