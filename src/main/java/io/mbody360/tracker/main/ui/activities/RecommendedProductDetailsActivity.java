/*
 * Shows the details of one recommended medication, whose id comes from the launching intent. The
 * record is read from the database on an IO thread and formatted by MedicationHelper. The text is
 * then set on the content view on the main thread. The Rx subscription is kept so onDestroy can
 * cancel a load still in flight.
 */
package io.mbody360.tracker.main.ui.activities;

import android.os.Bundle;
import android.widget.TextView;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.ActivityRecommendedProductDetailsBinding;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.others.MedicationHelper;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.views.ViewModifier;

import javax.inject.Inject;
import javax.inject.Named;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class RecommendedProductDetailsActivity extends BaseActivity  {

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    MBodyDatabase db;

    @Inject
    MedicationHelper medicationHelper;

    TextView content;

    private Subscription medicationSubscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before getMedication, which uses the db and medicationHelper fields.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);

        ActivityRecommendedProductDetailsBinding binding = ActivityRecommendedProductDetailsBinding.inflate(getLayoutInflater());

        content = binding.content;

        setContentView(binding.getRoot());

        getSupportActionBar().setTitle(R.string.track_cannabis);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A missing extra yields 0. Only ids above zero trigger a load, so for 0 or a negative id
        // the content view stays empty.
        long id = getIntent().getLongExtra("medication_id", 0);

        if (id > 0) {
            getMedication(id);
        }

    }

    private void getMedication(long id) {
        // With id 7, getById(db, 7) runs on an IO thread and the formatted spannable is set on the
        // main thread. Any error is only logged by its message and shown nowhere.
        medicationSubscription = Observable.just(id)
                .map(medicationId -> EMBRecommendedMedication.getById(db, medicationId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(rp ->
                        content.setText(
                                medicationHelper.formatRecommendedMedication(rp),
                                TextView.BufferType.SPANNABLE),
                        e -> Timber.e(e.getMessage()));
    }

    @Override
    protected void onDestroy() {
        // The field is still null when no load was started, because the id was not positive.
        if (medicationSubscription != null) {
            medicationSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
