/*
 * Puts one padded TextView in the CustomDialog's content. Both setData overloads only set its
 * text, either from a string or from a string resource.
 */
package io.mbody360.tracker.ui.dialogs

import android.content.Context
import android.widget.TextView
import androidx.annotation.StringRes

/**
 * A dialog that shows a message.
 */
class MessageDialog(context: Context) : CustomDialog(context) {

    private val message = TextView(context).apply { setPadding(0, 16, 0, 16) }

    init {
        setContent(message)
    }

    fun setData(text: String) {
        message.text = text
    }

    fun setData(@StringRes text: Int) {
        message.setText(text)
    }
}
