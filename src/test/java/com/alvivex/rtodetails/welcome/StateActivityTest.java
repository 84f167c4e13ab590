/*
 * Checks StateActivity's expandable list, built from the three states of Config.state_list, and
 * both ways the screen closes. A tap on a city saves its id through Preferences, sets RESULT_OK
 * and finishes, while the up arrow sets RESULT_CANCELED and leaves the saved id alone.
 */
package com.alvivex.rtodetails.welcome;

import android.app.Activity;
import android.widget.TextView;

import com.alvivex.rtodetails.R;
import com.alvivex.rtodetails.asynch.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.alvivex.rtodetails.Backend.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StateActivityTest {

    /**
     * Needs layout(activity) first, since rows that are not laid out have no view holder.
     */
    private String row(StateActivity activity, int position, int id) {
        return ((TextView) activity.recycler.findViewHolderForAdapterPosition(position).itemView
                .findViewById(id)).getText().toString();
    }

    @Test
    public void tapOnStateShowsItsCitiesAndTapOnCitySavesItsId() {
        StateActivity activity = Robolectric.buildActivity(StateActivity.class).setup().get();
        assertEquals("Select City", activity.getSupportActionBar().getTitle());
        layout(activity);
        // While collapsed, each state is one row.
        assertEquals(3, activity.recycler.getAdapter().getItemCount());
        assertEquals("Delhi", row(activity, 0, R.id.state_name));
        assertEquals("Karnataka", row(activity, 2, R.id.state_name));

        activity.recycler.findViewHolderForAdapterPosition(1).itemView.performClick();
        layout(activity);
        // Tapping Maharashtra expands its three cities below it, so 3 states plus 3 cities make 6
        // rows: Delhi at 0, Maharashtra 1, Mumbai 2, Pune 3, Nagpur 4 and Karnataka 5.
        assertEquals(6, activity.recycler.getAdapter().getItemCount());
        assertEquals("Mumbai", row(activity, 2, R.id.city_name));
        assertEquals("Nagpur", row(activity, 4, R.id.city_name));

        // Position 3 is Pune, whose cityid in Config.state_list is "202".
        activity.recycler.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("202", new Preferences(activity).getCityId());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void upArrowCancelsAndKeepsSavedCity() {
        StateActivity activity = Robolectric.buildActivity(StateActivity.class).setup().get();
        // Setting a value first lets the check below show that the up arrow writes nothing.
        new Preferences(activity).setCityId("301");
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
        assertEquals("301", new Preferences(activity).getCityId());
    }
}
