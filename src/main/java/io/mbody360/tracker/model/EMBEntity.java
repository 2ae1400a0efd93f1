package io.mbody360.tracker.model;

import androidx.room.PrimaryKey;

import io.mbody360.tracker.db.MBodyDatabase;

/**
 * Base of the Room entities whose key column is "id": the local id (null until saved), the
 * server's id and the fields every configuration or plan item carries.
 */
public abstract class EMBEntity {
    @PrimaryKey(autoGenerate = true)
    public Long id;
    public String serverId;
    public String name;
    public Integer displayOrder;
    public String tags;

    /** Inserts the row when id is null, otherwise updates it; returns the local id. */
    public abstract long save(MBodyDatabase db);

    public abstract void delete(MBodyDatabase db);
}
