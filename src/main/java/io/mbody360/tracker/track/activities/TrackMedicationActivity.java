/*
 * setup injects the screen, sets up the create button and keeps the component so each entry dialog
 * can be injected too. setTrackEntry stores the day and asks MedicationPresenter for its entries,
 * which come back in setEntries. A new entry goes through the selection result,
 * getPurchasedMedication, setPurchasedMedication and then the dialog. A saved entry returns
 * through addNewMedication, which fetches that one entry and puts it into the list, while a
 * deletion reloads all entries of the stored day. Saves and deletions both mark the result as
 * changed.
 */
package io.mbody360.tracker.track.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import javax.inject.Inject;

import io.mbody360.tracker.R;
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.db.entity.relations.TrackDayWithTrack;
import io.mbody360.tracker.main.others.MedicationHelper;
import io.mbody360.tracker.model.EMBGoalType;
import io.mbody360.tracker.model.EMBMedicationDayEntry;
import io.mbody360.tracker.track.TrackComponent;
import io.mbody360.tracker.track.adapters.MedicationEntriesAdapter;
import io.mbody360.tracker.track.models.TrackedGoal;
import io.mbody360.tracker.track.presenters.MedicationPresenter;
import io.mbody360.tracker.track.views.MedicationTrackView;
import io.mbody360.tracker.ui.dialogs.MedicationEntryDialog;
import kotlin.Unit;

/**
 * The medication entries of one day. The toolbar's create button picks a purchased product
 * (MedicationSelectionActivity) and opens the entry editor for it; a tap on an entry opens the
 * editor on that entry.
 */
public class TrackMedicationActivity extends TrackBaseActivity implements MedicationTrackView,
        MedicationEntryDialog.Listener {

    @Inject
    MedicationPresenter presenter;

    @Inject
    MedicationHelper medicationHelper;

    /**
     * Set in setup. openEntry needs it, so no dialog can open before setup.
     */
    private TrackComponent component;
    /**
     * Built on the first getAdapter call, after setup has injected medicationHelper. setEntries
     * and setMedicationEntry use the field directly, so it must be built by the time they run.
     */
    private MedicationEntriesAdapter adapter;
    private TrackDayWithTrack trackDay;

    @Override
    public void setup(TrackComponent component) {
        this.component = component;
        component.inject(this);
        fillToolbar(getString(R.string.track_medication), true);
        setNextDrawable(R.drawable.ic_create);
        setNextVisibility(View.VISIBLE);
        setNextListener(() -> {
            startActivityForResult(new Intent(this, MedicationSelectionActivity.class),
                    MedicationSelectionActivity.REQUEST_CODE);
            // The listener is a Kotlin function type, so the Java lambda has to return Unit.
            return Unit.INSTANCE;
        });
        setPresenter(presenter);
    }

    @Override
    public RecyclerView.Adapter<RecyclerView.ViewHolder> getAdapter() {
        if (adapter == null) {
            // A tap edits the existing entry: its id, with no product.
            adapter = new MedicationEntriesAdapter(medicationHelper, entry -> openEntry(entry.getEntry().id, null));
        }
        return adapter;
    }

    /**
     * A null id with a product opens a new entry for that product; an id with no product opens
     * that stored entry.
     */
    private void openEntry(Long entryId, PurchasedMedication product) {
        MedicationEntryDialog dialog = new MedicationEntryDialog(this, this);
        component.inject(dialog);
        dialog.open(entryId, product);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, does nothing. A result without the id extra asks
        // for id 0.
        if (requestCode == MedicationSelectionActivity.REQUEST_CODE && resultCode == RESULT_OK && data != null) {
            presenter.getPurchasedMedication(data.getLongExtra(MedicationSelectionActivity.PURCHASED_MEDICATION_ID, 0L));
        }
    }

    @Override
    public void setTrackEntry(TrackDayWithTrack trackEntry) {
        trackDay = trackEntry;
        presenter.getEntries(trackEntry);
    }

    @Override
    public void setEntries(List<MedicationEntryWithChild> entries) {
        adapter.setEntries(entries);
        progress.setVisibility(View.GONE);
    }

    @Override
    public void setPurchasedMedication(PurchasedMedication medication) {
        // If the presenter finds no product, no dialog opens.
        if (medication != null) {
            openEntry(null, medication);
        }
    }

    @Override
    public void addNewMedication(EMBMedicationDayEntry entry) {
        // Only the saved entry is fetched and put into the list, not the whole day.
        notifyChange();
        presenter.getMedication(entry.id);
    }

    @Override
    public void setMedicationEntry(MedicationEntryWithChild entry) {
        adapter.put(entry);
    }

    @Override
    public void reloadMedications() {
        notifyChange();
        // Reloads using the day stored by setTrackEntry.
        presenter.getEntries(trackDay);
    }

    @Override
    public void onSaveEntry(EMBMedicationDayEntry entry) {
        presenter.saveMedication(entry);
    }

    @Override
    public void onEntryDeleted() {
        reloadMedications();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        // Read-only only hides the create button; tapping an entry still opens the dialog.
        setNextVisibility(readOnly ? View.GONE : View.VISIBLE);
    }

    @Override
    public void saveError() {
        Toast.makeText(this, R.string.save_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setTrackDay(int dayNumber, int pageCount) {
    }

    @Override
    public void setTrackedGoalType(EMBGoalType embGoalType, String goalName) {
    }

    @Override
    public void setTrackedGoal(TrackedGoal trackedGoal) {
    }
}
