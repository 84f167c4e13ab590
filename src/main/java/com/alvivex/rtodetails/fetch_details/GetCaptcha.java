/*
 * Runs as an AsyncTask: doInBackground downloads and decodes the image on a worker thread and
 * keeps the response code in status, and onPostExecute passes both to delegate.processFinish on
 * the main thread.
 */
package com.alvivex.rtodetails.fetch_details;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.alvivex.rtodetails.asynch.AsyncCaptchaResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a captcha image and hands the decoded Bitmap and the HTTP status to the delegate.
 * The status stays 0 when the server can't be reached.
 */
public class GetCaptcha extends AsyncTask<String, String, Bitmap> {

    String url = "http://app.rto-service.example/API/index.cshtml?action=Captcha";
    AsyncCaptchaResponse delegate;
    int status;

    public GetCaptcha(AsyncCaptchaResponse delegate) {
        this.delegate = delegate;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        Bitmap bitmap = null;
        HttpURLConnection urlConnection = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            // For a code of 400 or more, status keeps that code, but getInputStream throws
            // IOException, so the bitmap stays null.
            status = urlConnection.getResponseCode();
            InputStream in = urlConnection.getInputStream();
            // decodeStream returns null when the bytes are not an image Android can decode, even
            // with status 200.
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return bitmap;
    }

    @Override
    protected void onPostExecute(Bitmap bitmap) {
        delegate.processFinish(bitmap, status);
    }
}
