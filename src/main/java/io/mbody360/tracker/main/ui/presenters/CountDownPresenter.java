/*
 * When bound, loads the current track and shows how many whole days remain from today's midnight
 * to its start date, along with the formatted date. The practitioner's name and photo address are
 * shown only when the track has a practitioner.
 */
package io.mbody360.tracker.main.ui.presenters;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.main.ui.views.CountDownView;
import io.mbody360.tracker.model.EMBPractitioner;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** Counts the days left until the current track starts, with the practitioner who follows it. */
public class CountDownPresenter extends Presenter<CountDownView> {

    private final UserModel model;
    private final UrlCreator urlCreator;

    public CountDownPresenter(UserModel model, UrlCreator urlCreator) {
        this.model = model;
        this.urlCreator = urlCreator;
    }

    @Override
    public void bindView(CountDownView view) {
        super.bindView(view);
        unsubscribeOnUnbindView(model.getCurrentTrack()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(tcp -> {
                    CountDownView v = view();
                    if (v == null) return;
                    // Truncating today to midnight counts calendar days, not the hours left.
                    Calendar today = Calendar.getInstance();
                    today.set(Calendar.HOUR_OF_DAY, 0);
                    today.set(Calendar.MINUTE, 0);
                    today.set(Calendar.SECOND, 0);
                    today.set(Calendar.MILLISECOND, 0);
                    long millis = tcp.getTrack().startDate().getTime() - today.getTimeInMillis();
                    // Rounding absorbs days of 23 or 25 hours: 71 hours is 2.96 days, which gives
                    // 3. A start date already past gives a negative count.
                    v.showCountDown((int) Math.round(millis / (double) TimeUnit.DAYS.toMillis(1)),
                            tcp.getTrack().formattedStartDate);
                    EMBPractitioner practitioner = tcp.getPractitioner();
                    if (practitioner != null) {
                        v.setPractitioner(practitioner.displayName, urlCreator.practitionerPhoto(practitioner.photoId));
                    }
                }, e -> Timber.e(e, "Countdown")));
    }
}
