/*
 * Runs the onboarding flow as a ViewPager of fragments built by OnboardingAdapter. onCreate
 * inflates the layout, injects the presenter through OnboardingBaseComponent and binds this view
 * to it. On every resume the presenter receives the first-time flag, and it calls back initialize,
 * which wires the indicator, builds the fragments and attaches the pager. Events from the
 * fragments (photo picks, page moves) and Google Fit results are handled here and passed on to the
 * adapter. Finishing either opens MainActivity and closes this screen, or opens TourActivity on
 * top of it.
 */
package io.mbody360.tracker.onboarding.activities

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast

import androidx.viewpager.widget.ViewPager

import com.f2prateek.rx.preferences.RxSharedPreferences
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.tasks.Task

import dagger.Module
import dagger.Provides
import dagger.Subcomponent

import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.databinding.ActivityOnboardingBinding
import io.mbody360.tracker.googlefit.GoogleFitSDK
import io.mbody360.tracker.googlefit.GoogleFitValue
import io.mbody360.tracker.main.ui.activities.MainActivity
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.onboarding.adapters.OnboardingAdapter
import io.mbody360.tracker.onboarding.fragments.OnboardingBaseFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingPhotoFragment
import io.mbody360.tracker.onboarding.fragments.OnboardingTourFragment
import io.mbody360.tracker.onboarding.presenters.OnboardingBasePresenter
import io.mbody360.tracker.onboarding.views.OnboardingBaseView
import io.mbody360.tracker.ui.activities.PhotoSelectionActivity
import io.mbody360.tracker.ui.activities.TourActivity
import io.mbody360.tracker.ui.other.CustomPagerIndicator

import javax.inject.Inject

class OnboardingActivity: PhotoSelectionActivity(),
                          GoogleFitSDK.GoogleFitResponseListener,
        OnboardingPhotoFragment.OnboardingPhotoListener,
        OnboardingTourFragment.OnboardingTourListener,
        OnboardingBaseFragment.PageListener,
        OnboardingBaseView {

    /**
     * Created on first access, so the fragments are only built once initialize runs.
     */
    private val adapter: OnboardingAdapter by lazy { OnboardingAdapter(supportFragmentManager) }

    lateinit var pager: ViewPager

    lateinit var indicator: CustomPagerIndicator

    @Inject
    lateinit var presenter: OnboardingBasePresenter

    /**
     * With no extra this is false; otherwise it is the extra's boolean value.
     */
    private fun isFirstTime() = intent.hasExtra("first_time") && intent.getBooleanExtra("first_time", true)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityOnboardingBinding.inflate(layoutInflater)
        pager = binding.pager
        indicator = binding.pagerIndicator
        setContentView(binding.root)

        // Must run before bindView, because presenter is lateinit and reading it earlier throws.
        MBodyApplication.get(this).appComponent().plus(OnboardingBaseModule()).inject(this)

        presenter.bindView(this)
    }

    override fun onResume() {
        super.onResume()
        // Called on each resume, not just the first, with the flag read from the current intent.
        presenter.checkFirstTime(isFirstTime())
    }

    override fun initialize(shouldTrackSupplements: Boolean, practitionerPhoto: Uri) {
        fillToolbar(getString(R.string.welcome), false)
        // The indicator's forward and back actions each move the pager one page with animation.
        indicator.setup(pager, { scrollTo(NEXT_PAGE) }, { scrollTo(PREV_PAGE) })

        adapter.setupFragments(shouldTrackSupplements, practitionerPhoto)
        setupPager()
    }

    override fun goToMain() = navigateToMain()

    private fun setupPager() {
        pager.adapter = adapter
        // A limit equal to the page count keeps every page's fragment alive while the user swipes
        // away from it. This depends on setupFragments having run first, so that count is filled
        // in.
        pager.offscreenPageLimit = adapter.count
    }

    /**
     * Adds the step to the current page, for example page 2 with NEXT_PAGE goes to 3. ViewPager
     * clamps out-of-range targets, so going back from page 0 stays on 0.
     */
    private fun scrollTo(page: Int) {
        pager.setCurrentItem(pager.currentItem + page, true)
    }

    override fun onPhotoClicked() {
        startPhotoSelection()
    }

    override fun onPhotoSelected(uri: Uri) {
        adapter.updatePhoto(uri)
    }

    /**
     * The error text is ignored and a generic message is shown.
     */
    override fun onPhotoError(error: String?) {
        Toast.makeText(this, R.string.something_went_wrong, Toast.LENGTH_SHORT).show()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        adapter.processFitbitToken(intent)
    }

    override fun navigateToMain() {
        presenter.finishOnboarding()
        // Clearing the extra makes isFirstTime false if this instance resumes again before finish
        // takes effect.
        getIntent().removeExtra("first_time")
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * This activity is not finished here, so leaving the tour returns to onboarding.
     */
    override fun navigateToTour() {
        presenter.finishOnboarding()
        startActivity(Intent(this, TourActivity::class.java))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the Google Fit sign-in result is handled here. A successful sign-in imports data,
        // and any other outcome is reported to the adapter as an error.
        if (requestCode == GoogleFitSDK.SIGN_IN_REQUEST) {
            val task: Task<GoogleSignInAccount> = GoogleSignIn.getSignedInAccountFromIntent(data)
            if (task.isSuccessful) {
                adapter.importGoogleFitData()
            } else {
                adapter.googleFitError()
            }
        }
    }

    override fun onNavigateBack() = scrollTo(PREV_PAGE)

    override fun onNavigateNext() = scrollTo(NEXT_PAGE)

    override fun onResultSucceed(googleFitValues: List<GoogleFitValue>) {
        adapter.saveGoogleFitData(googleFitValues)
    }

    override fun onResultFailed() {
        adapter.googleFitError()
    }

    companion object {
        /**
         * Page offsets added to the pager's current item.
         */
        private const val NEXT_PAGE =   1
        private const val PREV_PAGE = - 1
    }

    @Module
    class OnboardingBaseModule {
        /**
         * Builds the presenter from dependencies that the application graph supplies.
         */
        @Provides
        fun providesPresenter(userModel: UserModel,
                              urlCreator: UrlCreator,
                              preferences: RxSharedPreferences) =
                OnboardingBasePresenter(userModel, urlCreator, preferences)
    }

    /**
     * Created through appComponent().plus(...) in onCreate to inject this activity.
     */
    @Subcomponent(modules = [OnboardingBaseModule::class])
    interface OnboardingBaseComponent {
        fun inject(onboardingActivity: OnboardingActivity)
    }

}
