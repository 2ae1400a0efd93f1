/*
 * A LinearLayout wraps a Material text field for an email address and checks it with
 * ValidationUtils.isEmailValid as the user types, leaves the field, or presses a keyboard action.
 * Each non-empty text change reports its validity and text to an optional callback. Losing focus
 * with an invalid address sets an error on the field, and an accepted editor action calls a second
 * optional callback. Either callback can be replaced or cleared through its setter at any time.
 */
package io.mbody360.tracker.login.password

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import io.mbody360.tracker.R
import io.mbody360.tracker.ui.extensions.getString
import io.mbody360.tracker.validation.ValidationUtils

class EmailInputLayoutView(context: Context): LinearLayout(context) {

    /**
     * Receives the validity and the current text on each non-empty change; when null, nothing is
     * notified.
     */
    private var onTextChangedListener: ((isValid: Boolean, text: String) -> Unit)? = null
    private var onEditorActionListener: (() -> Unit)? = null

    private val input: TextInputEditText

    init {
        val view = inflate(context, R.layout.text_input_layout_view, this)
        input = view.findViewById(io.ratsani.tracker.R.id.input)
        input.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Clearing the field sends no callback, so a listener keeps the last state it was
                // given.
                if (!s.isNullOrEmpty()) {
                    emailChanged(s)
                }
            }

            override fun afterTextChanged(s: Editable?) {}

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        })
        input.onFocusChangeListener = View.OnFocusChangeListener { _, isFocused ->
            emailFocusChange(isFocused)
        }
        input.setOnEditorActionListener { _, actionId, _ ->
            emailEditorAction(actionId)
        }
    }

    fun setPadding(paddingResId: Int?) {
        // A null resource id gives zero horizontal padding; the vertical padding is always zero.
        val padding = paddingResId?.let {
            context.resources.getDimensionPixelSize(it)
        } ?: 0
        findViewById<TextInputLayout>(R.id.text_input_layout).setPadding(padding, 0, padding, 0)
    }

    fun setOnTextChangedListener(listener: ((isValid: Boolean, text: String) -> Unit)?) {
        onTextChangedListener = listener
    }

    fun setOnEditorActionListener(listener: (() -> Unit)?) {
        onEditorActionListener = listener
    }

    fun setHintText(hint: CharSequence?) {
        findViewById<TextInputLayout>(R.id.text_input_layout).hint = hint
    }

    fun setIsEnabled(isEnabled: Boolean) {
        input.isEnabled = isEnabled
    }

    private fun emailFocusChange(isFocused: Boolean) {
        // The error is set here only on losing focus with an invalid address; typing alone never
        // sets it.
        if (!isFocused && !ValidationUtils.isEmailValid(input.text.toString())) {
            input.error = getString(R.string.login_error_invalid_email)
        }
    }

    private fun emailChanged(email: CharSequence) {
        val isValid = ValidationUtils.isEmailValid(email.toString())
        onTextChangedListener?.invoke(isValid, email.toString())
    }

    // Action id 0 (IME_NULL) comes from a hardware enter key
    private fun emailEditorAction(actionId: Int): Boolean {
        // Returns true, meaning the action is consumed, only when the id is the configured login
        // action or IME_NULL and the address is valid. For example, a valid address with any other
        // action id returns false, so the default handling goes on.
        return if ((actionId != resources.getInteger(R.integer.loginImeActionId) && actionId != EditorInfo.IME_NULL)
                || !ValidationUtils.isEmailValid(input.text.toString())) {
            false
        } else {
            onEditorActionListener?.invoke()
            true
        }
    }
}
