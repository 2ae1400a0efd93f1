/*
 * Inflates item_avatar_message into itself and looks up its children on each setter call. setPhoto
 * loads through the given Picasso only when the photo is not Uri.EMPTY, leaving the layout's image
 * otherwise.
 */
package io.mbody360.tracker.onboarding.models

import android.content.Context
import android.net.Uri
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.squareup.picasso.Picasso
import io.mbody360.tracker.R

/** The practitioner's photo beside a message (layout item_avatar_message). */
class AvatarMessageView(context: Context) : LinearLayout(context) {

    init {
        inflate(context, R.layout.item_avatar_message, this)
    }

    fun setMessage(message: CharSequence) {
        findViewById<TextView>(R.id.message).text = message
    }

    fun setPhoto(picasso: Picasso, photo: Uri) {
        if (photo != Uri.EMPTY) picasso.load(photo).into(findViewById<ImageView>(R.id.practitioner))
    }
}
