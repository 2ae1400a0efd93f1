package io.mbody360.tracker.db.views;

import androidx.room.DatabaseView;

import io.mbody360.tracker.model.EMBNutrition;

/** The EMBNutrition rows under the name EMBNutrition, which some DAO queries use. */
@DatabaseView(viewName = "EMBNutrition", value = "SELECT * FROM emb_nutrition")
public class EMBNutritionView extends EMBNutrition {
}
