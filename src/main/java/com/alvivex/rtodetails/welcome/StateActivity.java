/*
 * Shows a two-level list of states and their cities, parsed from a JSON string in Config, inside
 * an expandable RecyclerView. When a city is tapped, its id is saved through Preferences,
 * RESULT_OK is returned to the calling activity with an empty intent, and the screen closes.
 * onCreate fills the shared states list through setData before it builds the adapter, so the
 * adapter starts out with the parsed groups. The nested adapter creates state rows as group
 * holders and city rows as child holders, and it attaches the tap handling when it binds each
 * child. A banner ad view is added to the rels2 container and destroyed in onDestroy.
 */
package com.alvivex.rtodetails.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;
import com.alvivex.rtodetails.R;
import com.alvivex.rtodetails.app.Config;
import com.alvivex.rtodetails.asynch.Preferences;
import com.alvivex.rtodetails.model.City;
import com.alvivex.rtodetails.model.State;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;


public class StateActivity extends AppCompatActivity {

    RecyclerView recycler;
    /**
     * Holds one State per parsed JSON entry, and each State owns its City list. The adapter is
     * given this list as its groups.
     */
    ArrayList<State> states;
    RecyclerAdapter adapter;
    AdView adView;
    Preferences pref;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_state);
        pref = new Preferences(getApplicationContext());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("Select City");
        recycler = findViewById(R.id.recycler);
        states = new ArrayList<>();
        // Parsing runs before the adapter is constructed at the next steps, so the list is
        // complete when the adapter first reads it and no change notification is needed.
        setData();
        recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new RecyclerAdapter(this, states);
        recycler.setAdapter(adapter);
        adView = new AdView(this, "YOUR_PLACEMENT_ID", AdSize.BANNER_HEIGHT_50);

        RelativeLayout rels2 = findViewById(R.id.rels2);

        // Add the ad view to your activity layout
        rels2.addView(adView);

        // Request an ad
        adView.loadAd();

        adView.setAdListener(new AdListener() {
            @Override
            public void onError(Ad ad, AdError error) {
                // Ad error callback
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ad loaded callback
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
            }
        });

        // Request an ad
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Destroys the ad view before the activity finishes tearing down, so the ad resources are
        // released with the screen.
        adView.destroy();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home-up arrow closes the screen without calling setResult, so the caller gets
        // Android's default RESULT_CANCELED and no city id is saved.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Expects the shape {"info":[{"name":..., "city":[{"cityen":..., "cityid":...}]}]}. Each State
     * is added only after all of its cities parse. A JSONException therefore drops the failing
     * state and every state after it, while earlier states are kept, and the error is only
     * printed.
     */
    private void setData() {
        JSONArray dataArray = null;
        try {
            JSONObject object = new JSONObject(Config.state_list);
            dataArray = object.getJSONArray("info");
            for (int i = 0; i < dataArray.length(); i++) {
                JSONObject current = dataArray.getJSONObject(i);
                ArrayList<City> cities = new ArrayList<>();
                JSONArray city_array = current.getJSONArray("city");
                for (int j = 0; j < city_array.length(); j++) {
                    JSONObject city_object = city_array.getJSONObject(j);
                    // Each City is built from its English name ("cityen") and its id ("cityid");
                    // the id is what gets saved when the city is tapped.
                    cities.add(new City(city_object.getString("cityen"), city_object.getString("cityid")));
                }
                states.add(new State(current.getString("name"), cities));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    class RecyclerAdapter extends ExpandableRecyclerViewAdapter<StateViewHolder, CityViewHolder> {

        private Activity activity;

        public RecyclerAdapter(Activity activity, List<? extends ExpandableGroup> groups) {
            super(groups);
            this.activity = activity;
        }

        @Override
        public StateViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
            // Inflates with the parent for layout params but with attachToRoot false, because
            // RecyclerView attaches the row itself.
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.state_row, parent, false);
            return new StateViewHolder(view);

        }

        @Override
        public CityViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layoutInflater.inflate(R.layout.city_row, parent, false);
            return new CityViewHolder(view);
        }

        @Override
        public void onBindChildViewHolder(CityViewHolder holder, final int flatPosition, final ExpandableGroup group, int childIndex) {
            // Groups are always State objects built in setData, so the cast holds.
            final City city = ((State) group).getItems().get(childIndex);
            // Holders are recycled, so each bind sets a new listener that replaces the previous
            // one, and the listener captures the City of this particular position.
            holder.city_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Stores the chosen id before finishing. The result intent carries no extras,
                    // so the caller has to read the selection back from Preferences.
                    pref.setCityId(city.getID());
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            holder.onBind(city, group);

        }

        @Override
        public void onBindGroupViewHolder(StateViewHolder holder, int flatPosition, ExpandableGroup group) {
            // The group title is the state name that setData passed to the State constructor.
            holder.setGroupName(group);
        }
    }

    class CityViewHolder extends ChildViewHolder {

        private TextView city_name;

        public CityViewHolder(View itemView) {
            super(itemView);
            // Looks up the TextView once per holder; onBind later only changes its text.
            city_name = itemView.findViewById(R.id.city_name);
        }

        public void onBind(final City city, final ExpandableGroup group) {

            city_name.setText(city.getName());

        }
    }

    class StateViewHolder extends GroupViewHolder {
        private TextView state_name;
        private ImageView down_arrow;

        public StateViewHolder(View itemView) {
            super(itemView);
            state_name = itemView.findViewById(R.id.state_name);
            down_arrow = itemView.findViewById(R.id.down_arrow);
            // A new row shows down_arrow1 until the library calls expand or collapse on it.
            down_arrow.setImageResource(R.drawable.down_arrow1);
        }

        /**
         * While a group is expanded its row shows down_arrow1, the same image set at construction;
         * while collapsed it shows up_arrow.
         */
        @Override
        public void expand() {
            down_arrow.setImageResource(R.drawable.down_arrow1);
            Log.i("Adapter", "expand");
        }

        @Override
        public void collapse() {
            Log.i("Adapter", "collapse");
            down_arrow.setImageResource(R.drawable.up_arrow);
        }

        public void setGroupName(ExpandableGroup group) {
            state_name.setText(group.getTitle());
        }
    }
}
