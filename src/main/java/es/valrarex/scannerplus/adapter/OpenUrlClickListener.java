package es.valrarex.scannerplus.adapter;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

// Click listener for Open URL button.
class OpenUrlClickListener implements View.OnClickListener {

    final ListAdapter adapter;
    final int position;

    OpenUrlClickListener(ListAdapter adapter, int position){
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        String url = adapter.items.get(position);
        String text = url.toLowerCase();
        boolean isURL = (text.contains("http://") || text.contains("https://"));

        if (!isURL) {
            url = "http://"+url;
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndNormalize(Uri.parse(url));
        // Opens whatever app handles the URI for viewing.
        adapter.context.startActivity(intent);
    }
}
