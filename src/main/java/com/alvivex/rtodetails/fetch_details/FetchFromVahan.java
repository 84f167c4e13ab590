/*
 * Runs as an AsyncTask: doInBackground builds the request from the fixed url and the encoded first
 * and second, then reads and parses the body on a worker thread, and onPostExecute passes the list
 * and status to delegate.processFinish on the main thread. The status field is the only state
 * carried between the two steps, and it is set before onPostExecute runs. As with any AsyncTask,
 * each instance can be executed once.
 */
package com.alvivex.rtodetails.fetch_details;

import android.os.AsyncTask;

import com.alvivex.rtodetails.asynch.AsyncResponse;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Fetches the details of the registration first + second as a JSON array of strings and hands
 * them to the delegate with the HTTP status. The list is empty when the fetch or parse fails.
 */
public class FetchFromVahan extends AsyncTask<String, String, ArrayList<String>> {

    String url = "http://app.rto-service.example/API/index.cshtml?action=VehicleDetails";
    AsyncResponse delegate;
    String first;
    String second;
    /**
     * Stays 0 when opening the connection or getResponseCode throws. For an error code such as 404
     * the code is kept, but getInputStream throws, so the list comes back empty.
     */
    int status;

    public FetchFromVahan(AsyncResponse delegate, String first, String second) {
        this.delegate = delegate;
        this.first = first;
        this.second = second;
    }

    @Override
    protected ArrayList<String> doInBackground(String... params) {
        ArrayList<String> details = new ArrayList<>();
        HttpURLConnection urlConnection = null;
        try {
            // first and second must not be null: URLEncoder.encode would throw a
            // NullPointerException, which the catch does not cover. For example, "AB 1234" is sent
            // as "AB+1234".
            URL url = new URL(this.url + "&first=" + URLEncoder.encode(first, "UTF-8")
                    + "&second=" + URLEncoder.encode(second, "UTF-8"));
            urlConnection = (HttpURLConnection) url.openConnection();
            status = urlConnection.getResponseCode();

            BufferedReader br = new BufferedReader(new InputStreamReader(urlConnection.getInputStream(), "UTF-8"));
            StringBuilder sb = new StringBuilder();
            String line;
            // readLine drops line breaks, and JSON allows them only as whitespace between tokens,
            // so the joined text still parses.
            while ((line = br.readLine()) != null) {
                sb.append(line);
            }
            br.close();

            JSONArray ja = new JSONArray(sb.toString());
            for (int i = 0; i < ja.length(); i++) {
                details.add(ja.getString(i));
            }
        } catch (IOException | JSONException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return details;
    }

    @Override
    protected void onPostExecute(ArrayList<String> details) {
        delegate.processFinish(details, status);
    }
}
