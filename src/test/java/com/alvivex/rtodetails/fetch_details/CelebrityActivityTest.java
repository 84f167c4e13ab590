/*
 * Drives CelebrityActivity under Robolectric against the local server that Backend starts, and
 * makes requests fail by pointing the proxy at a dead port with Backend.stop. startGrid is the
 * shared first step: it checks the "Wait..." dialog, runs the main looper until the grid has an
 * adapter, and lays the screen out so that tap and the row checks find bound view holders. The
 * tests cover the grid's load and its empty result on failure, retries after a failed captcha
 * before the details open, giving up with a toast, and an error dialog for an unknown
 * registration.
 */
package com.alvivex.rtodetails.fetch_details;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alvivex.rtodetails.Backend;
import com.alvivex.rtodetails.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static com.alvivex.rtodetails.Backend.layout;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CelebrityActivityTest {

    private String dialogText(AlertDialog dialog) {
        // The progress dialogs come from the dmax spots dialog library, whose title view holds the
        // text they show.
        return ((TextView) dialog.findViewById(dmax.dialog.R.id.dmax_spots_title)).getText().toString();
    }

    /** Starts the grid and waits for its download to end, as after the "Wait..." dialog. */
    private CelebrityActivity startGrid() throws Exception {
        final CelebrityActivity activity = Robolectric.buildActivity(CelebrityActivity.class).setup().get();
        assertEquals("Wait...", dialogText((AlertDialog) ShadowDialog.getLatestDialog()));
        // The adapter is set once the download has ended, on success or failure alike, so this
        // wait also ends when the server is down.
        Backend.waitFor(() -> activity.recycler.getAdapter() != null);
        assertFalse(activity.pd.isShowing());
        layout(activity);
        return activity;
    }

    private void tap(CelebrityActivity activity, int position) {
        // findViewHolderForAdapterPosition gives null for rows that are not laid out, so this
        // needs layout(activity) first.
        activity.recycler.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void gridShowsServerListAndIsEmptyWhenDownloadFails() throws Exception {
        Backend.start();
        CelebrityActivity activity = startGrid();
        assertEquals(3, activity.recycler.getAdapter().getItemCount());
        assertEquals("Meera Rao", ((TextView) activity.recycler.findViewHolderForAdapterPosition(1).itemView
                .findViewById(R.id.cel_name)).getText().toString());

        Backend.stop();
        // With the proxy on a dead port the list download fails, yet the grid still gets an
        // adapter, with 0 rows.
        assertEquals(0, startGrid().recycler.getAdapter().getItemCount());
    }

    @Test
    public void tapRetriesFailedCaptchaThenOpensDetailsOrGivesUp() throws Exception {
        Backend.start();
        final CelebrityActivity activity = startGrid();
        Backend.stop();
        tap(activity, 0);
        final AlertDialog first = activity.pd;
        assertEquals("Fetching...", dialogText(first));
        // A new dialog in pd shows that the failed captcha led to another attempt.
        Backend.waitFor(() -> activity.pd != first);

        Backend.start();
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertFalse(activity.pd.isShowing());
        Intent intent = shadowOf(activity).getNextStartedActivity();
        ListView details = Robolectric.buildActivity(VehicleDetails.class, intent).setup().get()
                .findViewById(R.id.details);
        List<String> expected = Arrays.asList("Owner: Aarav Kapoor", "Model: Sedan 2.0 AT", "Fuel: Petrol",
                "Registered at: New Delhi", "Registration date: 12-Mar-2019");
        assertEquals(expected, intent.getStringArrayListExtra("ARRAY"));
        assertEquals(expected.size(), details.getAdapter().getCount());
        for (int i = 0; i < expected.size(); i++) {
            assertEquals(expected.get(i), details.getAdapter().getItem(i));
        }

        Backend.stop();
        tap(activity, 0);
        // With the server down for good, the activity ends its attempts with a toast and starts no
        // screen.
        Backend.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(activity.pd.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void unknownRegistrationShowsErrorDialog() throws Exception {
        Backend.start();
        final CelebrityActivity activity = startGrid();
        // Row 2's registration is expected to have no details on the server, which answers []. The
        // activity then shows an error dialog instead of the details and stays open.
        tap(activity, 2);
        Backend.waitFor(() -> !activity.pd.isShowing());
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(error.isShowing());
        assertEquals("Registration Number doesn't exists", shadowOf(error).getTitle().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
