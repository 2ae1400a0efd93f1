/*
 * Sends a password reset made of the emailed key and a new password, then reports the outcome to
 * the bound ResetPasswordView. The request runs on the IO scheduler, results come back on the
 * Android main thread, and the subscription is tied to the view through unsubscribeOnUnbindView. A
 * failure is turned into an error code from which the view picks its message.
 */
package io.mbody360.tracker.login.password.reset;

import android.text.TextUtils;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.api.entities.login.LoginModel;
import io.mbody360.tracker.ui.presenters.Presenter;
import io.mbody360.tracker.validation.ValidationUtils;

import it.patagonian.fitbit.retrofit.RetrofitException;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class ResetPasswordPresenter extends Presenter<ResetPasswordView> {

    MBodyRestApi api;

    public ResetPasswordPresenter(MBodyRestApi api) {
        this.api = api;
    }

    public void sendRequestPasswordReset(String temporaryKey, String password, String confirmation) {
        // A null or empty key, or a password that fails isPasswordValid, returns with no request
        // and no view callback.
        if (!TextUtils.isEmpty(temporaryKey)) {
            if (ValidationUtils.INSTANCE.isPasswordValid(password)) {
                // Wrapping api in Observable.just and flatMap moves the resetPassword call into
                // the chain, so with subscribeOn it runs on the IO scheduler instead of the
                // caller's thread.
                unsubscribeOnUnbindView(Observable.just(api)
                        .flatMap(mBodyRestApi -> mBodyRestApi.resetPassword(new LoginModel.ResetPassRequest(temporaryKey, password)))
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            // The view is read when the response arrives; if view() returns null
                            // the result is dropped.
                            ResetPasswordView view = view();
                            if (view != null) {
                                view.passwordReseted();
                            }
                        }, throwable -> {
                            Timber.d("Error resetting pass");
                            // A RetrofitException's error code decides which message the view
                            // shows; any other failure (-1) shows the general one.
                            int errorCode = throwable instanceof RetrofitException
                                    ? ((RetrofitException) throwable).getErrorCode() : -1;
                            ResetPasswordView view = view();
                            if (view != null) {
                                view.problemsTryingToResetPassword(temporaryKey, errorCode);
                            }
                        }));
            }
        }
    }
}
