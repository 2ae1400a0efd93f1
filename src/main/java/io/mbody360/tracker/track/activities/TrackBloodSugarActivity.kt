/*
 * Blood sugar list built on BodyParameterEntriesActivity, where each row item wraps an entry with
 * its day moment. The dialog and the row text both use the BloodSugar-named unit system and input
 * helper instead of the body measure ones, and values are formatted with the undefined input type.
 */
package io.mbody360.tracker.track.activities

import io.mbody360.tracker.R
import io.mbody360.tracker.db.entity.relations.BloodSugarEntryWithDayMoment
import io.mbody360.tracker.model.EMBBloodSugarEntry
import io.mbody360.tracker.model.EMBInputType
import io.mbody360.tracker.model.EMBUnitSystem
import io.mbody360.tracker.track.TrackComponent
import io.mbody360.tracker.track.presenters.CustomBloodSugarPresenter
import io.mbody360.tracker.track.views.TrackBloodSugarView
import io.mbody360.tracker.ui.other.InputHelper
import io.mbody360.tracker.utils.getValue
import javax.inject.Inject
import javax.inject.Named

/** The day's blood sugar readings, each at a time and a day moment, in the blood sugar units. */
class TrackBloodSugarActivity : BodyParameterEntriesActivity<BloodSugarEntryWithDayMoment>(), TrackBloodSugarView {

    @Inject
    @field:Named("BloodSugar")
    lateinit var bloodSugarUnitSystem: EMBUnitSystem

    @Inject
    @field:Named("BloodSugar")
    lateinit var bloodSugarInputHelper: InputHelper

    @Inject
    lateinit var presenter: CustomBloodSugarPresenter

    override val entriesPresenter get() = presenter
    override val titleRes get() = R.string.body_blood_sugar
    /**
     * Passed both to the dialog controller and to getValue in rowText.
     */
    override val inputType get() = EMBInputType.EMBInputTypeUndefined.number
    override val dialogUnitSystem get() = bloodSugarUnitSystem
    override val dialogInputHelper get() = bloodSugarInputHelper

    override fun setup(component: TrackComponent) {
        component.inject(this)
        setPresenter(presenter)
    }

    /**
     * The wrapper gets a fresh entry at once, since readingOf hands item.entry to the dialog.
     */
    override fun newEntry() = BloodSugarEntryWithDayMoment().also { it.entry = EMBBloodSugarEntry() }

    override fun readingOf(item: BloodSugarEntryWithDayMoment) = item.entry

    override fun loadEntries() = presenter.getBloodSugarEntries()

    /**
     * A missing time or day moment shows as empty text, leaving the separating spaces in place.
     */
    override fun rowText(item: BloodSugarEntryWithDayMoment): CharSequence =
        "${item.entry.time ?: ""}  ${item.dayMoment?.name ?: ""}  " +
            getValue(bloodSugarUnitSystem, bloodSugarInputHelper, item.entry.bloodSugarLevel.toString(), inputType)

    override fun setEntries(entries: List<BloodSugarEntryWithDayMoment>) {
        rows.setItems(entries)
    }
}
