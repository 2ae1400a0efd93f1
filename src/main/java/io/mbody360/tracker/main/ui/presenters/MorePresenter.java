/*
 * When bound, counts the client's documents on an I/O thread and tells the view on the main thread
 * whether to offer them.
 */
package io.mbody360.tracker.main.ui.presenters;

import javax.inject.Inject;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.main.ui.views.MoreView;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/** The More tab: the client's own documents are offered only when there are some. */
public class MorePresenter extends Presenter<MoreView> {

    private final UserModel model;

    @Inject
    public MorePresenter(UserModel model) {
        this.model = model;
    }

    @Override
    public void bindView(MoreView view) {
        super.bindView(view);
        unsubscribeOnUnbindView(Observable.fromCallable(
                        () -> model.db.embDocumentFileDao().hasClientDocuments(EMBDocumentFile.TYPE_CLIENT) > 0)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(show -> {
                    MoreView v = view();
                    // Results that arrive after unbinding are dropped.
                    if (v != null) v.showUserDocuments(show);
                }, e -> Timber.e(e, "More")));
    }
}
