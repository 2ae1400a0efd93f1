/*
 * When bound, loads the current client, looks up the phones of its practitioner on an I/O thread,
 * and hands the list to the view on the main thread. Errors are logged by message only.
 */
package io.mbody360.tracker.main.ui.presenters;

import javax.inject.Inject;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.main.ui.views.ContactView;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import timber.log.Timber;

/**
 * Lists the practitioner's phones.
 */
public class ContactPresenter extends Presenter<ContactView> {

    private final UserModel userModel;

    @Inject
    public ContactPresenter(UserModel userModel) {
        this.userModel = userModel;
    }

    @Override
    public void bindView(ContactView view) {
        super.bindView(view);
        // Putting the DAO call inside `flatMap` keeps the query upstream of `observeOn`, on the
        // I/O thread.
        unsubscribeOnUnbindView(userModel.getCurrentClient()
                .flatMap(client -> Observable.just(userModel.db.embPhoneDao().getByPractitionerId(client.getPractitioner().id)))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phones -> {
                    ContactView contactView = view();
                    // Results that arrive after unbinding are dropped.
                    if (contactView != null) {
                        contactView.showPhones(phones);
                    }
                }, e -> Timber.e(e.getMessage())));
    }
}
