/*
 * Shows and edits the elimination entry for one tracked day in a RecyclerView. onCreate reads the
 * day from the intent, injects dependencies through a TrackModule subcomponent built for that day,
 * builds the adapter from the injected objects, then binds the EliminationPresenter and starts it.
 * The presenter drives the screen through the EliminationView callbacks, which hand entries, day
 * numbers, stool qualities and the read-only flag to the adapter. Value edits come back from the
 * adapter through onSaveItem. The back key hands control to the presenter, and the screen closes
 * only once navigateBack is called.
 */
package io.mbody360.tracker.track.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.ActivityTrackEliminationBinding;
import io.mbody360.tracker.model.EMBEliminationDayEntry;
import io.mbody360.tracker.model.EMBStoolQuality;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.adapters.EliminationAdapter;
import io.mbody360.tracker.track.presenters.EliminationPresenter;
import io.mbody360.tracker.track.views.EliminationView;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.adapters.BaseItemHolder;
import io.mbody360.tracker.ui.adapters.InputItem;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

public class TrackEliminationActivity extends BaseActivity implements BaseItemHolder.InputActionListener<EMBEliminationDayEntry>, EliminationView {

    @Inject
    InputHelper inputHelper;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    @Inject
    EliminationPresenter presenter;

    @Inject
    EMBUnitSystem unitSystem;

    @Inject
    UrlCreator urlCreator;

    /**
     * Assigned from the view binding in onCreate; onSaveItem posts its update through it.
     */
    RecyclerView list;

    /**
     * Created in onCreate before the presenter is bound, so the view callbacks that write to it
     * already find it set.
     */
    private EliminationAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme has to be set before super.onCreate so that views inflated afterwards use the
        // yellow item background.
        setTheme(R.style.ItemBackgroundTheme_Yellow);
        super.onCreate(savedInstanceState);

        // When the intent carries no "dayNumber" extra, the screen falls back to day 1.
        int day = getIntent().getIntExtra("dayNumber", 1);

        // Injection has to finish before the adapter is built below, because the adapter receives
        // the injected unitSystem, inputHelper and urlCreator. The day number goes into
        // TrackModule, making it available to the injected objects.
        MBodyApplication.get(this).appComponent().plus(new TrackModule(day)).inject(this);

        ActivityTrackEliminationBinding binding = ActivityTrackEliminationBinding.inflate(getLayoutInflater());

        list = binding.list;

        setContentView(binding.getRoot());

        fillToolbar(getString(R.string.track_elimination), true);

        adapter = new EliminationAdapter(unitSystem, inputHelper, this, urlCreator);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.setAdapter(adapter);

        // The view is bound before init, so any view callback fired during init finds both the
        // activity and its adapter ready.
        presenter.bindView(this);
        presenter.init();
        // By default the caller sees the screen as cancelled; notifyChange switches the result to
        // RESULT_OK.
        setResult(RESULT_CANCELED);
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so pressing back does not finish the activity directly; it closes
        // only if navigateBack is called.
        presenter.submitChanged();
    }

    @Override
    public void navigateBack() {
        finish();
    }

    @Override
    public void saveError() {
        Toast.makeText(this, R.string.save_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Unbinds before super.onDestroy so the presenter no longer holds the activity once it is
        // destroyed.
        presenter.unbindView(this);
        super.onDestroy();
    }

    @Override
    public void onItemClicked(InputItem item, String unit, float value, int position) {
    }

    @Override
    public void onSaveItem(InputItem item, float newValue, int position) {
        // The update is posted to the list's message queue on the UI thread, so it runs after the
        // current adapter or layout work rather than during it. The presenter gets the new value
        // before the adapter shows it. The item must be an EMBEliminationDayEntry, or the cast
        // throws ClassCastException.
        runOnUiThread(() -> list.post(() -> {
            presenter.valueChange((EMBEliminationDayEntry) item, newValue);
            adapter.updateEntry(newValue);
        }));
    }

    @Override
    public void setEliminationEntry(EMBEliminationDayEntry dayEntry) {
        adapter.setEliminationEntry(dayEntry);
    }

    @Override
    public void setDayNumber(int day, int days) {
        adapter.setDayNumber(day, days);
    }

    @Override
    public void setStoolQualities(List<EMBStoolQuality> data) {
        adapter.setItems(data);
    }

    @Override
    public void notifyChange() {
        // Marks the result as OK so the calling screen can tell that something was changed here.
        setResult(RESULT_OK);
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        adapter.setIsReadOnly(readOnly);
    }
}
