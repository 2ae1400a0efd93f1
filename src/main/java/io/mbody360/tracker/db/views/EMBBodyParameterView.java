package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBBodyParameter;

/** The EMBBodyParameter rows under the name EMBBodyParameter, which some DAO queries use. */
@DatabaseView(viewName = "EMBBodyParameter", value = "SELECT * FROM emb_body_parameter")
public class EMBBodyParameterView extends EMBBodyParameter {
}
