/*
 * Backs the recommended products screen. init lists the current plan's recommended products, and
 * getProduct loads one of them by id. Both read on the io scheduler and deliver on the main
 * thread. Both skip the view when it is unbound and only log a failure's message.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.track.views.RecommendedProductsView;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/** The current plan's recommended products, and one of them with its plan. */
public class RecommendedProductsPresenter extends Presenter<RecommendedProductsView> {
    private final TrackModel model;

    public RecommendedProductsPresenter(int dayNumber, TrackModel model) {
        this.model = model;
    }

    public void init() {
        unsubscribeOnUnbindView(model.getRecommendedProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                    RecommendedProductsView view = view();
                    if (view != null) {
                        view.setProducts(products);
                    }
                }, e -> Timber.e(e.getMessage())));
    }

    public void getProduct(Long id) {
        unsubscribeOnUnbindView(model.getRecommendedProduct(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(product -> {
                    RecommendedProductsView view = view();
                    // A null result for that id leaves the view as it is.
                    if (view != null && product != null) {
                        view.setProduct(product);
                    }
                }, e -> Timber.e(e.getMessage())));
    }
}
