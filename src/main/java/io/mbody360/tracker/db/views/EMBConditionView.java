package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBCondition;

/** The EMBCondition rows under the name EMBCondition, which some DAO queries use. */
@DatabaseView(viewName = "EMBCondition", value = "SELECT * FROM emb_condition")
public class EMBConditionView extends EMBCondition {
}
