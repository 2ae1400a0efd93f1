package io.mbody360.tracker.ui.dialogs

import android.app.Dialog
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.TextView
import androidx.annotation.StringRes
import io.mbody360.tracker.R

/**
 * Base dialog: a title, a close button, the subclass's content and up to two buttons.
 */
open class CustomDialog(context: Context, theme: Int = 0) : Dialog(context, theme) {

    private var positiveListener: (() -> Unit)? = null
    private var negativeListener: (() -> Unit)? = null

    protected val titleView: TextView
    protected val content: FrameLayout
    private val closeButton: ImageButton
    private val positiveButton: Button
    private val negativeButton: Button
    private val buttonSpace: View

    /** Set by a positive listener once it has dealt with the dialog: the dialog then closes. */
    var isCancelled = false

    /** Dialogs that take a value (input, slider) close after their positive listener has run. */
    protected open val closesOnPositive = false

    init {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.dialog_custom)
        titleView = findViewById(R.id.dialog_title)
        content = findViewById(R.id.dialog_content)
        closeButton = findViewById(R.id.dialog_close)
        positiveButton = findViewById(R.id.dialog_positive)
        negativeButton = findViewById(R.id.dialog_negative)
        buttonSpace = findViewById(R.id.dialog_button_space)
        closeButton.setOnClickListener { cancel() }
        positiveButton.setOnClickListener {
            if (acceptsPositive()) {
                positiveListener?.invoke() ?: dismiss()
                if (isCancelled || closesOnPositive) dismiss()
            }
        }
        negativeButton.setOnClickListener { negativeListener?.invoke() ?: dismiss() }
    }

    protected fun setContent(view: View) {
        content.removeAllViews()
        content.addView(view, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    /** The value the dialog holds (input and slider dialogs). */
    open fun getValue(): Float = 0f

    /** False refuses the positive button (a dialog whose input is not valid). */
    protected open fun acceptsPositive(): Boolean = true

    fun initializeWithTitle(title: String) {
        titleView.text = title
    }

    fun initializeWithTitle(@StringRes title: Int) {
        titleView.setText(title)
    }

    fun showPositiveButtonWithText(text: String) {
        positiveButton.text = text
        positiveButton.visibility = View.VISIBLE
    }

    fun showNegativeButtonWithText(text: String) {
        negativeButton.text = text
        negativeButton.visibility = View.VISIBLE
    }

    fun setPositiveButtonListener(listener: () -> Unit) {
        positiveListener = listener
    }

    fun setNegativeButtonListener(listener: () -> Unit) {
        negativeListener = listener
    }

    fun hideCloseButton() {
        closeButton.visibility = View.GONE
    }

    fun showWithSpaceBetweenButtons() {
        buttonSpace.visibility = View.VISIBLE
        show()
    }
}
