/*
 * Requests a password reset code for an email and reports the outcome to the bound
 * ForgotPasswordView. The call runs on the IO scheduler and its result is delivered on the Android
 * main thread, and the subscription is tied to the view binding through unsubscribeOnUnbindView.
 */
package io.mbody360.tracker.login.password.forgot;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.login.LoginModel;
import io.mbody360.tracker.ui.presenters.Presenter;
import io.mbody360.tracker.validation.ValidationUtils;

import it.patagonian.fitbit.retrofit.RetrofitException;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ForgotPasswordPresenter extends Presenter<ForgotPasswordView> {

    private MBodyRestApi api;

    public ForgotPasswordPresenter(MBodyRestApi api) {
        this.api = api;
    }

    public void sendRequestCode(String email) {
        // An invalid email makes the method return with no request and no view callback.
        if (ValidationUtils.INSTANCE.isEmailValid(email)) {
            unsubscribeOnUnbindView(api.forgotPassword(new LoginModel.ForgotRequest(email))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aVoid -> {
                        // view() is read when the result arrives; if it returns null the result is
                        // dropped.
                        ForgotPasswordView view = view();
                        if (view != null) {
                            view.codeSent(email);
                        }
                    }, throwable -> {
                        RetrofitException e = (RetrofitException)throwable;
                        Timber.d("Error requesting new code. e:"+ e.getErrorCode());
                        ForgotPasswordView view = view();
                        if (view != null) {
                            view.problemsTryingToRequestCode(email, e.getErrorCode());
                        }
                    }));
        }
    }
}
