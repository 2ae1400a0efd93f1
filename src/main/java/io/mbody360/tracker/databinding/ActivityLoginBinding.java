/*
 * Binds the views of layout activity_login to typed fields. inflate builds the tree and passes it
 * to bind, which casts the root to ScrollView. bind then finds the email container,
 * forgot-password link, loading bar, login button, password field and terms text by id.
 */
package io.mbody360.tracker.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;

import io.mbody360.tracker.R;

/**
 * View binding of layout activity_login, in the shape the view binding generator writes.
 */
public final class ActivityLoginBinding {

    private final ScrollView rootView;
    public final FrameLayout emailContainer;
    public final TextView forgotPassword;
    public final ProgressBar loading;
    public final Button loginButton;
    public final ScrollView loginContainer;
    public final TextInputEditText password;
    public final TextView terms;

    private ActivityLoginBinding(ScrollView rootView, FrameLayout emailContainer, TextView forgotPassword,
                                 ProgressBar loading, Button loginButton, TextInputEditText password,
                                 TextView terms) {
        this.rootView = rootView;
        this.emailContainer = emailContainer;
        this.forgotPassword = forgotPassword;
        this.loading = loading;
        this.loginButton = loginButton;
        // loginContainer is not looked up; it is the root ScrollView, the same object getRoot()
        // returns.
        this.loginContainer = rootView;
        this.password = password;
        this.terms = terms;
    }

    public ScrollView getRoot() {
        return rootView;
    }

    public static ActivityLoginBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_login, null, false));
    }

    public static ActivityLoginBinding bind(View rootView) {
        // Arguments must follow the private constructor's parameter order. Ids are resolved once
        // here into final fields, so views added to the tree later are never picked up.
        return new ActivityLoginBinding((ScrollView) rootView, rootView.findViewById(R.id.email_container),
                rootView.findViewById(R.id.forgot_password), rootView.findViewById(R.id.loading),
                rootView.findViewById(R.id.login_button), rootView.findViewById(R.id.password),
                rootView.findViewById(R.id.terms));
    }
}
