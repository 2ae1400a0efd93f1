/*
 * Shows the client's name and photo once its presenter is ready: the content starts invisible and
 * only renderView reveals it. The fragment binds itself to the presenter after finding its views
 * and unbinds when the view goes. In between, the presenter drives it through setName, setAvatar,
 * renderView and uploadAvatarError. A tap on the photo is handed to the host activity, and a new
 * photo Uri passed to updatePhoto goes to the presenter's setAvatarUri.
 */
package io.mbody360.tracker.onboarding.fragments

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import io.mbody360.tracker.R
import io.mbody360.tracker.onboarding.OnboardingModule
import io.mbody360.tracker.onboarding.presenters.OnboardingPhotoPresenter
import io.mbody360.tracker.onboarding.views.OnboardingPhotoView
import javax.inject.Inject

/** First page: the client's name and photo; a tap on the photo picks, crops and uploads a new one. */
class OnboardingPhotoFragment : OnboardingBaseFragment(), OnboardingPhotoView {

    interface OnboardingPhotoListener {
        fun onPhotoClicked()
    }

    @Inject
    lateinit var presenter: OnboardingPhotoPresenter

    private lateinit var content: View
    private lateinit var avatar: ImageView
    private lateinit var name: TextView

    override fun inject(component: OnboardingModule.OnboardingComponent) = component.inject(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_onboarding_photo, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        content = view
        avatar = view.findViewById(R.id.avatar)
        name = view.findViewById(R.id.name)
        showHeader(view, R.string.onboarding_photo_message)
        // If the host activity does not implement OnboardingPhotoListener, the cast gives null and
        // the tap does nothing.
        avatar.setOnClickListener { (activity as? OnboardingPhotoListener)?.onPhotoClicked() }
        content.visibility = View.INVISIBLE
        // Bound last, so the lateinit views are set before any presenter callback can reach them.
        presenter.bindView(this)
    }

    override fun onDestroyView() {
        presenter.unbindView(this)
        super.onDestroyView()
    }

    fun updatePhoto(uri: Uri) = presenter.setAvatarUri(uri)

    override fun setName(firstName: String, lastName: String) {
        name.text = getString(R.string.full_name, firstName, lastName)
    }

    override fun setAvatar(uri: Uri) {
        // The ic_avatar placeholder shows until Picasso has loaded the image.
        picasso.load(uri).placeholder(R.drawable.ic_avatar).into(avatar)
    }

    override fun renderView() {
        content.visibility = View.VISIBLE
    }

    override fun uploadAvatarError(uri: Uri) {
        Toast.makeText(requireContext(), R.string.onboarding_photo_upload_error, Toast.LENGTH_LONG).show()
    }

    companion object {
        fun newInstance(practitionerPhoto: Uri) = withPhoto(OnboardingPhotoFragment(), practitionerPhoto)
    }
}
