/*
 * Edits, creates and deletes a purchased medication product. init loads the delivery method
 * choices, and loadProduct loads a product or creates a new one when none exists.
 * updateMedicationChanges saves the user's edits. Deletion takes two steps: validateDeletion
 * checks for day entries that use the product, and deleteProduct removes it. Saves and deletes
 * schedule a SendPurchasedProducts job when they complete.
 */
package io.mbody360.tracker.track.presenters;

import android.util.Log;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.jobs.SendPurchasedProducts;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.track.views.PurchasedProductDetailsView;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PurchasedProductDetailsPresenter extends Presenter<PurchasedProductDetailsView> {
    private final TrackModel model;

    public PurchasedProductDetailsPresenter(TrackModel model) {
        this.model = model;
    }

    /**
     * A null product is ignored. notifyChange is sent before the save starts, and the screen does
     * not navigate afterwards.
     */
    public void updateMedicationChanges(EMBPurchasedMedication product) {
        if (product != null) {
            PurchasedProductDetailsView view = view();
            if (view != null) {
                view.notifyChange();
            }

            // The save runs on the io scheduler, and its null result is discarded. Errors are only
            // logged, and the sync job runs only on normal completion.
            Observable.just(product)
                    .map(medication -> {
                        model.savePurchasedMedication(medication);
                        return null;
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                    }, ex -> Log.e("Purchased product", ex.getMessage()), SendPurchasedProducts::scheduleJob);
        }
    }

    /**
     * A failure loading the delivery methods shows onError, unlike the other loads here, which
     * only log.
     */
    public void init() {
        Observable.just(model)
                .flatMap(TrackModel::getDeliveryMethods)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deliveryMethods -> {
                    PurchasedProductDetailsView view = view();
                    if (view != null) {
                        view.setDeliveryMethods(deliveryMethods);
                    }
                }, e -> {
                    PurchasedProductDetailsView view = view();
                    if (view != null) {
                        view.onError();
                    }
                });
    }

    public void loadProduct(long productId) {
        Observable.just(model)
                .flatMap(trackModel -> trackModel.getPurchasedProduct(productId))
                .flatMap(product -> {
                    if (product == null) {
                        return model.createPurchasedMedication();
                    }
                    return Observable.just(product);
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(product -> {
                    PurchasedProductDetailsView view = view();
                    if (view != null) {
                        view.setProduct(product);
                    }
                }, ex -> Log.e("Purchased product", ex.getMessage()));
    }

    /**
     * The product counts as deletable only if no day entry refers to it. productDeletable receives
     * the id back, so the view can then call deleteProduct.
     */
    public void validateDeletion(Long productId) {
        Observable.just(model)
                .flatMap(trackModel -> trackModel.getPurchasedProductEntries(productId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(entries -> {
                    PurchasedProductDetailsView view = view();
                    if (view != null) {
                        if (entries.isEmpty()) {
                            view.productDeletable(productId);
                        } else {
                            view.productNotDeletable();
                        }
                    }
                }, ex -> Log.e("Purchased product", ex.getMessage()));
    }

    /**
     * This method does not check for entries itself. Callers are expected to run validateDeletion
     * first.
     */
    public void deleteProduct(Long productId) {
        Observable.just(model)
                .map(trackModel -> {
                    trackModel.removePurchasedProduct(productId);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> {
                    PurchasedProductDetailsView view = view();
                    if (view != null) {
                        view.productDeleted();
                    }
                }, ex -> Log.e("Purchased product", ex.getMessage()), SendPurchasedProducts::scheduleJob);
    }
}
