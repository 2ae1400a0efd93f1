/*
 * Loads the purchased products when init is called. They are read on the io scheduler and handed
 * to the view on the main thread. Nothing reaches the view once it is unbound, and a failure only
 * logs its message.
 */
package io.mbody360.tracker.track.presenters;

import io.mbody360.tracker.api.TrackModel;
import io.mbody360.tracker.track.views.MyProductsView;
import io.mbody360.tracker.ui.presenters.Presenter;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/** Lists the current plan's purchased products. */
public class MyProductsPresenter extends Presenter<MyProductsView> {
    private final TrackModel model;

    public MyProductsPresenter(int dayNumber, TrackModel model) {
        this.model = model;
    }

    public void init() {
        unsubscribeOnUnbindView(model.getPurchasedProducts()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(products -> {
                    MyProductsView view = view();
                    if (view != null) {
                        view.setProducts(products);
                    }
                }, e -> Timber.e(e.getMessage())));
    }
}
