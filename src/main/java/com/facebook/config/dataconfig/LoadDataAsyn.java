/*
 * Runs one GET on an AsyncTask: doInBackground reads the whole body off the main thread, and
 * onPostExecute, back on the main thread, parses it and writes the integer keys to shared
 * preferences. FacebookConfig.checkUpradel reads VERSION_CODE from the same file, so both names
 * must stay in step. Only the application context is held, so no activity is kept alive while the
 * request runs.
 */
package com.facebook.config.dataconfig;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dalrenix.volumbooster.equalizer.pro.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the app's config JSON from config_url and stores AD_PRIORITY, TIME_SHOW_BETTWEN_IN_APP
 * and VERSION_CODE in the "NAME_DATA_BASE" preferences. An empty address, a failed request or a
 * body that is not a JSON object keeps what is stored.
 */
public class LoadDataAsyn extends AsyncTask<Void, Void, String> {
    /**
     * FacebookConfig reads this same file through its own literal.
     */
    private static final String NAME_DATA_BASE = "NAME_DATA_BASE";
    private static final String[] KEYS = {"AD_PRIORITY", "TIME_SHOW_BETTWEN_IN_APP", "VERSION_CODE"};
    /**
     * Applies to connecting and to each read separately, so a slow body can take longer than 5 s
     * in all.
     */
    private static final int TIMEOUT_MS = 5000;

    private Context context;

    /**
     * Keeps the application context and starts loading; call once, on the main thread.
     */
    public void Instance(Context context) {
        this.context = context.getApplicationContext();
        // An AsyncTask runs only once, so a second Instance call on the same object throws
        // IllegalStateException.
        execute();
    }

    /**
     * Returns the response body, or null when there is no address or the request fails.
     */
    @Override
    protected String doInBackground(Void... voids) {
        String address = context.getString(R.string.config_url);
        // An empty config_url turns the fetch off without error.
        if (TextUtils.isEmpty(address)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            // Error codes and redirects HttpURLConnection does not follow end here with no body
            // read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream inputStream = connection.getInputStream();
            try {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    body.write(buffer, 0, read);
                }
                // Decoding only the complete body keeps a multi-byte character that spans two
                // buffers whole.
                return body.toString("UTF-8");
            } finally {
                inputStream.close();
            }
        } catch (Exception e) {
            // A bad address, a non-HTTP address, no connection or a timeout: nothing to store.
            return null;
        } finally {
            // Runs on every path, including the early returns above.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Stores the keys the body holds; all or none, so one bad value changes nothing.
     */
    @Override
    protected void onPostExecute(String body) {
        // null stands for every failure of doInBackground, so there is nothing to parse.
        if (body == null) {
            return;
        }
        try {
            JSONObject config = new JSONObject(body);
            // The editor is applied only after the loop, so a getInt that throws leaves it
            // unapplied and discarded.
            SharedPreferences.Editor editor = context.getSharedPreferences(NAME_DATA_BASE, Context.MODE_PRIVATE).edit();
            for (String key : KEYS) {
                if (config.has(key)) {
                    // getInt also takes numeric strings such as "3" and truncates 3.7 to 3; other
                    // strings throw. Keys the body lacks keep their stored values.
                    editor.putInt(key, config.getInt(key));
                }
            }
            // apply updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.apply();
        } catch (JSONException e) {
            // Not a JSON object, or a value that is not a number: keep what is stored.
        }
    }
}
