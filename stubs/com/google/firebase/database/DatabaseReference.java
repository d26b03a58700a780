// Stand-in for the realtime database client: reads one JSON document over HTTP.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.json.JSONException;
import org.json.JSONTokener;

public class DatabaseReference {
    private final String address;

    DatabaseReference(String address) {
        this.address = address;
    }

    /**
     * Unlike the real client, which reads through its live connection to the database, this stub
     * fetches the address with one HTTP GET on a new thread. Any I/O or JSON error becomes an
     * empty DatabaseError.
     */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                Object result;
                try {
                    result = new DataSnapshot(fetch(address));
                } catch (IOException | JSONException e) {
                    result = new DatabaseError();
                }
                final Object outcome = result;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (outcome instanceof DataSnapshot) {
                            listener.onDataChange((DataSnapshot) outcome);
                        } else {
                            listener.onCancelled((DatabaseError) outcome);
                        }
                    }
                });
            }
        }).start();
    }

    private static Object fetch(String address) throws IOException, JSONException {
        HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
        try {
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = conn.getInputStream()) {
                byte[] buf = new byte[4096];
                int n;
                while ((n = in.read(buf)) != -1) {
                    out.write(buf, 0, n);
                }
            }
            return new JSONTokener(out.toString("UTF-8")).nextValue();
        } finally {
            conn.disconnect();
        }
    }
}
