/*
 * Each action runs its model call on the io scheduler and, except photo removal, delivers the
 * result to the view on the main thread after checking that the view is still attached. Saves and
 * deletions ask the view to reload its items and then schedule the purchased-products upload job.
 * Failures are logged and reported to the view through onError.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.jobs.SendPurchasedProducts;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.track.views.MedicationSelectionView;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * The current plan's purchased products: the list, the product dialog (delivery methods, then the
 * product or a new one), saving, photo removal and deletion of products without entries.
 */
public class MedicationSelectionPresenter extends Presenter<MedicationSelectionView> {
    private final TrackModel model;

    public MedicationSelectionPresenter(TrackModel model) {
        this.model = model;
    }

    public void init() {
        // The track and its products are read together: the pair's first value is the read-only
        // flag, the inverse of the track's canBeEdited, and the second is the product list.
        model.getCurrent()
                .flatMap(track -> model.getPurchasedProducts()
                        .map(products -> new kotlin.Pair<>(!track.getCanBeEdited(), products)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(pair -> {
                    MedicationSelectionView view = view();
                    if (view != null) {
                        view.setReadOnly(pair.getFirst());
                        view.setMedications(pair.getSecond());
                    }
                }, this::onError);
    }

    public void createNewProduct() {
        // Loads only the delivery methods and hands them to the view; no product is created at
        // this step.
        model.getDeliveryMethods()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(methods -> {
                    MedicationSelectionView view = view();
                    if (view != null) {
                        view.setDeliveryMethods(methods);
                    }
                }, this::onError);
    }

    /** The product, or a new one when no product has the id (0 for a new product). */
    public void loadProduct(long productId) {
        // A null product from the lookup is replaced by a freshly created medication, so the view
        // receives that rather than null.
        model.getPurchasedProduct(productId)
                .flatMap(product -> product == null ? model.createPurchasedMedication() : Observable.just(product))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(product -> {
                    MedicationSelectionView view = view();
                    if (view != null) {
                        view.setProduct(product);
                    }
                }, this::onError);
    }

    public void updateMedicationChanges(EMBPurchasedMedication product) {
        // A null product is ignored without touching the view or the upload job.
        if (product == null) {
            return;
        }
        // fromCallable emits once and then completes, so on success reload runs first and the
        // upload job is scheduled after it; on failure neither runs.
        Observable.fromCallable(() -> {
            model.savePurchasedMedication(product);
            return product;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(saved -> reload(), this::onError, SendPurchasedProducts::scheduleJob);
    }

    public void validateDeletion(Long productId) {
        // Deletion takes two calls: this one only checks for entries and tells the view, while
        // deleteProduct does the removal; a product with any entry is reported as not deletable.
        model.getPurchasedProductEntries(productId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entries -> {
                    MedicationSelectionView view = view();
                    if (view != null) {
                        if (entries.isEmpty()) {
                            view.productDeletable(productId);
                        } else {
                            view.productNotDeletable();
                        }
                    }
                }, this::onError);
    }

    public void deleteProduct(Long productId) {
        // Same order as saving: reload on success, then the upload job on completion.
        Observable.fromCallable(() -> {
            model.removePurchasedProduct(productId);
            return productId;
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(id -> reload(), this::onError, SendPurchasedProducts::scheduleJob);
    }

    /** Clears a stored product's FRONT or BACK photo; a product not saved yet has none stored. */
    public void deletePhoto(Long productId, String side) {
        // There is no observeOn here, so the callbacks run on the io thread and the view is not
        // told; a failure is only logged and skips the upload job.
        Observable.fromCallable(() -> {
            model.deletePurchasedProductPhoto(productId, side);
            return side;
        }).subscribeOn(Schedulers.io())
                .subscribe(s -> {
                }, e -> Timber.e(e.getMessage()), SendPurchasedProducts::scheduleJob);
    }

    private void reload() {
        MedicationSelectionView view = view();
        if (view != null) {
            view.reloadItems();
        }
    }

    /**
     * Logs the message first, then reports to the view if it is still attached.
     */
    private void onError(Throwable e) {
        Timber.e(e.getMessage());
        MedicationSelectionView view = view();
        if (view != null) {
            view.onError();
        }
    }
}
