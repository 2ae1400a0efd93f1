/*
 * Formats medication texts for display: a styled block for a recommended product and a one-line
 * string for a day entry.
 */
package io.mbody360.tracker.main.others;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;

import javax.inject.Inject;

import io.mbody360.tracker.db.entity.relations.MedicationEntryWithChild;
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan;

/** Texts of medications: a recommended product's details, a day entry's row. */
public class MedicationHelper {

    @Inject
    public MedicationHelper() {
    }

    /** The name in bold, then the description and the recommending plan's name. */
    public CharSequence formatRecommendedMedication(RecommendedMedicationWithPlan medication) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (medication == null || medication.getEntry() == null) {
            // A null medication or entry yields an empty text rather than an error.
            return text;
        }
        text.append(medication.getEntry().name);
        // The bold span is set while the text holds only the name, and EXCLUSIVE_EXCLUSIVE keeps
        // later appends out of it.
        text.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (medication.getEntry().description != null) {
            text.append("\n\n").append(medication.getEntry().description);
        }
        if (medication.getPlan() != null && medication.getPlan().name != null) {
            text.append("\n\n").append(medication.getPlan().name);
        }
        return text;
    }

    /** "Product name: quantity" of a day entry. */
    public String formatEntry(MedicationEntryWithChild entry) {
        // Without a product the name is empty, so a quantity of 2 gives ": 2".
        String name = entry.getMedication() != null ? entry.getMedication().getPurchasedMedication().name : "";
        Float quantity = entry.getEntry().quantity;
        if (quantity == null) {
            return name;
        }
        // Whole quantities drop the decimals: 2.0 gives "2", while 2.5 gives "2.5".
        String amount = quantity == Math.rint(quantity) ? String.valueOf(quantity.intValue()) : String.valueOf(quantity);
        return name + ": " + amount;
    }
}
