/*
 * Walks through MainActivity in one test: the ad switches that CheckAds writes to Preferences from
 * the server's answer, the screens the two buttons start, and the rule that only a RESULT_OK
 * result copies the saved city id into city_id.
 */
package com.alvivex.rtodetails.welcome;

import android.app.Activity;
import android.content.Intent;

import com.alvivex.rtodetails.Backend;
import com.alvivex.rtodetails.R;
import com.alvivex.rtodetails.asynch.Preferences;
import com.alvivex.rtodetails.fetch_details.CelebrityActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void storesAdSwitchesOpensScreensAndShowsPickedCity() throws Exception {
        Backend.start();
        final Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        // Starts full at "1" rather than its default "0", so that waiting for "0" proves the
        // server's Interstitial=false was written.
        preferences.setFull("1");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        // The server's ads.properties has banner=true and Interstitial=false.
        Backend.waitFor(() -> preferences.getBanners().equals("1") && preferences.getFull().equals("0"));

        activity.findViewById(R.id.celebrity_vehicles).performClick();
        assertEquals(CelebrityActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        activity.findViewById(R.id.select_city).performClick();
        // Takes the recorded start under PICK_CITY, whose intent is fed back below as the result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StateActivity.class.getName(), pick.intent.getComponent().getClassName());

        // The id is saved before the cancelled result, so the text that stays empty shows that a
        // cancel does not read Preferences.
        preferences.setCityId("301");
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals("", activity.city_id.getText().toString());
        // The result Intent carries nothing, so "301" can only come from Preferences.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent());
        assertEquals("301", activity.city_id.getText().toString());
    }
}
