/*
 * ProfileRowModel keeps each row's state values in an array and adds their contents to Epoxy's
 * equality and hash. AvatarModel, TextRowModel, UnitsModel and SwitchModel pass it the values they
 * show and fill their layouts in bind. The radio and switch rows detach their listener before
 * setting the shown state and attach it after, so binding never reports a change back.
 */
package io.mbody360.tracker.profile.controllers

import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Switch
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModel
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R

/*
 * Epoxy rows of the profile. Each compares the state it shows in equals, so Epoxy rebinds a row
 * when its state changes; the listeners are left out.
 */

internal abstract class ProfileRowModel<V : View>(private vararg val state: Any?) : EpoxyModel<V>() {

    override fun equals(other: Any?) =
        super.equals(other) && state.contentEquals((other as ProfileRowModel<*>).state)

    /**
     * Example: SwitchModel states (title, true, false) and (title, true, true) differ in contents,
     * so turning on loading gives a new hash and a rebind.
     */
    override fun hashCode() = 31 * super.hashCode() + state.contentHashCode()
}

/** The client's photo (tap: pick another) and name. */
internal class AvatarModel(private val uri: Uri?, private val name: String, private val onClick: () -> Unit) :
    ProfileRowModel<View>(uri, name) {

    override fun getDefaultLayout() = R.layout.item_profile_avatar

    override fun bind(view: View) {
        val avatar = view.findViewById<ImageView>(R.id.profile_avatar)
        // Without a photo the placeholder resource is set, which also replaces an image left in a
        // recycled view.
        if (uri == null || uri == Uri.EMPTY) {
            avatar.setImageResource(R.drawable.no_profile_picture)
        } else {
            // Picasso comes from the application's component.
            MBodyApplication.get(view.context).appComponent().picasso().load(uri).into(avatar)
        }
        avatar.setOnClickListener { onClick() }
        view.findViewById<TextView>(R.id.profile_name).text = name
    }
}

/** A line of text; a link when it has a click action. */
internal class TextRowModel(
    private val value: String = "",
    @StringRes private val text: Int = 0,
    private val onClick: (() -> Unit)? = null
) : ProfileRowModel<TextView>(value, text) {

    override fun getDefaultLayout() = R.layout.item_account_text

    override fun bind(view: TextView) {
        // A text of 0 means no resource: TextRowModel(appVersion) shows the version string, while
        // TextRowModel(text = R.string.change_password) shows the resource.
        if (text != 0) view.setText(text) else view.text = value
        if (onClick != null) {
            // Only rows with an action get the primary colour and a click listener.
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimary))
            view.setOnClickListener { onClick.invoke() }
        }
    }
}

/** A choice between imperial (first) and metric units; reports whether imperial is chosen. */
internal class UnitsModel(
    @StringRes private val title: Int,
    @StringRes private val imperial: Int,
    @StringRes private val metric: Int,
    private val isImperial: Boolean,
    private val onChanged: (Boolean) -> Unit
) : ProfileRowModel<View>(title, isImperial) {

    override fun getDefaultLayout() = R.layout.item_profile_units

    override fun bind(view: View) {
        view.findViewById<TextView>(R.id.profile_units_title).setText(title)
        view.findViewById<RadioButton>(R.id.profile_unit_imperial).setText(imperial)
        view.findViewById<RadioButton>(R.id.profile_unit_metric).setText(metric)
        val group = view.findViewById<RadioGroup>(R.id.profile_units)
        // Detached before check, so setting the shown choice does not call onChanged.
        group.setOnCheckedChangeListener(null)
        group.check(if (isImperial) R.id.profile_unit_imperial else R.id.profile_unit_metric)
        // Reports true only for the imperial button; checking metric gives false.
        group.setOnCheckedChangeListener { _, checked -> onChanged(checked == R.id.profile_unit_imperial) }
    }
}

/** A switch with a spinner shown while its change is in progress. */
internal class SwitchModel(
    @StringRes private val title: Int,
    private val isChecked: Boolean,
    private val isLoading: Boolean,
    private val onChanged: (Boolean) -> Unit
) : ProfileRowModel<View>(title, isChecked, isLoading) {

    override fun getDefaultLayout() = R.layout.item_profile_switch

    override fun bind(view: View) {
        val switch = view.findViewById<Switch>(R.id.profile_switch)
        switch.setText(title)
        // Detached first, so restoring isChecked on a bound or recycled view does not call
        // onChanged.
        switch.setOnCheckedChangeListener(null)
        switch.isChecked = isChecked
        // While loading, the switch is disabled, so the user cannot toggle it mid-change.
        switch.isEnabled = !isLoading
        switch.setOnCheckedChangeListener { _, checked -> onChanged(checked) }
        view.findViewById<ProgressBar>(R.id.profile_progress).visibility = if (isLoading) View.VISIBLE else View.GONE
    }
}
