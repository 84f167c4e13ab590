/*
 * Builds the screen once in onCreate, backing the ListView with an ArrayAdapter over the intent's
 * string list and the platform's one-line text row, so each string becomes one row.
 */
package com.alvivex.rtodetails.fetch_details;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alvivex.rtodetails.R;

/**
 * Lists the details that CelebrityActivity passes under "ARRAY", one row each, in order.
 */
public class VehicleDetails extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_details);

        ListView details = findViewById(R.id.details);
        details.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getIntent().getStringArrayListExtra("ARRAY")));
    }
}
