// Stand-in for the Polyv VOD SDK: only the members this app calls.
package com.easefun.polyvsdk.net;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

/** Plain HTTP GET helper. */
public class b {

    /** GET tryUrl?query; type 1 with the body on HTTP 200, else 2 (the error goes to dnsHosts). */
    public static PolyvNetRequestResult a(Context context, String tryUrl, String oriUrl, String query,
                                          ArrayList<String> dnsHosts, ArrayList<String> tryHosts) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(tryUrl + "?" + query).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != 200) {
                throw new java.io.IOException("response code " + connection.getResponseCode());
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            return new PolyvNetRequestResult(1, out.toString("UTF-8"));
        } catch (Exception e) {
            if (dnsHosts != null) {
                dnsHosts.add(String.valueOf(e));
            }
            return new PolyvNetRequestResult(2, null);
        }
    }
}
