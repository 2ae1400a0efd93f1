/*
 * Gives every onboarding page injection on attach, the practitioner photo from its arguments and a
 * header filler. Pages are created through withPhoto, which stores the photo. onAttach then asks
 * the subclass to inject itself, and showHeader later reads the photo back.
 */
package io.mbody360.tracker.onboarding.fragments

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import com.squareup.picasso.Picasso
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.onboarding.OnboardingModule
import io.mbody360.tracker.ui.fragments.BaseFragment
import javax.inject.Inject

/**
 * Base of the onboarding pages: each page gets the practitioner's photo as its argument, shows it
 * with the page's message and is injected from OnboardingModule.
 */
abstract class OnboardingBaseFragment : BaseFragment() {

    interface PageListener {
        fun onNavigateBack()
        fun onNavigateNext()
    }

    @Inject
    lateinit var picasso: Picasso

    /**
     * A page created without withPhoto shows no photo rather than failing.
     */
    protected val practitionerPhoto: Uri
        get() = arguments?.getParcelable(PRACTITIONER_PHOTO) ?: Uri.EMPTY

    /**
     * Null when the host activity does not implement PageListener, so calls made through it are
     * skipped.
     */
    protected val pageListener get() = activity as? PageListener

    protected abstract fun inject(component: OnboardingModule.OnboardingComponent)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens in onAttach, before onCreateView, so picasso and the subclass fields
        // are ready when views are built.
        inject(MBodyApplication.get(context).appComponent().plus(OnboardingModule()))
    }

    /** Fills the page's header (item_avatar_message) with the practitioner and the message. */
    protected fun showHeader(view: View, @StringRes message: Int?) {
        // A null message leaves the layout's own text in place.
        message?.let { view.findViewById<TextView>(R.id.message).setText(it) }
        if (practitionerPhoto != Uri.EMPTY) picasso.load(practitionerPhoto).into(view.findViewById<ImageView>(R.id.practitioner))
    }

    companion object {
        const val PRACTITIONER_PHOTO = "practitioner_photo"

        fun <T : OnboardingBaseFragment> withPhoto(fragment: T, practitionerPhoto: Uri): T {
            fragment.arguments = Bundle().apply { putParcelable(PRACTITIONER_PHOTO, practitionerPhoto) }
            return fragment
        }
    }
}
