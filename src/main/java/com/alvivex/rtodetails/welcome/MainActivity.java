/*
 * onCreate starts a CheckAds task with the ads URL and wires two buttons: select_city opens
 * StateActivity for a result under PICK_CITY, and celebrity_vehicles opens CelebrityActivity. The
 * picked city id comes back through Preferences, not through the result Intent.
 */
package com.alvivex.rtodetails.welcome;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.alvivex.rtodetails.R;
import com.alvivex.rtodetails.asynch.CheckAds;
import com.alvivex.rtodetails.asynch.Preferences;
import com.alvivex.rtodetails.fetch_details.CelebrityActivity;

/**
 * The app's start: refreshes the ad switches and opens the city picker and the celebrity grid.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Must match the code checked in onActivityResult, since a result under any other code is
     * ignored.
     */
    static final int PICK_CITY = 1;

    String url = "http://app.rto-service.example/API/index.cshtml?action=Ads";
    TextView city_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        city_id = findViewById(R.id.city_id);
        new CheckAds(getApplicationContext(), url).execute();

        findViewById(R.id.select_city).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, StateActivity.class), PICK_CITY);
            }
        });

        findViewById(R.id.celebrity_vehicles).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, CelebrityActivity.class));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, such as the up arrow in StateActivity, leaves the text as it was, even
        // when Preferences already holds an id.
        if (requestCode == PICK_CITY && resultCode == RESULT_OK) {
            // The Intent data is never read here; the id shown is whatever the picker saved in
            // Preferences.
            city_id.setText(new Preferences(this).getCityId());
        }
    }
}
