/*
 * Shows a two-column grid of people loaded from a JSON list endpoint and, on a tap, looks up
 * vehicle details for the two registration parts stored with that entry. onCreate starts the list
 * download in CelebrityList, which fills cel_data off the main thread and hands it to
 * CelebrityAdapter when done. A tap calls getDetails, which chains GetCaptcha and then
 * FetchFromVahan through callbacks and opens VehicleDetails with the returned strings or shows an
 * error dialog. The progress dialog field pd is shared by the list download and the lookup, each
 * assignment replacing the previous reference. A banner and an interstitial ad are also loaded,
 * and both are released in onDestroy.
 */
package com.alvivex.rtodetails.fetch_details;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.alvivex.rtodetails.R;
import com.alvivex.rtodetails.asynch.AsyncCaptchaResponse;
import com.alvivex.rtodetails.asynch.AsyncResponse;
import com.alvivex.rtodetails.asynch.Preferences;
import com.alvivex.rtodetails.model.Celebrity;

import dmax.dialog.SpotsDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CelebrityActivity extends AppCompatActivity {

    /**
     * Replaced wholesale in CelebrityList.doInBackground; the empty list set in onCreate is what
     * the adapter receives if the download fails before parsing starts.
     */
    ArrayList<Celebrity> cel_data;
    AlertDialog pd;

    String url = "http://app.rto-service.example/API/index.cshtml?action=CelebrityList";
    RecyclerView recycler;
    /**
     * Screen width in pixels, used to size each grid cell.
     */
    int width;
    Preferences pref;
    private InterstitialAd interstitialAd;
    AdView adView;
    /**
     * Counts consecutive captcha failures in getDetails; reset to 0 after a success or after the
     * last allowed try.
     */
    int captchaTries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_celebrity);

        pref = new Preferences(getApplicationContext());

        recycler = findViewById(R.id.recycler);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Two columns, matching the width / 2 cell size set in onBindViewHolder.
        recycler.setLayoutManager(new GridLayoutManager(getApplicationContext(), 2));
        cel_data = new ArrayList<>();
        DisplayMetrics dm = new DisplayMetrics();

        interstitialAd = new InterstitialAd(this, "INTERSTITIAL_PLACEMENT_ID");

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        width = dm.widthPixels;

        // The list download runs asynchronously, so the ad setup below does not wait for it.
        new CelebrityList().execute();

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("As", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("As", "Interstitial ad dismissed.");
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("As", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("As", "Interstitial ad is loaded and ready to be displayed!");
                // Show the ad
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("As", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("As", "Interstitial ad impression logged!");
            }
        });

        adView = new AdView(this, "BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        RelativeLayout rels2 = findViewById(R.id.rels2);
        // The banner is placed in the rels2 container before loading so it has a parent to render
        // into.
        rels2.addView(adView);

        adView.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {

            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Called only after the listener is attached above, so the onAdLoaded callback that shows
        // the ad is in place.
        interstitialAd.loadAd();


    }

    @Override
    protected void onDestroy() {
        // Both ad objects are created in onCreate, so neither is null here.
        adView.destroy();
        interstitialAd.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            this.finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fetches a captcha, then the vehicle details for the two registration parts. A non-200
     * captcha status dismisses the dialog and calls this method again, so the whole sequence
     * repeats until a captcha returns 200, three tries at most; after the third a toast says so.
     */
    public void getDetails(final String fname, final String secname) {

        // Each call, including each retry, creates and shows a new dialog; the previous one is
        // dismissed before a retry starts.
        pd = new SpotsDialog(this, "Fetching...");
        pd.show();

        new GetCaptcha(new AsyncCaptchaResponse() {
            @Override
            public void processFinish(Bitmap output, int status) {
                System.out.println("Status Captcha " + status);
                // Any status other than 200 counts as a captcha failure, whatever the image holds.
                if (status == HttpURLConnection.HTTP_OK) {
                    captchaTries = 0;
                    new FetchFromVahan(new AsyncResponse() {
                        @Override
                        public void processFinish(ArrayList<String> output, int status) {
                            System.out.println("Status Fetch " + status);
                            pd.dismiss();
                            // More than one entry counts as a found vehicle; an empty or
                            // single-entry list opens the error dialog instead.
                            if (output.size() > 1) {
                                Intent i = new Intent(getApplicationContext(), VehicleDetails.class);
                                Bundle b = new Bundle();
                                b.putStringArrayList("ARRAY", output);
                                i.putExtras(b);
                                startActivity(i);
                            } else {
                                showErrorDialog();
                            }
                        }
                    }, fname, secname).execute();
                } else {
                    pd.dismiss();

                    // Pre-increment: after the first and second failures captchaTries is 1 and 2,
                    // both below 3, so a retry starts; the third failure makes it 3 and falls
                    // through to the toast.
                    if (++captchaTries < 3) {
                        getDetails(fname, secname);
                    } else {
                        captchaTries = 0;
                        Toast.makeText(getApplicationContext(), "Couldn't reach the server. Please try again.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        }).execute();

    }

    public void showErrorDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
        alertDialog.setTitle("Registration Number doesn't exists");
        alertDialog.setCancelable(false);
        alertDialog.setMessage("This Registration Number doesn't exists. Please Check Registration Number.");
        // The OK button only closes the dialog; setCancelable(false) makes it the only way out.
        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
        alertDialog.show();

    }

    class CelebrityList extends AsyncTask<String, String, String> {

        StringBuilder sb;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the main thread before the download starts and dismissed in onPostExecute.
            pd = new SpotsDialog(CelebrityActivity.this, "Wait...");
            pd.show();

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
                while ((line = br.readLine()) != null) {
                    sb.append(line);
                }
                Log.e("SSSB", sb + "");

                br.close();


                try {
                    // A fresh list is built so entries from an earlier run are not kept; if an
                    // element lacks a key, the JSONException ends the loop and the entries parsed
                    // before it remain.
                    cel_data = new ArrayList<>();
                    JSONArray ja = new JSONArray(sb.toString());
                    for (int i = 0; i < ja.length(); i++) {
                        JSONObject jo = ja.getJSONObject(i);

                        // Each array element must carry firstNum, SecondNum, Name and Image keys,
                        // in exactly that letter case.
                        cel_data.add(new Celebrity(jo.getString("firstNum"),
                                jo.getString("SecondNum"),
                                jo.getString("Name"),
                                jo.getString("Image")));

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


            // The result travels through cel_data, not through the return value.
            return null;
        }

        @Override
        protected void onPostExecute(String param) {
            pd.dismiss();
            // Runs on the main thread, so setting the adapter here is allowed; an empty list gives
            // an empty grid.
            recycler.setAdapter(new CelebrityAdapter(cel_data));

        }
    }

    class CelebrityAdapter extends RecyclerView.Adapter<CelebrityAdapter.CelebrityViewHolder> {

        private List<Celebrity> celebrityList;

        public class CelebrityViewHolder extends RecyclerView.ViewHolder {
            public TextView cel_name;
            public ImageView cel_image;
            public LinearLayout cel_layout;
            public FrameLayout frame;

            public CelebrityViewHolder(View view) {
                super(view);
                cel_name = view.findViewById(R.id.cel_name);
                cel_image = view.findViewById(R.id.cel_image);
                cel_layout = view.findViewById(R.id.cel_layout);
                frame = view.findViewById(R.id.frame);
            }
        }


        public CelebrityAdapter(List<Celebrity> celebrityList) {
            this.celebrityList = celebrityList;
        }

        @Override
        public CelebrityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.celeb_row, parent, false);

            return new CelebrityViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final CelebrityViewHolder holder, final int position) {
            // Each cell is a square half the screen width: on a 1080-pixel-wide screen the frame
            // becomes 540 by 540.
            holder.frame.getLayoutParams().height = width / 2;
            holder.frame.getLayoutParams().width = width / 2;
            // The Image value is loaded as a bitmap and center-cropped into the cell, with the
            // celebrity drawable shown if loading fails.
            Glide.with(getApplicationContext()).load(celebrityList.get(position).getImage()).asBitmap().error(R.drawable.celebrity).centerCrop().into(holder.cel_image);

            holder.cel_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the entry's two registration parts to getDetails, which runs the
                    // captcha step and then the lookup.
                    getDetails(celebrityList.get(position).getFirstnum(), celebrityList.get(position).getSecondnum());
                }
            });

            holder.cel_name.setText(celebrityList.get(position).getName());

        }

        @Override
        public int getItemCount() {
            return celebrityList.size();
        }

    }

}
