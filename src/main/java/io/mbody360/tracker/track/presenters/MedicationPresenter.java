/*
 * Manages the list of medication entries for one tracked day. getEntries pulls all entries out of
 * a given track day, getMedication and getPurchasedMedication load single records, and
 * saveMedication and deleteEntry write changes and refresh the view. Each write schedules a
 * SendTrackMedication job when it completes. submitChanges only navigates back, because every
 * change is written as it happens. The calls that use trackDay.getTrack() depend on the inherited
 * trackDay field having been loaded.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.jobs.SendTrackMedication;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.views.MedicationTrackView;
import io.mbody360.tracker.track.views.TrackBaseView;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MedicationPresenter extends TrackBasePresenter {
    public MedicationPresenter(int dayNumber, TrackModel model) {
        super(dayNumber, model);
    }

    /**
     * trackDay is read inside flatMap, so it is read when the chain subscribes, on the io
     * scheduler. It must already be set by the base presenter, or getTrack() fails and the error
     * is only logged at debug level.
     */
    public void getMedication(Long entryId) {
        Observable.just(model)
                .flatMap(trackModel -> trackModel.getMedicationEntry(entryId, dayNumber, trackDay.getTrack()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    MedicationTrackView view = (MedicationTrackView) view();
                    if (view != null) {
                        view.setMedicationEntry(entry);
                    }
                }, e -> {
                    Timber.d(e.getMessage());
                });
    }

    /**
     * The product is looked up by id, and the result is passed to setPurchasedMedication on the
     * main thread.
     */
    public void getPurchasedMedication(long productId) {
        Observable.just(model)
                .flatMap(trackModel -> trackModel.getPurchasedProduct(productId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entry -> {
                    MedicationTrackView view = (MedicationTrackView) view();
                    if (view != null) {
                        view.setPurchasedMedication(entry);
                    }
                });
    }

    /**
     * A null entry is ignored. saveMedicationEntry returns the saved entry, which goes to
     * addNewMedication so the view can add it to its list. A failure shows saveError and skips the
     * sync job.
     */
    public void saveMedication(EMBMedicationDayEntry entry) {
        if (entry != null) {
            Observable.just(entry)
                    .flatMap(medicationDayEntry -> model.saveMedicationEntry(dayNumber, medicationDayEntry, trackDay.getTrack()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(savedEntry -> {
                        MedicationTrackView view = (MedicationTrackView) view();
                        if (view != null) {
                            view.addNewMedication(savedEntry);
                        }
                    }, e -> {
                        TrackBaseView view = view();
                        if (view != null) {
                            view.saveError();
                        }
                        Timber.d(e.getMessage());
                    }, SendTrackMedication::scheduleJob);
        }
    }

    public void deleteEntry(Long entryId) {
        Observable.just(model)
                .map(trackModel -> {
                    trackModel.deleteMedicationEntry(entryId);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    MedicationTrackView view = (MedicationTrackView) view();
                    if (view != null) {
                        view.reloadMedications();
                    }
                }, ex -> Timber.e(ex.getMessage()), SendTrackMedication::scheduleJob);
    }

    @Override
    Observable<TrackedGoal> getGoal() {
        return Observable.just(null);
    }

    @Override
    public void submitChanges() {
        TrackBaseView view = view();
        if (view != null) {
            view.navigateBack();
        }
    }

    /**
     * Works on the track day passed in, not the inherited field. getAllMedicationEntries is
     * evaluated on the io scheduler.
     */
    public void getEntries(TrackDayWithTrack trackDay) {
        Observable.just(trackDay)
                .map(TrackDayWithTrack::getAllMedicationEntries)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entries -> {
                    MedicationTrackView view = (MedicationTrackView) view();
                    if (view != null) {
                        view.setEntries(entries);
                    }
                }, e -> Timber.e(e.getMessage()));
    }
}
