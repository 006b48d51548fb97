/*
 * Answers every request, whatever its path or method, with one HTML page that lists the scans in
 * order.
 */
package es.valrarex.scannerplus.html;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import java.util.ArrayList;

import fi.iki.elonen.NanoHTTPD;

/**
 * Serves the scan list as an HTML page on the given port.
 */
public class ResultPageHandler extends NanoHTTPD {

    final ArrayList<String> scanList;

    public ResultPageHandler(int port, ArrayList<String> scanList, Handler handler, Context context){
        super(port);
        this.scanList = scanList;
    }

    @Override
    public Response serve(IHTTPSession session) {
        StringBuilder page = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><title>Scanner</title></head><body><ol>");
        // Iterates over a copy because NanoHTTPD serves on its own threads, while the UI thread
        // may change the list.
        for (String item : new ArrayList<>(scanList)) {
            // Escaped so scanned text can't break the markup: "a<b" becomes "a&lt;b", as the test
            // checks.
            page.append("<li>").append(TextUtils.htmlEncode(item)).append("</li>");
        }
        page.append("</ol></body></html>");
        return newFixedLengthResponse(Response.Status.OK, "text/html; charset=UTF-8", page.toString());
    }
}
