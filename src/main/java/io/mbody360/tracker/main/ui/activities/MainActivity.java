/*
 * Hosts the app's main tabs and carries out what MainPresenter decides. Taps in the bottom
 * navigation go to presenter.selectPosition, and the presenter answers through the MainView
 * methods (showTrack, showPlan, showCountdown, showMore, showChat). Those methods check the menu
 * item and swap the fragment in fragment_container. createFragments has to run before the Plan,
 * More or countdown tab is shown, because those fragments are made there. The same presenter also
 * drives logout, the push-notification prompt, reminder scheduling, Google Fit import and the chat
 * badge.
 */
package io.mbody360.tracker.main.ui.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.others.PlanRemindersHelper;
import io.mbody360.tracker.main.ui.fragments.CountDownFragment;
import io.mbody360.tracker.main.ui.fragments.MoreFragment;
import io.mbody360.tracker.main.ui.fragments.PlanFragment;
import io.mbody360.tracker.main.ui.presenters.MainPresenter;
import io.mbody360.tracker.main.ui.views.MainView;
import io.mbody360.tracker.model.EMBTrack;
import io.mbody360.tracker.splash.SplashActivity;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.main.others.QuickLinkType;
import io.mbody360.tracker.main.ui.fragments.QuickLinksFragment;
import io.mbody360.tracker.track.fragments.TrackDayFragment;
import io.mbody360.tracker.track.fragments.TrackFragment;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.dialogs.MessageDialog;
import io.mbody360.tracker.ui.views.ViewModifier;
import io.mbody360.tracker.utils.ActivityUtilsKt;
import kotlin.Unit;

/**
 * The main screen: the Track (or, before the track starts, the countdown), Plan and More tabs in a
 * bottom navigation; Chat opens its own screen. MainPresenter picks the tab.
 */
public class MainActivity extends BaseActivity implements MainView, TrackDayFragment.TrackDayFragmentListener {

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    MainPresenter presenter;

    @Inject
    PlanRemindersHelper reminderHelper;

    @Inject
    GoogleFitSDK googleFitSdk;

    private BottomNavigationView navigation;
    private Fragment trackFragment;
    private Fragment countDownFragment;
    private Fragment planFragment;
    private Fragment moreFragment;
    private boolean showBadge;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection precedes the navigation listener and bindView, which both use the presenter.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
        setContentView(R.layout.activity_main);
        fillToolbar(getString(R.string.app_name), false);

        navigation = findViewById(R.id.bottom_navigation);
        navigation.setOnNavigationItemSelectedListener(item -> {
            // The presenter decides what a tap opens. The show methods below check the matching
            // item themselves, so the selection follows what is actually shown.
            presenter.selectPosition(item.getItemId());
            // Chat is a screen of its own: the tab that was shown stays selected.
            return item.getItemId() != R.id.menuChat;
        });

        // Binding last means the views and the listener are ready for whatever the presenter calls
        // first.
        presenter.bindView(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the imported data and the chat badge catch up when the user
        // comes back from another screen.
        presenter.importFitDataIfNeeded();
        presenter.updateUnreadCount();
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public void logout() {
        // The presenter ends the session before the splash screen starts on a cleared back stack;
        // finish closes this screen as well.
        presenter.logout();
        ActivityUtilsKt.startNewClearStackActivity(this, SplashActivity.class);
        finish();
    }

    @Override
    public void createFragments(boolean started) {
        // Plan and More are made once, together, and then kept, so their state lasts across tab
        // switches. The countdown is made only while the track has not started.
        if (planFragment == null) {
            planFragment = new PlanFragment();
            moreFragment = new MoreFragment();
        }
        if (!started && countDownFragment == null) {
            countDownFragment = new CountDownFragment();
        }
    }

    @Override
    public void askForPushNotifications() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.initializeWithTitle(R.string.push_notifications_title);
        dialog.setData(R.string.push_notifications_ask);
        dialog.showPositiveButtonWithText(getString(R.string.yes));
        // Only Yes enables notifications; Not now just closes the dialog and changes nothing.
        dialog.setPositiveButtonListener(() -> {
            presenter.enablePushNotifications();
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.showNegativeButtonWithText(getString(R.string.push_notifications_not_now));
        dialog.setNegativeButtonListener(() -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    @Override
    public void showChat() {
        startActivity(new Intent(this, ChatActivity.class));
    }

    @Override
    public void showPlan() {
        show(planFragment, R.id.menuPlan);
    }

    @Override
    public void showTrack() {
        // The Track tab gets new day pages each time it comes to show, so it opens on today's.
        if (trackFragment == null || getSupportFragmentManager().findFragmentById(R.id.fragment_container) != trackFragment) {
            // A Track fragment that is already on screen is kept, so tapping Track again does not
            // reset it.
            trackFragment = new TrackFragment();
        }
        show(trackFragment, R.id.menuTrack);
    }

    @Override
    public void showCountdown() {
        show(countDownFragment, R.id.menuTrack);
    }

    @Override
    public void showMore() {
        show(moreFragment, R.id.menuMore);
    }

    private void show(Fragment fragment, int menuId) {
        navigation.getMenu().findItem(menuId).setChecked(true);
        // Replacing only a different fragment skips a needless transaction when the same tab is
        // picked again.
        if (getSupportFragmentManager().findFragmentById(R.id.fragment_container) != fragment) {
            getSupportFragmentManager().beginTransaction().replace(R.id.fragment_container, fragment).commit();
        }
    }

    @Override
    public void importFromGoogleFit(EMBTrack track) {
        // The import itself belongs to the presenter; this screen supplies the Google Fit SDK.
        presenter.importFromGoogleFit(googleFitSdk);
    }

    @Override
    public void setupReminders(TrackWithClientAndPlan tcp) {
        // The callback does nothing, so here a track that lost its plan leaves the session
        // running.
        reminderHelper.scheduleNextReminder(tcp, () -> Unit.INSTANCE);
    }

    @Override
    public void setShowBadge() {
        // Until this is called, unread counts are ignored and no badge appears.
        showBadge = true;
    }

    @Override
    public void setUnreadMessages(int count) {
        if (!showBadge) return;
        BadgeDrawable badge = navigation.getOrCreateBadge(R.id.menuChat);
        // A count of 0 hides the badge rather than showing a zero.
        badge.setNumber(count);
        badge.setVisible(count > 0);
    }

    /** Plan documents and videos are fetched when opened (More tab), so nothing is fetched ahead. */
    @Override
    public void downloadAssets() {
    }

    @Override
    public void showECommerce(String url, String unavailableSupplements) {
        // A missing or empty link opens nothing.
        if (url == null || url.isEmpty()) return;
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            // no browser: nothing to open the shop with
        }
    }

    // The Track tab's day pages report here (TrackDayFragment.TrackDayFragmentListener).

    /** A day failed to load; the pages are read again when a track arrives (refreshDays). */
    @Override
    public void resyncNeeded() {
    }

    /** The quick-link drawer (water, fasting) of a day, over the tab until back. */
    @Override
    public void showQuickLinksDrawer(TrackDayWithTrack day, int position, boolean isFabVisible, QuickLinkType type) {
        // The drawer is added over the current fragment, not put in its place, and goes on the
        // back stack. Back therefore removes the drawer, and the tab underneath is still there.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, QuickLinksFragment.newInstance(day, type))
                .addToBackStack("quick_links")
                .commit();
    }

    @Override
    public void refreshAllGoals() {
        // instanceof is also false while trackFragment is null, before the Track tab is first
        // shown.
        if (trackFragment instanceof TrackFragment) {
            ((TrackFragment) trackFragment).refreshAllGoals();
        }
    }

    @Override
    public void finishLoading() {
    }
}
