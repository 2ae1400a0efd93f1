/*
 * Drives the plan selection screen: it loads the user's available tracks, orders them, turns their
 * dates into list items and tells the bound PlanSelectionView what to show. Binding a view starts
 * loadTracks and checkNewTracks, and checkNewTracks reloads the list when new tracks appear or a
 * track was deleted. Choosing a plan runs initAndSelectPlan, then selectPlan, which on completion
 * stores current_track and moves on. On error code 495 it instead deletes the track and re-checks.
 * Work runs on the io scheduler and results come back on the main thread, where each callback
 * re-reads view() and skips it when nothing is bound.
 */
package io.mbody360.tracker.planselection;

import android.net.Uri;

import com.f2prateek.rx.preferences.Preference;
import com.f2prateek.rx.preferences.RxSharedPreferences;

import io.mbody360.tracker.R;
import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.extensions.ThrowableExtensionsKt;
import io.mbody360.tracker.jobs.NewTrackChecker;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.ui.presenters.Presenter;

import it.patagonian.fitbit.retrofit.RetrofitException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class PlanSelectionPresenter extends Presenter<PlanSelectionView> {
    
    private final RxSharedPreferences prefs;
    private final UserModel userModel;
    private final UrlCreator urlCreator;
    private final NewTrackChecker newTrackChecker;
    /**
     * The input format reads track dates written as day-month-year with dashes. The output formats
     * produce month-name day for the start and month-name day, year for the end, with month names
     * in the device locale. All three are used only in the main-thread subscriber of loadTracks.
     */
    private final SimpleDateFormat inputFormatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
    private final SimpleDateFormat outputFormatterStart = new SimpleDateFormat("MMMM d", Locale.getDefault());
    private final SimpleDateFormat outputFormatterEnd = new SimpleDateFormat("MMMM d, yyyy", Locale.getDefault());
    /**
     * Set by deleteTrack so the next checkNewTracks reloads even when no new tracks were found;
     * that reload clears it.
     */
    public boolean trackHasBeenDeleted = false;

    public PlanSelectionPresenter(UserModel userModel, RxSharedPreferences prefs, UrlCreator urlCreator, NewTrackChecker newTrackChecker) {
        this.userModel = userModel;
        this.prefs = prefs;
        this.urlCreator = urlCreator;
        this.newTrackChecker = newTrackChecker;
    }

    @Override public void bindView(PlanSelectionView view) {
        super.bindView(view);
        initializeOrSkipView();
    }

    /**
     * Both requests run concurrently; if the checker finds new tracks, loadTracks runs a second
     * time.
     */
    private void initializeOrSkipView() {
        loadTracks();
        checkNewTracks();
    }

    private void loadTracks() {
        // Because of subscribeOn, getAvailableTracks is called on the io scheduler, and observeOn
        // delivers its result on the main thread.
        Subscription subscription = Observable.just(userModel)
                .flatMap(model -> userModel.getAvailableTracks())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(availableTracks -> {
                    Timber.d("Check for %d tracks of the client", availableTracks.size());
                    // This is computed before sorting because sortTracks uses it to choose which
                    // track goes first.
                    boolean hasPlanAssigned = checkIfHasPlanAssigned(availableTracks);

                    // Sorting works in place, so the order used below is the sorted one.
                    sortTracks(availableTracks, hasPlanAssigned);

                    // More than one track builds a list, exactly one is selected without asking,
                    // and none opens the no-tracks dialog.
                    if (availableTracks.size() > 1) {
                        PlanSelectionView view = view();

                        if (view != null) {
                            List<PlanItemHolder> items = new ArrayList<>();
                            // Only the first track in sorted order is marked activated; for three
                            // tracks the flags are true, false, false. The flag is cleared even
                            // when the first track fails to parse.
                            boolean isActivated = true;
                            for (TrackWithClientAndPlan trackWithClientAndPlan : availableTracks) {
                                try {
                                    Date startDate = inputFormatter.parse(trackWithClientAndPlan.getTrack().formattedStartDate);
                                    Date endDate = inputFormatter.parse(trackWithClientAndPlan.getTrack().formattedEndDate);

                                    String formattedStartDate = outputFormatterStart.format(startDate);
                                    String formattedEndDate = outputFormatterEnd.format(endDate);

                                    items.add(new PlanItemHolder(
                                            trackWithClientAndPlan,
                                            formattedStartDate,
                                            formattedEndDate,
                                            isActivated,
                                            getPractitionerPhotoUri(trackWithClientAndPlan.getClientRel().getPractitionerRel().getPractitioner().photoId))
                                    );
                                } catch (ParseException e) {
                                    // A track with an unparseable date is left out and shows one
                                    // toast per bad track, while the loop goes on.
                                    view.showMessage(R.string.plan_selection_error);
                                }
                                isActivated = false;
                            }

                            // If every track failed to parse, the view keeps its previous list.
                            if (items.size() > 0) {
                                view.hasPlanAssigned(hasPlanAssigned);
                                view.showItems(items);
                            }
                        }

                    } else if (availableTracks.size() == 1) {
                        // Only one track: select it directly
                        selectPlan(availableTracks.get(0));
                    } else {
                        PlanSelectionView view = view();
                        if (view != null) {
                            view.showNoTracks();
                        }
                    }

                    // This runs after all three branches, including the auto-select branch.
                    PlanSelectionView view = view();
                    if (view != null) {
                        view.finishRefresh();
                    }

                }, throwable -> {
                    PlanSelectionView view = view();
                    if (view != null) {
                        view.finishRefresh();
                    }

                    // Retrofit errors are only logged, while other errors are also reported to
                    // Crashlytics; both show the error toast.
                    if (throwable instanceof RetrofitException) {
                        Timber.e("RetrofitException: " + ((RetrofitException) throwable).getMessage());
                    } else {
                        Timber.e(throwable.getMessage());
                        ThrowableExtensionsKt.sendReportToCrashlytics(throwable);
                    }

                    if (view != null) {
                        view.showMessage(R.string.plan_selection_error);
                    }
                });
        unsubscribeOnUnbindView(subscription);
    }

    public void checkNewTracks() {
        Subscription subscription = newTrackChecker.checkTracks()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(newTracksFound -> {
                    // A pending deletion forces a reload just like new tracks do. The flag is
                    // reset first, so it causes one reload only.
                    if (newTracksFound || trackHasBeenDeleted) {
                        if (trackHasBeenDeleted) {
                            trackHasBeenDeleted = false;
                        }

                        loadTracks();

                    } else {
                        PlanSelectionView view = view();
                        if (view != null) {
                            view.finishRefresh();
                        }
                    }
                }, throwable -> {
                    PlanSelectionView view = view();
                    if (view != null) {
                        view.finishRefresh();
                    }
                    // Errors only stop the spinner and are logged, with no message to the user.
                    Timber.e(throwable.getMessage());
                });
        unsubscribeOnUnbindView(subscription);
    }

    /**
     * Returns true if any track has not finished its plan; for example, one unfinished track among
     * finished ones gives true. After a hit, hasFinished is no longer called. A null or empty list
     * gives false.
     */
    private boolean checkIfHasPlanAssigned(List<TrackWithClientAndPlan> availableTracks) {
        boolean hasActiveTrack = false;
        if (availableTracks != null) {
            for (TrackWithClientAndPlan track : availableTracks) {
                if (!hasActiveTrack) {
                    hasActiveTrack = !track.getTrack().hasFinished(track.getPlan());
                }
            }
        }
        return hasActiveTrack;
    }

    private Uri getPractitionerPhotoUri(String photoId) {
        return urlCreator.practitionerPhoto(photoId);
    }

    public void initAndSelectPlan(TrackWithClientAndPlan trackWithClientAndPlan) {
        String selectedTrackServerId = trackWithClientAndPlan.getTrack().serverId;
        String currentPrefTrackServerId = prefs.getString("current_track").get();

        // Picking the track already stored in current_track shows a toast and changes nothing.
        if (selectedTrackServerId.equals(currentPrefTrackServerId)) {
            PlanSelectionView view = view();
            if (view != null) {
                view.showMessage(R.string.plan_already_selected);
            }
        } else {
            // init with the database runs on the io scheduler, then selectPlan runs on the main
            // thread. Errors here are only logged.
            Observable.just(trackWithClientAndPlan)
                    .flatMap(track -> {
                        track.init(userModel.db);
                        return Observable.just(track);
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::selectPlan, throwable -> {
                        Timber.e(throwable.getMessage());
                    });
        }
    }

    /**
     * The loading state is shown first; the completion or error callback below decides what
     * follows.
     */
    public void selectPlan(TrackWithClientAndPlan trackWithClientAndPlan) {
        PlanSelectionView view = view();
        if (view != null) {
            view.showLoading(true);
        }

        Subscription subscription = Observable.just(userModel)
                .flatMap(userModel -> userModel.updatePlanIfNeeded(trackWithClientAndPlan, false))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {
                            // Handled on completion
                        },
                        throwable -> {
                            PlanSelectionView boundView = view();
                            if (boundView != null) {
                                boundView.showLoading(false);
                            }
                            // Code 495 means the plan was deleted on the server. The code shows a
                            // toast, clears current_track only if it points at this track, and
                            // deletes the track locally. Any other error just hides the loading
                            // state, and every error is reported.
                            if (throwable instanceof RetrofitException) {
                                RetrofitException exception = (RetrofitException) throwable;
                                // Plan was deleted from server
                                if (exception.getErrorCode() == 495) {
                                    if (boundView != null) {
                                        boundView.showMessage(R.string.plan_deleted);
                                    }

                                    String trackServerId = trackWithClientAndPlan.getTrack().serverId;
                                    // Defaulting to "" keeps get() non-null for the equals check.
                                    Preference<String> currentTrackPref = prefs.getString("current_track", "");
                                    if (currentTrackPref.get().equals(trackServerId)) {
                                        currentTrackPref.delete();
                                    }
                                    deleteTrack(trackWithClientAndPlan);
                                }
                            }

                            ThrowableExtensionsKt.sendReportToCrashlytics(throwable);

                            Timber.d(throwable, "Error selecting plan.");
                        },
                        () -> {
                            // Nothing is stored when no view is bound, so current_track changes
                            // only together with navigation.
                            PlanSelectionView boundView = view();
                            if (boundView != null) {
                                Preference<String> currentTrackPref = prefs.getString("current_track");
                                currentTrackPref.set(trackWithClientAndPlan.getTrack().serverId);

                                // first_time defaults to true when unset, which routes the first
                                // selection to onboarding; this class never writes it.
                                Boolean firstTime = prefs.getBoolean("first_time", true).get();

                                boundView.continueUsingSelectedPlan(firstTime);
                            }
                        });

        unsubscribeOnUnbindView(subscription);
    }

    private void deleteTrack(TrackWithClientAndPlan trackWithClientAndPlan) {
        // Deletes the track on the io scheduler and raises trackHasBeenDeleted. checkNewTracks
        // then runs on the main thread, and the flag makes it reload the list. Errors are only
        // logged.
        Observable.just(userModel)
                .map(userModel -> {
                    userModel.deleteTrack(trackWithClientAndPlan);
                    trackHasBeenDeleted = true;
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(empty -> {
                            checkNewTracks();
                        },
                        throwable -> {
                            Timber.e(throwable.getMessage());
                        });
    }

    private void sortTracks(List<TrackWithClientAndPlan> tracks, boolean hasPlanAssigned) {
        if (tracks != null && !tracks.isEmpty()) {
            // Newest start date first: a track starting later sorts ahead of one starting earlier.
            Collections.sort(tracks, (o1, o2) -> (o2.getTrack().startDate().compareTo(o1.getTrack().startDate())));

            // The first track whose active flag is set moves to the front. If none has the flag,
            // findFirstActiveTrack returns 0 and the order stays as sorted.
            if (hasPlanAssigned) {
                int firstActiveTrackIndex = findFirstActiveTrack(tracks);
                TrackWithClientAndPlan activeTrack = tracks.get(firstActiveTrackIndex);
                tracks.remove(firstActiveTrackIndex);
                tracks.add(0, activeTrack);
            }

            // newest_track receives the front track after the move, which may be the active track
            // rather than the latest start.
            prefs.getString("newest_track").set(tracks.get(0).getTrack().serverId);
        }
    }

    /**
     * Returns the lowest index whose track is active, or 0 when none is active or the list is
     * null.
     */
    private int findFirstActiveTrack(List<TrackWithClientAndPlan> tracks) {
        int position = 0;
        if (tracks != null) {
            boolean isActiveTrackFound = false;
            int index = 0;
            while (index < tracks.size() && !isActiveTrackFound) {
                if (tracks.get(index).getTrack().active) {
                    position = index;
                    isActiveTrackFound = true;
                }
                index++;
            }
        }
        return position;
    }

    public void logout() {
        // The sync is forced before logging the user out.
        userModel.forceSync();
        userModel.logout();
    }
}
