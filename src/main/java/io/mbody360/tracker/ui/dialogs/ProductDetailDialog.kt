/*
 * Shows a recommended product's description. Its positive button starts
 * RecommendedProductDetailsActivity for that product and then closes the dialog. Call setData
 * before showing, since it sets the text and adds the button.
 */
package io.mbody360.tracker.ui.dialogs

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan
import io.mbody360.tracker.main.ui.activities.RecommendedProductDetailsActivity

/** A recommended product's description; "Details" opens its details screen. */
class ProductDetailDialog(private val activity: Activity) : CustomDialog(activity) {

    private val text = TextView(activity).apply { setPadding(0, 16, 0, 16) }

    init {
        setContent(text)
    }

    fun setData(product: RecommendedMedicationWithPlan) {
        text.text = product.entry.description
        showPositiveButtonWithText(activity.getString(R.string.product_details))
        setPositiveButtonListener {
            // The product id is passed under the "medication_id" extra key.
            activity.startActivity(Intent(activity, RecommendedProductDetailsActivity::class.java)
                .putExtra("medication_id", product.entry.id))
            dismiss()
        }
    }
}
