/*
 * Shows the notes of one plan day as HTML. The PlanDay arrives as a serializable extra, and its
 * name titles the toolbar at first. PlanPresenter is then bound and asked for the day through
 * dayClicked. It answers with showDay, which sets the title again and loads the HTML into the
 * WebView.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Bundle;
import android.webkit.WebView;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.fragments.model.PlanDay;
import io.mbody360.tracker.main.ui.presenters.PlanPresenter;
import io.mbody360.tracker.main.ui.views.PlanView;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

/** The notes of one plan day (extra PLAN_DAY), as PlanPresenter writes them in HTML. */
public class PlanActivity extends BaseActivity implements PlanView {

    public static final String PLAN_DAY = "plan_day";

    @Inject
    PlanPresenter presenter;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    private WebView content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);
        setContentView(R.layout.activity_web_content);
        content = findViewById(R.id.content);
        // The opener must set this extra, since day.name() is read right after.
        PlanDay day = (PlanDay) getIntent().getSerializableExtra(PLAN_DAY);
        fillToolbar(day.name(), true);
        presenter.bindView(this);
        // The view is bound before the day is requested, so the presenter has somewhere to send
        // its answer.
        presenter.dayClicked(day);
    }

    @Override
    protected void onDestroy() {
        presenter.unbindView(this);
        super.onDestroy();
    }

    /** The day list is the Plan tab's (PlanFragment). */
    @Override
    public void setDays(List<PlanDay> days) {
    }

    @Override
    public void showDay(String html, String name) {
        fillToolbar(name, true);
        // With a null base URL, relative links in the page have no origin to resolve against; the
        // text is read as utf-8.
        content.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
