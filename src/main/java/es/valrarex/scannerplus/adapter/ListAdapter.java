/*
 * Adapter that renders a list of strings, one row per item, each row with delete, open-in-browser,
 * copy and share buttons. It works on the very ArrayList it receives. Its click listeners read and
 * change that list through the package-visible fields and report deletions through the handler.
 */
package es.valrarex.scannerplus.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import es.valrarex.scannerplus.R;

import java.util.ArrayList;

public class ListAdapter extends BaseAdapter {

    Context context;
    ArrayList<String> items;
    private LayoutInflater inflater;
    Handler handler;

    public ListAdapter(Context context, ArrayList<String> items, Handler handler) {
        this.items = items;
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Rows have no stable ids; every item reports 0.
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {

        // Inflate item layout.
        view = inflater.inflate(R.layout.gv_item_list, viewGroup, false);
        TextView contentView = view.findViewById(R.id.gvil_tv_content);
        TextView idxView = view.findViewById(R.id.gvil_tv_idx);
        // Init buttons menu.
        ImageView deleteView = view.findViewById(R.id.gvil_iv_delete);
        ImageView webView = view.findViewById(R.id.gvil_iv_webbrowser);
        ImageView copyView = view.findViewById(R.id.gvil_iv_copy);
        ImageView shareView = view.findViewById(R.id.gvil_iv_share);

        contentView.setText(items.get(position));
        // The shown index is 1-based, so the first item displays as 1.
        idxView.setText(String.valueOf(position+1));
        String text = items.get(position).toLowerCase();
        boolean isURL = (text.contains("http://") || text.contains("https://") || text.contains("www."));

        // No branch makes the button visible again. This works because each call inflates a fresh
        // row rather than taking the recycled view.
        if (!isURL) {
            webView.setVisibility(View.GONE);
        }

        // Set listeners.
        deleteView.setOnClickListener(new DeleteClickListener(this, position));
        webView.setOnClickListener(new OpenUrlClickListener(this, position));
        copyView.setOnClickListener(new CopyClickListener(this, position));
        shareView.setOnClickListener(new ShareClickListener(this, position));

        return view;
    }
}
