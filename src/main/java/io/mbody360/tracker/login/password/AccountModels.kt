/*
 * Defines the Epoxy models that the forgot and reset password controllers add to build their
 * forms. Each bind writes the model's values and callbacks onto the recycled view. EmailModel
 * builds its EmailInputLayoutView in code, while the others inflate their layouts. InputModel
 * keeps its TextWatcher in the EditText's tag so the next bind can remove it before adding a new
 * one.
 */
package io.mbody360.tracker.login.password

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.airbnb.epoxy.EpoxyModel
import com.google.android.material.textfield.TextInputLayout
import io.mbody360.tracker.R

/*
 * Epoxy rows of the forgot and reset password screens. Models whose state can change between
 * builds compare it in equals, so Epoxy rebinds them when it does.
 */

/** A line of text; a link when it has a click action. */
internal class TextModel(@StringRes private val text: Int, private val onClick: (() -> Unit)? = null) :
    EpoxyModel<TextView>() {

    override fun getDefaultLayout() = R.layout.item_account_text

    override fun bind(view: TextView) {
        view.setText(text)
        if (onClick != null) {
            view.setTextColor(ContextCompat.getColor(view.context, R.color.colorPrimary))
            view.setOnClickListener { onClick.invoke() }
        }
    }
}

/** The email field; reports each change and the keyboard action of a valid email. */
internal class EmailModel(
    private val isEnabled: Boolean,
    private val onChanged: (Boolean, String) -> Unit,
    private val onAction: () -> Unit
) : EpoxyModel<EmailInputLayoutView>() {

    override fun getDefaultLayout() = R.layout.text_input_layout_view

    /**
     * The view is built in code here; getDefaultLayout still supplies the model's layout id.
     */
    override fun buildView(parent: ViewGroup): View = EmailInputLayoutView(parent.context).apply {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        setPadding(R.dimen.account_horizontal_padding)
        setHintText(context.getString(R.string.login_email))
    }

    override fun bind(view: EmailInputLayoutView) {
        view.setIsEnabled(isEnabled)
        view.setOnTextChangedListener(onChanged)
        view.setOnEditorActionListener(onAction)
    }

    /**
     * Callbacks are not compared, so a rebuild that only changes lambdas keeps the listeners from
     * the last bind.
     */
    override fun equals(other: Any?) = super.equals(other) && (other as EmailModel).isEnabled == isEnabled

    override fun hashCode() = 31 * super.hashCode() + isEnabled.hashCode()
}

/** A text field showing [text] when first bound, and [error] (0: none). */
internal class InputModel(
    @StringRes private val hint: Int,
    private val inputType: Int,
    private val text: String,
    @StringRes private val error: Int,
    private val onChanged: (String) -> Unit
) : EpoxyModel<TextInputLayout>() {

    override fun getDefaultLayout() = R.layout.item_account_input

    override fun bind(view: TextInputLayout) {
        val input = view.findViewById<EditText>(R.id.account_input)
        (input.tag as? TextWatcher)?.let { input.removeTextChangedListener(it) }
        view.hint = view.context.getString(hint)
        input.inputType = inputType
        // Skipping an equal text keeps the cursor where it is; because the controller stores each
        // keystroke, a rebind for a new error finds the same text.
        if (input.text.toString() != text) {
            input.setText(text)
        }
        // An error of 0 sets null and clears the shown error; any other value is looked up as a
        // string resource.
        view.error = if (error == 0) null else view.context.getString(error)
        val watcher = object : TextWatcher {
            override fun afterTextChanged(s: Editable) = onChanged(s.toString())

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        }
        input.addTextChangedListener(watcher)
        // Stored in the tag so that the next bind on this view finds and removes it.
        input.tag = watcher
    }

    /**
     * Only error is compared and text is left out, so a new error makes Epoxy rebind the field
     * while typed text alone does not.
     */
    override fun equals(other: Any?) = super.equals(other) && (other as InputModel).error == error

    override fun hashCode() = 31 * super.hashCode() + error
}

/** The screen's action button, replaced by a spinner while loading. */
internal class ButtonModel(
    @StringRes private val text: Int,
    private val isEnabled: Boolean,
    private val isLoading: Boolean,
    private val onClick: () -> Unit
) : EpoxyModel<View>() {

    override fun getDefaultLayout() = R.layout.item_account_button

    override fun bind(view: View) {
        val button = view.findViewById<Button>(R.id.account_button)
        button.setText(text)
        button.isEnabled = isEnabled
        // INVISIBLE keeps the button's space while the spinner shows; otherwise the spinner is set
        // to GONE.
        button.visibility = if (isLoading) View.INVISIBLE else View.VISIBLE
        button.setOnClickListener { onClick() }
        view.findViewById<View>(R.id.account_loading).visibility = if (isLoading) View.VISIBLE else View.GONE
    }

    override fun equals(other: Any?) =
        super.equals(other) && (other as ButtonModel).isEnabled == isEnabled && other.isLoading == isLoading

    /**
     * Combines the same two flags that equals compares, so equal models always have equal hashes.
     */
    override fun hashCode() = 31 * (31 * super.hashCode() + isEnabled.hashCode()) + isLoading.hashCode()
}
