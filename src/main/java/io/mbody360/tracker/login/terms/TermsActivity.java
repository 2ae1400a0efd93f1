/*
 * Injects a TermsPresenter on creation through a TermsComponent built from the application
 * component with a TermsModule.
 */
package io.mbody360.tracker.login.terms;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import javax.inject.Inject;

import dagger.Provides;
import dagger.Subcomponent;
import io.mbody360.tracker.MBodyApplication;

/**
 * The terms screen: its presenter is injected on creation.
 */
public class TermsActivity extends AppCompatActivity {

    @Inject
    TermsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection follows super.onCreate; presenter is null before this line.
        MBodyApplication.get(this).appComponent().plus(new TermsModule()).inject(this);
    }

    @Subcomponent(modules = TermsModule.class)
    public interface TermsComponent {
        void inject(TermsActivity termsActivity);
    }

    @dagger.Module
    public static class TermsModule {

        @Provides
        public TermsPresenter providesPresenter() {
            // Unscoped, so each injection gets a new presenter.
            return new TermsPresenter();
        }
    }
}
