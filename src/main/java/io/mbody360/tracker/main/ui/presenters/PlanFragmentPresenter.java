package io.mbody360.tracker.main.ui.presenters;

import javax.inject.Inject;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.ui.formatters.HtmlFormatter;

/** The Plan tab's presenter: the plan's day list of PlanPresenter (a day opens in PlanActivity). */
public class PlanFragmentPresenter extends PlanPresenter {

    @Inject
    public PlanFragmentPresenter(MBodyDatabase db, UserModel model, HtmlFormatter formatter) {
        super(db, model, formatter);
    }
}
