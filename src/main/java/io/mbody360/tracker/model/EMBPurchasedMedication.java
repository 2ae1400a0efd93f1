/*
 * Room row for a product the client bought. save inserts it when id is null and keeps the
 * generated key in id; otherwise it updates the existing row, and delete removes it through the
 * same DAO.
 */
package io.mbody360.tracker.model;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;
import io.mbody360.tracker.db.MBodyDatabase;

/** A product the client bought, with photos of its FRONT and BACK. */
@Entity(tableName = "EMBPurchasedMedication")
public class EMBPurchasedMedication {
    /**
     * Local key, stored in the mPurchasedMedicationId column; null until the first save.
     */
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "mPurchasedMedicationId")
    public Long id;
    public String serverId;
    public String name;
    public Long planId;
    public boolean deleted;
    public boolean disabled;
    public boolean syncNeeded;
    public String frontImage;
    public String backImage;
    public Long deliveryMethodId;

    public static final String FRONT = "front";
    public static final String BACK = "back";

    public long save(MBodyDatabase db) {
        if (id == null) {
            id = db.embPurchasedMedicationDao().insertEntity(this);
        } else {
            db.embPurchasedMedicationDao().updateEntity(this);
        }
        return id;
    }

    public void delete(MBodyDatabase db) {
        db.embPurchasedMedicationDao().deleteEntity(this);
    }
}
