/*
 * Builds the Track tab's day list each time a view is bound. loadDays reads the current track and
 * initialises it against the database on the io scheduler. showDays then numbers the days and
 * picks today's index. A load failure asks the view to resync.
 */
package io.mbody360.tracker.track.presenters;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.entity.relations.TrackWithClientAndPlan;
import io.mbody360.tracker.track.models.TrackDay;
import io.mbody360.tracker.track.views.TrackView;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * The Track tab: the current track's plan days, opened on today's.
 */
public class TrackPresenter extends Presenter<TrackView> {

    private final UserModel userModel;

    public TrackPresenter(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void bindView(TrackView view) {
        super.bindView(view);
        loadDays();
    }

    public void loadDays() {
        unsubscribeOnUnbindView(userModel.getCurrentTrack()
                .map(track -> {
                    track.init(userModel.db);
                    return track;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showDays, e -> {
                    Timber.e(e, "Track days");
                    TrackView view = view();
                    if (view != null) {
                        view.resyncNeeded();
                    }
                }));
    }

    private void showDays(TrackWithClientAndPlan track) {
        TrackView view = view();
        if (view == null) {
            return;
        }
        // A duration of 0 or less still yields one day, so the clamp below always has a valid
        // range.
        int duration = Math.max(track.getDuration(), 1);
        List<TrackDay> days = new ArrayList<>();
        for (int day = 1; day <= duration; day++) {
            days.add(new TrackDay(day, duration));
        }
        // Counts whole 24-hour spans since the start instant, adds one, clamps to the list and
        // makes it 0-based. A start 2.5 days ago gives day 3 and index 2. A start in the future
        // clamps to index 0.
        int today = (int) ((System.currentTimeMillis() - track.getTrack().startDate().getTime()) / 86_400_000L) + 1;
        view.showDays(days, Math.min(Math.max(today, 1), duration) - 1);
    }
}
