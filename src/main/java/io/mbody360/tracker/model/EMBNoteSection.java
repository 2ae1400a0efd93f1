/*
 * Note sections of the configuration, declaring no fields of its own. update empties the table,
 * inserts every item of the downloaded list and stores its timestamp as the
 * "plan_day_notes_section" version, all in one transaction.
 */
package io.mbody360.tracker.model;

import androidx.room.Entity;
import io.mbody360.tracker.api.entities.configuration.ConfigurationLists;
import io.mbody360.tracker.db.MBodyDatabase;

/** A section of the plan day notes (Nutrition, ...), ordered by displayOrder. */
@Entity(tableName = "emb_note_section")
public class EMBNoteSection extends EMBEntity {

    public static void update(MBodyDatabase db, ConfigurationLists.ItemList list) {
        db.runInTransaction(() -> {
            // Plan notes look sections up by server id, so a plan stored before this list gets
            // null section ids on its notes.
            db.embNoteSectionDao().deletePreviousData();
            for (ConfigurationLists.Item item : list.items) {
                EMBNoteSection model = new EMBNoteSection();
                item.fill(model);
                model.save(db);
            }
            EMBConfigurationListVersion.store(db, "plan_day_notes_section", list.timestamp);
        });
    }

    @Override
    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embNoteSectionDao().insertEntity(this);
        } else {
            db.embNoteSectionDao().updateEntity(this);
        }
        return id;
    }

    @Override
    public void delete(MBodyDatabase db) {
        db.embNoteSectionDao().deleteEntity(this);
    }
}
