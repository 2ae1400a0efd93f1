/*
 * Tests the condition rating screen. Two conditions are rated through their list dialogs, and
 * nothing may be stored until back is pressed. After that, exactly two entries must be saved for
 * day 3 and exactly two uploaded, while the condition left at 0 is neither stored nor sent. The
 * rate helper taps a condition's row, picks the dialog item whose position equals the rating, and
 * waits for the row to show the new value.
 */
package io.mbody360.tracker.track.conditions;

import static io.mbody360.tracker.track.body.TrackEntrySupport.db;
import static io.mbody360.tracker.track.body.TrackEntrySupport.latestDialog;
import static io.mbody360.tracker.track.body.TrackEntrySupport.row;
import static io.mbody360.tracker.track.body.TrackEntrySupport.tr1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashSet;
import java.util.Set;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.model.EMBConditionDayEntry;
import io.mbody360.tracker.track.activities.TrackConditionActivity;
import io.mbody360.tracker.track.body.TrackEntrySupport;
import stubserver.State;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ConditionsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
        TrackEntrySupport.logInOnTr1(server);
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    private static void rate(RecyclerView list, String condition, int rating) {
        row(list, condition + ":").performClick();
        ListView ratings = ((AlertDialog) latestDialog()).getListView();
        // The item position is the rating itself, so position 3 turns the row into "Bloating: 3".
        ratings.performItemClick(ratings.getAdapter().getView(rating, null, ratings), rating, rating);
        row(list, condition + ": " + rating);
    }

    @Test
    public void twoConditionsRatedAreSavedOnBackAndUploadedAndTheUnchangedOneIsNot() {
        Intent intent = TrackEntrySupport.openFromTrackTab(R.id.track_condition);
        assertEquals(TrackConditionActivity.class.getName(), intent.getComponent().getClassName());
        TrackConditionActivity screen = TrackEntrySupport.launch(TrackConditionActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.list);
        // Waiting for "Heartburn: 0" makes sure the list has loaded, with unrated conditions shown
        // at 0.
        row(list, "Heartburn: 0");

        rate(list, "Bloating", 3);
        rate(list, "Fatigue", 2);
        // Ratings are still held by the screen at this point: no entry is written for day 3 before
        // back is pressed.
        assertTrue(db().embConditionDayEntryDao().getAll(tr1(), 3).isEmpty());
        screen.onBackPressed();

        // The upload count must be exactly 2. An upload for the unchanged condition would make it
        // 3 and the wait would never end.
        TestBackend.waitUntil(() -> server.state().uploadsOf("conditions").size() == 2
                && db().embConditionDayEntryDao().getSyncNeeded().isEmpty() && screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Set<Integer> stored = new HashSet<>();
        for (EMBConditionDayEntry entry : db().embConditionDayEntryDao().getAll(tr1(), 3)) {
            stored.add(entry.value);
        }
        assertEquals(Set.of(3, 2), stored);
        Set<String> sent = new HashSet<>();
        for (State.Upload upload : server.state().uploadsOf("conditions")) {
            sent.add(upload.entry.get("conditionId").getAsString() + "=" + upload.entry.get("value").getAsInt());
        }
        // Each upload is reduced to "conditionId=value". Only the two rated conditions, with their
        // ratings 3 and 2, may appear.
        assertEquals(Set.of("c1=3", "c3=2"), sent);
    }
}
