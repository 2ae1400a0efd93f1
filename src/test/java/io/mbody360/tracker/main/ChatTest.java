package io.mbody360.tracker.main;

import static io.mbody360.tracker.main.MainTestSupport.component;
import static io.mbody360.tracker.main.MainTestSupport.loginWithPlan;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import io.mbody360.tracker.R;
import io.mbody360.tracker.TestBackend;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.main.ui.activities.ChatActivity;
import io.mbody360.tracker.main.ui.activities.MainActivity;
import io.mbody360.tracker.model.EMBChatMessage;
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

    private static void storeMessage(String text) {
        MBodyDatabase db = component().database();
        EMBChatMessage message = new EMBChatMessage();
        message.clientId = db.embClientDao().getByServerId("cl1").client.id;
        message.text = text;
        message.save(db);
    }

    @Test
    public void chatTabOpensTheStoredMessagesAndTheBadgeCountsUnreadOnes() {
        loginWithPlan(server, -2);
        storeMessage("Welcome Ann");
        storeMessage("How was day one?");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        BottomNavigationView navigation = main.findViewById(R.id.bottom_navigation);
        TestBackend.waitUntil(() -> navigation.getBadge(R.id.menuChat) != null && navigation.getBadge(R.id.menuChat).isVisible());
        assertEquals(2, navigation.getBadge(R.id.menuChat).getNumber());

        navigation.setSelectedItemId(R.id.menuChat);
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(R.id.menuTrack, navigation.getSelectedItemId());
        ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
        ViewGroup messages = screen.findViewById(R.id.messages);
        TestBackend.waitUntil(() -> messages.getChildCount() == 2);
        assertEquals("Welcome Ann", ((TextView) messages.getChildAt(0)).getText().toString());
        assertEquals("Dr. Rivera", ((TextView) screen.findViewById(R.id.appbarTitle)).getText().toString());
        ViewGroup phones = (ViewGroup) screen.getSupportFragmentManager().findFragmentById(R.id.contact).getView();
        TestBackend.waitUntil(() -> phones.getChildCount() == 1);
        phones.getChildAt(0).performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+1 555 0100", dial.getData().toString());

        controller.pause().resume();
        BadgeDrawable badge = navigation.getBadge(R.id.menuChat);
        TestBackend.waitUntil(() -> !badge.isVisible());
        assertFalse(badge.isVisible());
    }
}
