/*
 * Prepares the video chat screen: init puts the view into a loading state, fetches the current
 * track from TrackModel off the main thread, then sets the practitioner's photo URL and display
 * name before showing the incoming call. The subscription is released when the view unbinds.
 */
package io.mbody360.tracker.main.ui.presenters;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.main.ui.views.VideoChatView;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class VideoChatPresenter extends Presenter<VideoChatView> {


  private TrackModel trackModel;
  private UrlCreator urlCreator;
  private RxSharedPreferences preferences;

  public VideoChatPresenter(TrackModel trackModel, UrlCreator urlCreator,
      RxSharedPreferences preferences) {
    this.trackModel = trackModel;
    this.urlCreator = urlCreator;
    this.preferences = preferences;
  }

  public void init() {
    VideoChatView view = view();
    // With no view bound at call time, nothing is loaded.
    if (view == null) return;

    // The loading state is shown before the current track is fetched. The result goes to the view
    // bound when it arrives, and is dropped once the view is unbound.
    view.loading();
    unsubscribeOnUnbindView(trackModel.getCurrent()
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(tcp -> {
          VideoChatView bound = view();
          if (bound == null) return;
          // UrlCreator builds the avatar URL from the practitioner's photoId; avatar and name are
          // set before showIncomingCall.
          bound.setPractitionerAvatar(urlCreator.practitionerPhoto(
              tcp.getClientRel().getPractitionerRel().getPractitioner().photoId));
          bound.setPractitionerDisplayName(
              tcp.getClientRel().getPractitionerRel().getPractitioner().displayName);
          bound.showIncomingCall();
        }, e -> Timber.e(e.getMessage())));
  }
}
