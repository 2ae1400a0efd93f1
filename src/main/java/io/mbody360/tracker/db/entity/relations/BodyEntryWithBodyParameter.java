/*
 * Room maps the query's columns into entry, then runs a second query that matches
 * bodyParameterForeignId against EMBBodyParameter.id.
 */
package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import androidx.room.Relation;
import io.mbody360.tracker.model.EMBBodyDayEntry;
import io.mbody360.tracker.model.EMBBodyParameter;

/** An EMBBodyDayEntry with bodyParameter, as Room loads it. */
public class BodyEntryWithBodyParameter {
    @Embedded
    public EMBBodyDayEntry entry;
    /**
     * When no parameter row matches, bodyParameter stays null.
     */
    @Relation(parentColumn = "bodyParameterForeignId", entityColumn = "id")
    public EMBBodyParameter bodyParameter;

    public EMBBodyDayEntry getEntry() {
        return entry;
    }

    public EMBBodyParameter getBodyParameter() {
        return bodyParameter;
    }
}
