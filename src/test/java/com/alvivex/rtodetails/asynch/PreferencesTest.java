/*
 * Checks what a new Preferences returns before anything is written: "0" for both ad switches and
 * "132" for the city id, which is New Delhi's cityid in Config.state_list.
 */
package com.alvivex.rtodetails.asynch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    @Test
    public void unwrittenValuesGiveTheirDefaults() {
        Preferences preferences = new Preferences(RuntimeEnvironment.getApplication());
        assertEquals("0", preferences.getBanners());
        assertEquals("0", preferences.getFull());
        assertEquals("132", preferences.getCityId());
    }
}
