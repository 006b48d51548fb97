/*
 * Removes the item at the row's bound position from the list it shares with the adapter's owner,
 * which learns of the change through the adapter's handler.
 */
package es.valrarex.scannerplus.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener {

    final ListAdapter adapter;
    final int position;

    DeleteClickListener(ListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        adapter.items.remove(position);
        // Notify the owner that the list changed
        adapter.handler.sendEmptyMessage(4368);
    }
}
