/*
 * Supplies UploadJob with medication day entries. Pending rows come from getSyncNeeded, and reload
 * reads by local id through a DAO that returns a relation, which is unwrapped to the entry.
 * markSynced saves the server id and sets the status only for unchanged entries.
 */
package io.mbody360.tracker.jobs;

import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.dao.EMBSyncStatus;
import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.model.EMBMedicationDayEntry;

/** Uploads the medication day entries that wait for it. */
public class SendTrackMedication extends UploadJob<EMBMedicationDayEntry> {

    public static void scheduleJob() {
        new SendTrackMedication().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_MEDICATION;
    }

    @Override
    protected List<EMBMedicationDayEntry> pending(MBodyDatabase db) {
        return db.embMedicationDayEntryDao().getSyncNeeded();
    }

    @Override
    protected Long localId(EMBMedicationDayEntry entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBMedicationDayEntry entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBMedicationDayEntry entry) {
        return entry.trackId;
    }

    @Override
    protected EMBMedicationDayEntry reload(MBodyDatabase db, EMBMedicationDayEntry entry) {
        // getById yields a relation, not the entry itself; when it is null, reload returns null,
        // and otherwise it returns the wrapped entry.
        MedicationEntryWithChild rel = db.embMedicationDayEntryDao().getById(entry.id);
        return rel != null ? rel.entry : null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBMedicationDayEntry entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // With unchanged false the status is left as it was; the server id is stored in both
        // cases.
        if (unchanged) {
            entry.sync = EMBSyncStatus.SYNCED;
        }
        entry.save(db);
    }
}
