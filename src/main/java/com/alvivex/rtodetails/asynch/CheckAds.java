/*
 * Downloads a JSON object from the given URL on a background thread and turns its "banner" and
 * "Interstitial" flags into stored preference values. A value of "true" in any letter case is
 * saved as "1" and anything else as "0", through Preferences. Nothing is returned to the caller
 * and no UI work runs after the download, so callers read the outcome later from Preferences.
 */
package com.alvivex.rtodetails.asynch;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckAds extends AsyncTask<String, String, String> {

    String url;
    Context ctx;
    Preferences preferences;

    StringBuilder sb;

    public CheckAds(Context context, String url) {
        this.ctx = context;
        // The URL comes from the constructor; arguments passed to execute() are ignored.
        this.url = url;
        preferences = new Preferences(ctx);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... params) {

        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();

            InputStream in = urlConnection.getInputStream();
            InputStreamReader isr = new InputStreamReader(in, "UTF-8");

            BufferedReader br = new BufferedReader(isr);
            sb = new StringBuilder();
            String line;
            // Lines are joined without separators, which JSON parsing tolerates.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            Log.e("SSSB", sb + "");

            br.close();

            try {
                JSONObject j = new JSONObject(sb.toString());


                // getString throws JSONException when a key is missing, so a missing "banner" key
                // skips both writes, and a missing "Interstitial" key leaves only the banner flag
                // updated.
                if(j.getString("banner").equalsIgnoreCase("true")){
                    preferences.setBanners("1");
                }else{
                    preferences.setBanners("0");
                }

                if(j.getString("Interstitial").equalsIgnoreCase("true")){
                    preferences.setFull("1");
                }else{
                    preferences.setFull("0");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }


        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Also releases the connection and its stream when reading fails.
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        // Always null; onPostExecute does nothing with it.
        return null;
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);

    }


    @Override
    protected void onPostExecute(String aVoid) {

    }


}
