/*
 * Drives the screen that edits or deletes a single medication entry for one day. init loads the
 * track day on the io scheduler and stores it, then loads the entry and passes both to the view.
 * The view passes the entry being edited back through setTrackEntry or updateEntryChanges.
 * submitChanges saves that entry against the stored track day without navigating. deleteEntry and
 * getMedication are separate one-shot loads or writes. After a save or delete completes, a
 * SendTrackMedication job is scheduled.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.jobs.SendTrackMedication;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.track.views.MedicationEntryView;
import io.mbody360.tracker.ui.presenters.Presenter;

import kotlin.Pair;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class MedicationEntryPresenter extends Presenter<MedicationEntryView> {
    private final int dayNumber;
    private TrackDayWithTrack trackDay;
    private TrackModel model;
    private EMBMedicationDayEntry trackEntry;

    public MedicationEntryPresenter(int dayNumber, TrackModel model) {
        this.model = model;
        this.dayNumber = dayNumber;
    }

    public void init(Long entryId) {
        Observable.just(model)
                .flatMap(trackModel -> {
                    // Blocks on the io scheduler until the track day arrives, then stores it in
                    // the field. The next flatMap needs trackDay.getTrack(), and submitChanges
                    // later relies on the field being set.
                    trackDay = trackModel.getTrackDay(dayNumber).toBlocking().first();
                    return Observable.just(model);
                })
                .flatMap(trackModel -> Observable.zip(
                        trackModel.getMedicationEntry(entryId, dayNumber, trackDay.getTrack()),
                        Observable.just(trackDay),
                        (medicationEntry, trackDay) -> new Pair<>(medicationEntry, trackDay)
                ))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    MedicationEntryWithChild entry = pair.getFirst();
                    TrackDayWithTrack trackDay = pair.getSecond();

                    MedicationEntryView view = view();
                    if (view != null) {
                        view.setMedicationEntry(entry);
                        // An entry that exists but has no medication id triggers emptyMedication.
                        // The view still receives the entry itself.
                        if (entry.getEntry() != null && entry.getEntry().medicationId == null) {
                            // the entry has no medication assigned
                            view.emptyMedication();
                        }
                        view.setTrackEntry(trackDay.getTrackDay());
                        view.setTrackDay(dayNumber, trackDay.getPlan().duration);
                        view.setReadOnly(!trackDay.getCanBeEdited());
                    }
                }, e -> {
                    // Any failure in the chain, including a missing track day, is reported through
                    // onError.
                    MedicationEntryView view = view();
                    if (view != null)
                        view.onError();
                });
    }

    public void submitChanges() {
        // trackEntry is null until setTrackEntry or updateEntryChanges runs, and then nothing is
        // saved. The view gets no notifyChange and no navigation in that case.
        if (trackEntry != null) {
            MedicationEntryView view = view();
            if (view != null) {
                view.notifyChange();
            }

            // Uses the trackDay stored by init, so init must have completed first. Only errors are
            // logged, and the sync job is scheduled on completion.
            Observable.just(trackEntry)
                    .doOnNext(medicationDayEntry -> model.saveMedicationEntry(dayNumber, medicationDayEntry, trackDay.getTrack()))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                    }, ex -> Timber.e(ex.getMessage()), SendTrackMedication::scheduleJob);
        }
    }

    /**
     * Only the inner day entry is kept. The wrapper's other data is not used when saving.
     */
    public void setTrackEntry(MedicationEntryWithChild entry) {
        trackEntry = entry.getEntry();
    }

    public void updateEntryChanges(EMBMedicationDayEntry entry) {
        // Replaces the entry to be saved. The last call before submitChanges wins.
        trackEntry = entry;
    }

    public void getMedication(long productId) {
        // The view is looked up again when the result arrives, so a view that unbinds meanwhile
        // gets nothing.
        Observable.just(model)
                .flatMap(trackModel -> trackModel.getPurchasedProduct(productId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(medication -> {
                    MedicationEntryView view = view();
                    if (view != null) {
                        view.setMedication(medication);
                    }
                }, ex -> Timber.e(ex.getMessage()));
    }

    public void deleteEntry(Long entryId) {
        Observable.just(model)
                .map(trackModel -> {
                    // Deletion happens inside map, which emits null. Then entryDeleted runs and
                    // the sync job is scheduled on completion.
                    trackModel.deleteMedicationEntry(entryId);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    MedicationEntryView view = view();
                    if (view != null) {
                        view.entryDeleted();
                    }
                }, ex -> Timber.e(ex.getMessage()), SendTrackMedication::scheduleJob);
    }
}
