/*
 * Tests the chat screen opened from the main screen's bottom navigation, after
 * MainTestSupport.loginWithPlan logs in against a stub server restarted for each test.
 * Practitioner messages are added straight to the server's state, and the app must fetch them when
 * the main screen starts or resumes. Messages the client sends must reach the server and be stored
 * locally with the server's id and a synced status. stored reads the local rows for the client
 * whose server id is cl1, so counts on screen, on the server and in the database can be compared.
 */
package io.mbody360.tracker.main;

import static io.mbody360.tracker.main.MainTestSupport.component;
import static io.mbody360.tracker.main.MainTestSupport.loginWithPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.MessageWithMediaItem;
import io.mbody360.tracker.main.ui.activities.ChatActivity;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.restart();
    }

    @After
    public void tearDown() {
        TestBackend.stop();
    }

    /** The practitioner writes to Ann: the stand-in holds the message as its POST would. */
    private void practitionerWrites(String text) {
        JsonObject message = new JsonObject();
        message.addProperty("client_id", "cl1");
        // The id comes from nextId on the server state. Setting the timestamp to the current time
        // puts each later call after the earlier ones when messages are listed oldest first.
        message.addProperty("server_id", server.state().nextId("message"));
        message.addProperty("text", text);
        message.addProperty("from_practitioner", true);
        message.addProperty("timestamp", System.currentTimeMillis());
        server.state().messages.add(message);
    }

    /** Taps the Chat tab once the main screen shows its track, and opens the screen it starts. */
    private static ChatActivity openChat(MainActivity main) {
        // Waits until the main screen has put a fragment in its container, so the tab change below
        // reaches a screen that is ready.
        TestBackend.waitUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.fragment_container) != null);
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.menuChat);
        // The tab change starts ChatActivity at once, so the intent is read without waiting.
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        return Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
    }

    private static List<MessageWithMediaItem> stored() {
        MBodyDatabase db = component().database();
        // Finds the local client row by server id cl1, then lists that client's messages by its
        // local id.
        return db.embChatMessageDao().getByClientId(db.embClientDao().getByServerId("cl1").client.id);
    }

    @Test
    public void practitionersMessagesAreFetchedOnceListedOldestFirstAndTheBadgeCountsUnreadOnes() {
        loginWithPlan(server, -2);
        practitionerWrites("Welcome Ann");
        practitionerWrites("How was day one?");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        BottomNavigationView navigation = controller.get().findViewById(R.id.bottom_navigation);
        // The badge exists only once the unread count is known, so the wait covers both its
        // presence and its visibility.
        TestBackend.waitUntil(() -> navigation.getBadge(R.id.menuChat) != null && navigation.getBadge(R.id.menuChat).isVisible());
        BadgeDrawable badge = navigation.getBadge(R.id.menuChat);
        // Two messages written before the main screen started give a count of two.
        assertEquals(2, badge.getNumber());

        ChatActivity screen = openChat(controller.get());
        // Chat opens as its own activity, so the main screen's selected tab stays on Track.
        assertEquals(R.id.menuTrack, navigation.getSelectedItemId());
        ViewGroup messages = screen.findViewById(R.id.messages);
        TestBackend.waitUntil(() -> messages.getChildCount() == 2);
        // Each message is a TextView whose text starts with the message and a newline. The first
        // written message being the first child checks the oldest-first order.
        assertTrue(((TextView) messages.getChildAt(0)).getText().toString().startsWith("Welcome Ann\n"));
        assertEquals("Dr. Rivera", ((TextView) screen.findViewById(R.id.appbarTitle)).getText().toString());
        // After chat has shown both messages, pausing and resuming the main screen must bring the
        // unread count to zero and hide the badge.
        controller.pause().resume();
        TestBackend.waitUntil(() -> !badge.isVisible());

        // A third message written after that makes one message unread again.
        practitionerWrites("Day two?");
        controller.pause().resume();
        TestBackend.waitUntil(badge::isVisible);
        assertEquals(1, badge.getNumber());
        // Three rows, not five, show that the first two were not stored a second time on resume.
        assertEquals(3, stored().size());
    }

    @Test
    public void theClientsMessageIsListedSentAndMarkedSyncedButABlankOneIsNotSent() {
        loginWithPlan(server, -2);
        ChatActivity screen = openChat(Robolectric.buildActivity(MainActivity.class).setup().get());
        EditText input = screen.findViewById(R.id.message_input);
        // The text of spaces is sent first and must not reach the server, so only the second send
        // counts.
        input.setText("  ");
        screen.findViewById(R.id.send).performClick();
        input.setText("Day one went well");
        screen.findViewById(R.id.send).performClick();

        ViewGroup messages = screen.findViewById(R.id.messages);
        TestBackend.waitUntil(() -> messages.getChildCount() == 1);
        assertTrue(((TextView) messages.getChildAt(0)).getText().toString().startsWith("Day one went well\n"));
        assertEquals(1, server.state().messages.size());
        JsonObject kept = server.state().messages.get(0);
        assertEquals("Day one went well", kept.get("text").getAsString());
        assertEquals(1, stored().size());
        // The local row carries the server's id for the message, which ties the two copies
        // together.
        assertEquals(kept.get("server_id").getAsString(), stored().get(0).getMessage().serverId);
        // sync is cast to int so that assertEquals compares two ints.
        assertEquals(EMBSyncStatus.SYNCED, (int) stored().get(0).getMessage().sync);
    }

    @Test
    public void thePractitionersPhonesAreListedOneUnderAnotherAndEachDials() {
        JsonObject mobile = new JsonObject();
        mobile.addProperty("id", "ph2");
        mobile.addProperty("name", "Mobile");
        mobile.addProperty("number", "+1 555 0199");
        // A second phone is added to the practitioner of client cl1 before login, so the app
        // fetches two phones.
        server.state().clients.get("cl1").getAsJsonObject("practitioner").getAsJsonArray("phones").add(mobile);
        loginWithPlan(server, -2);
        ChatActivity screen = openChat(Robolectric.buildActivity(MainActivity.class).setup().get());

        // The contact fragment's root view holds one child per phone.
        ViewGroup phones = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.contact).getView();
        TestBackend.waitUntil(() -> phones.getChildCount() == 2);
        // The second row's top is at or below the first row's bottom, so the rows are stacked
        // vertically and do not sit side by side.
        assertTrue(phones.getChildAt(1).getTop() >= phones.getChildAt(0).getBottom());
        phones.getChildAt(1).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number is passed in a dial intent as a tel: URI, with its spaces kept.
        assertEquals("tel:+1 555 0199", dial.getData().toString());
    }
}
