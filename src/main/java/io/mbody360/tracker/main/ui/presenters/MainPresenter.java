/*
 * Drives the main screen: when a view binds, it fetches the current track with its client and plan
 * from UserModel off the main thread, keeps it in tcp and switches the view to the tab for a menu
 * id. Every chain does its work on Schedulers.io() and delivers on the main thread, where tcp is
 * written and read. Further methods, called by the view, import Fitbit and Google Fit data at most
 * once per fifteen-minute window, register the push device token, refresh the unread-message
 * badge, save Google Fit values and offer the supplement shop once. bindView runs init, reload and
 * checkNewTracks in that order, and init and reload each fetch the current track on their own.
 */
package io.mbody360.tracker.main.ui.presenters;

import android.util.Pair;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.R;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.fitbit.FitbitSDK;
import io.mbody360.tracker.googlefit.GoogleFitSDK;
import io.mbody360.tracker.googlefit.GoogleFitValue;
import io.mbody360.tracker.jobs.NewTrackChecker;
import io.mbody360.tracker.main.ui.views.MainView;
import io.mbody360.tracker.ui.presenters.Presenter;

import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MainPresenter extends Presenter<MainView> {

  private final UserModel model;
  private final FitbitSDK fitbitSDK;
  private final Preference<String> deviceToken;
  private final Preference<Boolean> pushNotificationsEnabled;
  private final RxSharedPreferences prefs;
  private final MBodyDatabase db;
  private final NewTrackChecker newTrackChecker;
  /**
   * Current track, client and plan as last delivered by init or reload; it stays null until one of
   * them delivers, and selectPosition, eCommerceClicked and the Google Fit methods read it.
   */
  private TrackWithClientAndPlan tcp;

  public MainPresenter(UserModel model, FitbitSDK fitbitSDK, Preference<String> deviceToken,
      Preference<Boolean> pushNotificationsEnabled, RxSharedPreferences prefs,
      NewTrackChecker newTrackChecker) {
    this.model = model;
    this.fitbitSDK = fitbitSDK;
    this.prefs = prefs;
    this.deviceToken = deviceToken;
    this.pushNotificationsEnabled = pushNotificationsEnabled;
    // The database is taken from the model's own field; saveGoogleFitValue writes through it.
    this.db = model.db;
    this.newTrackChecker = newTrackChecker;
  }

  @Override public void bindView(MainView view) {
    super.bindView(view);
    // init sets up reminders, badge and assets, and reload picks the Track tab; both fetch the
    // track separately, so tcp is assigned twice.
    init();
    reload();
    checkNewTracks();
  }

  private void checkNewTracks() {
    MainView view = view();
    if (view == null) return;

    // Only errors are handled here, by logging; the emitted value is discarded, and the check
    // starts only while a view is bound.
    newTrackChecker.checkTracks()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(b -> {

        }, e -> Timber.e(e.getMessage()));
  }

  /**
   * id is a menu resource id; fragments are created for every id, even one matching no case, which
   * then switches to nothing.
   */
  public void selectPosition(int id) {
    MainView view = view();
    if (view == null) return;

    // haven't created a track yet
    if (tcp.getTrack() == null) {
      view.logout();
      return;
    }

    boolean started = tcp.getTrack().hasStarted();
    // Fragments are built from the started flag before any tab is shown.
    view.createFragments(started);
    switch (id) {
      case R.id.menuChat:
        // The push prompt appears only when the model reports it is needed, and chat is shown in
        // both cases.
        if (model.needToAskForPushNotifications()) {
          view.askForPushNotifications();
        }
        view.showChat();
        break;
      case R.id.menuPlan:
        view.showPlan();
        break;
      case R.id.menuTrack: {
        // A started track shows the tracking tab, otherwise the countdown to its start.
        if (started) {
          view.showTrack();
        } else {
          view.showCountdown();
        }
      }
      break;
      case R.id.menuMore:
        view.showMore();
        break;
    }
  }

  public void reload() {
    // Any failure fetching the current track logs the user out through the view, if one is bound.
    Observable.just(model)
        .flatMap(UserModel::getCurrentTrack)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tcp -> {
          this.tcp = tcp;

          selectPosition(R.id.menuTrack);
        }, e -> {
          Timber.e(e.getMessage());
          MainView view = view();
          if (view != null) view.logout();
        });
  }

  public void importFitDataIfNeeded() {
    // Without a stored Fitbit token neither Fitbit nor Google Fit data is imported.
    if (!prefs.getString("fitbit_token").isSet()) return;

    Preference<Long> lastAccessed = prefs.getLong("fitbit_last_accessed");

    long lastSaved = lastAccessed.get();
    long current = new Date().getTime();

    // 15 * 60 * 1000 is 900000 ms. With lastSaved 1000000 and current 1800000 the gap is 800000,
    // so nothing is imported; at 1900001 the gap is 900001 and both imports start.
    if (current - lastSaved > (15 * 60 * 1000)) {
      Observable.just(fitbitSDK)
          .flatMap(FitbitSDK::importFitbitData)
          .subscribeOn(Schedulers.io())
          .observeOn(AndroidSchedulers.mainThread())
          .subscribe(v -> {

          }, e -> Timber.e(e, "Error: importing fitbit"));

      // The fetched value only triggers the callback; the view receives the track held in tcp.
      if (model.isGoogleFitEnabled()) {
        Observable.just(model)
            .flatMap(UserModel::getCurrentTrack)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(plan -> {
              MainView view = view();
              if (view == null) return;
              view.importFromGoogleFit(this.tcp.getTrack());
            }, e -> Timber.e(e.getMessage()));
      }
    }
  }

  private void init() {
    Observable.just(model)
        .flatMap(UserModel::getCurrentTrack)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(plan -> {
          // tcp is assigned on the main thread, where reload and selectPosition use it too.
          this.tcp = plan;
          MainView view = view();
          if (view == null) return;

          view.setupReminders(plan);
          // The supplement reminder's flag offers the shop once.
          eCommerceClicked();

          // Badge and unread count are shown only when the practitioner allows text messaging.
          if (plan.getPractitioner().enableTextMessaging) {
            view.setShowBadge();
            view.setUnreadMessages(model.getUnreadMessages());
          }

          view.downloadAssets();
        }, e -> Timber.e(e.getMessage()));
  }

  public void enablePushNotifications() {
    // Nothing is sent until a device token is stored; on success the enabled flag is persisted,
    // and the subscription is released when the view unbinds.
    if (!deviceToken.isSet()) return;

    unsubscribeOnUnbindView(Observable.just(model)
        .flatMap(model -> model.enablePushNotifications(deviceToken.get()))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(aVoid -> {
          pushNotificationsEnabled.set(true);
          Timber.d("Push notificatons enabled");
        }, e -> Timber.d("Error : %s", e.toString())));
  }

  public void updateUnreadCount() {
    MainView view = view();
    if (view == null) return;

    // syncMessages runs first as a side step, so the unread count read in flatMap comes after the
    // sync; the count is zipped with the current client to check the messaging flag. The view
    // captured before subscribing receives the result.
    Observable.just(model)
        .doOnNext(UserModel::syncMessages)
        .flatMap(model -> Observable.zip(Observable.just(model.getUnreadMessages()),
            model.getCurrentClient(), Pair::new))
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(pair -> {
          int unread = pair.first;

          if (pair.second.getPractitioner().enableTextMessaging) {
            view.setUnreadMessages(unread);
          }
        }, e -> Timber.e(e.getMessage()));
  }

  public void saveGoogleFitValue(GoogleFitValue value, TrackWithClientAndPlan plan) {
    // Runs on the caller's thread; the plan's duration is passed along with the value.
    plan.getTrack().saveGoogleFitValue(db, value, plan.getDuration());
  }

  public void eCommerceClicked() {
    MainView view = view();
    if (view == null) return;

    Preference<Boolean> preference =
        prefs.getBoolean("show_supplement_reminder", false);
    Boolean shouldShow = preference.get();
    if (shouldShow) {
      view.showECommerce(tcp.getPlan().eCommerceUrl, tcp.getPlan().unavailableSupplements);
      preference.set(false);
    }
  }

  public void importFromGoogleFit(GoogleFitSDK googleFitSDK) {
    // connect() is called on the calling thread while the Observable is built, because just
    // evaluates its argument at once; only fitnessData runs on the io scheduler.
    Observable.just(googleFitSDK.connect())
        .map(connected -> {
          connected.fitnessData(this.tcp);
          // RxJava 1 allows emitting null; the value is ignored by the subscriber.
          return null;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {

        }, e -> {
          Timber.e(e.getMessage());
        });
  }

  public void logout() {
    model.logout();
  }

  public void saveGoogleFitValues(List<? extends GoogleFitValue> forDays) {
    // Values are saved one after another on io, each against tcp as read at save time; the first
    // failure stops the remaining saves and is logged.
    Observable.from(forDays)
        .map(value -> {
          this.saveGoogleFitValue(value, tcp);
          return null;
        })
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(o -> {

        }, e -> Timber.e(e.getMessage()));
  }
}
