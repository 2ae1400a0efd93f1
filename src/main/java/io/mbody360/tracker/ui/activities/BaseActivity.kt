/*
 * Base activity for app screens. After every setContentView overload it looks up the shared
 * toolbar, title text and next button and installs the toolbar as the support action bar, so the
 * toolbar helpers need a content view first. A forced-logout broadcast is heard from onCreate to
 * onDestroy, while the new-track and track-inactive broadcasts are heard only from onStart to
 * onStop. Both of those refresh every TrackFragment held directly by the fragment manager. It also
 * offers a main-thread runner that drops work once the activity is finishing, and a
 * permission-denied snackbar that links to the app's settings page.
 */
package io.mbody360.tracker.ui.activities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.google.android.material.snackbar.Snackbar
import io.mbody360.tracker.MBodyApplication
import io.mbody360.tracker.R
import io.mbody360.tracker.main.ui.fragments.PlanCanceledDialogFragment
import io.mbody360.tracker.splash.SplashActivity
import io.mbody360.tracker.track.fragments.TrackFragment
import io.mbody360.tracker.ui.other.PlanSelector
import io.mbody360.tracker.utils.startNewClearStackActivity
import javax.inject.Inject
import javax.inject.Named

abstract class BaseActivity : AppCompatActivity() {

    /**
     * This handler is used by runOnUiThreadIfAlive to post work when the caller is off the main
     * thread or the activity is finishing.
     */
    @Inject
    @field:Named("main_thread_handler")
    @get:JvmName("getInjectedMainThreadHandler") // Context.getMainThreadHandler() has this signature
    lateinit var mainThreadHandler: Handler

    @Inject
    lateinit var planSelector: PlanSelector

    /**
     * These stay null until setContentView runs. If the layout lacks one of the ids, the safe-call
     * helpers below do nothing for that view.
     */
    protected var toolbar: Toolbar? = null
    private var title: String? = null
    private var titleTv: TextView? = null
    private var nextButton: ImageButton? = null

    /**
     * Restarts the app from the splash screen with a cleared activity stack when the user
     * is forced to log out.
     */
    private val logoutReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            startNewClearStackActivity(this@BaseActivity,
                SplashActivity::class.java)
        }
    }
    /**
     * Handles "new_track_available" by refreshing days in every attached TrackFragment.
     */
    private val newTracksReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            refreshDays()
        }
    }
    /**
     * Handles "track_inactive" by showing the plan-canceled dialog and then refreshing days.
     */
    private val canceledTrackReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            PlanCanceledDialogFragment().show(supportFragmentManager, "PlanCanceledDialog")
            refreshDays()
        }
    }

    /**
     * onStart registers and onStop unregisters whatever this returns. An override must return the
     * same instance on both calls, or the registered receiver stays attached.
     */
    protected open fun getNewTracksReceiver(): BroadcastReceiver {
        return this.newTracksReceiver
    }

    protected open fun getCanceledTrackReceiver(): BroadcastReceiver {
        return this.canceledTrackReceiver
    }

    /**
     * All three overloads rebind the toolbar views after the content changes, so the views found
     * always belong to the current layout.
     */
    override fun setContentView(layoutResID: Int) {
        super.setContentView(layoutResID)
        setupToolbar()
    }

    override fun setContentView(view: View) {
        super.setContentView(view)
        setupToolbar()
    }

    override fun setContentView(view: View, params: ViewGroup.LayoutParams) {
        super.setContentView(view, params)
        setupToolbar()
    }

    private fun setupToolbar() {
        this.toolbar = findViewById(R.id.toolbar)
        this.titleTv = findViewById(R.id.appbarTitle)
        this.nextButton = findViewById(R.id.next_btn)
        setSupportActionBar(this.toolbar)
    }

    protected fun fillToolbar(title: String, showBack: Boolean) {
        // The action bar's own title is cleared so the text appears only in titleTv.
        supportActionBar?.title = null
        titleTv?.text = title
        if (showBack) {
            // The non-null cast throws if the layout has no back_btn, so callers passing showBack
            // need that view.
            val back = findViewById(R.id.back_btn) as ImageButton
            back.visibility = View.VISIBLE
            back.setOnClickListener { onBackPressed() }
        }
    }

    fun showBuyButton(listener: () -> Unit) {
        // The button is searched only inside the toolbar. Because of the nullable cast, a missing
        // button is skipped silently.
        val buyButton = toolbar?.findViewById(R.id.button) as Button?
        if (buyButton != null) {
            buyButton.setText(R.string.buy)
            buyButton.visibility = View.VISIBLE
            buyButton.setOnClickListener { listener() }
        }
    }

    fun setToolbarTitle(title: String) {
        titleTv?.text = title
    }

    fun showBackAndNext(showBack: Boolean, showNext: Boolean) {
        // Both buttons must exist in the layout, or the cast throws. INVISIBLE keeps their space,
        // unlike GONE.
        val back = findViewById(R.id.back_btn) as ImageButton
        val next = findViewById(R.id.next_btn) as ImageButton
        back.visibility = if (showBack) View.VISIBLE else View.INVISIBLE
        next.visibility = if (showNext) View.VISIBLE else View.INVISIBLE
    }

    fun setNextVisibility(visibility: Int) {
        nextButton?.visibility = visibility
    }

    fun setNextDrawable(resId: Int) {
        nextButton?.setImageResource(resId)
    }

    fun setNextListener(listener: () -> Unit) {
        nextButton?.setOnClickListener { listener() }
    }

    protected fun moveTitle(translateX: Float) {
        // The shift is relative to the current position: x=40 with translateX=-10 gives 30. The !!
        // makes a missing title view throw.
        titleTv?.x = titleTv!!.x + translateX
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home/up item finishes this activity rather than navigating to a parent.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered here and removed in onDestroy, so a forced logout is handled even while the
        // activity is stopped.
        LocalBroadcastManager.getInstance(this).registerReceiver(logoutReceiver,
            IntentFilter("FORCE_USER_LOGOUT"))
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(logoutReceiver)
        // The destroyed activity is handed to the app component's leak watcher before the
        // framework teardown.
        MBodyApplication.get(this).appComponent().leakCanaryProxy().watch(this)
        super.onDestroy()
    }

    override fun onStart() {
        super.onStart()
        // Track broadcasts are only listened for between onStart and onStop.
        LocalBroadcastManager.getInstance(this).registerReceiver(getNewTracksReceiver(),
            IntentFilter("new_track_available"))
        LocalBroadcastManager.getInstance(this).registerReceiver(getCanceledTrackReceiver(),
            IntentFilter("track_inactive"))
    }

    override fun onStop() {
        // Unregisters the same instances registered in onStart.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getNewTracksReceiver())
        LocalBroadcastManager.getInstance(this).unregisterReceiver(getCanceledTrackReceiver())
        super.onStop()
    }

    protected fun runOnUiThreadIfAlive(runnable: Runnable) {
        // The runnable runs at once only on the main thread of a live activity. Otherwise it is
        // posted, and isFinishing is checked again at run time, so work is dropped if the activity
        // finishes in between.
        if (Looper.myLooper() == Looper.getMainLooper() && !isFinishing()) {
            runnable.run()
        } else {
            mainThreadHandler.post(object : Runnable {
                override fun run() {
                    if (!isFinishing()) {
                        runnable.run()
                    }
                }
            })
        }
    }

    /**
     * Show a snackbar if a permission has been denied
     *
     * @param view view the snackbar is shown on
     */
    protected fun permissionsDenied(view: View) {
        val snackbarText = getString(R.string.permissions_educate_denied)
        Snackbar.make(view, snackbarText, Snackbar.LENGTH_LONG)
            .setAction(getString(R.string.permissions_educate_settings_action),
                object : View.OnClickListener {
                    override fun onClick(v: View) {
                        openAppSettingsScreen()
                    }
                })
            .show()
    }

    private fun openAppSettingsScreen() {
        // Opens this package's system details page. NO_HISTORY and EXCLUDE_FROM_RECENTS keep that
        // page out of the back stack and the recents list.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)

        intent.setData(Uri.fromParts("package", packageName, null))
        startActivityForResult(intent, 1)
    }

    private fun refreshDays() {
        // Only fragments held directly by this manager are visited. TrackFragments nested as child
        // fragments are not refreshed.
        for (fragment in this.supportFragmentManager.fragments) {
            if (fragment is TrackFragment) {
                fragment.refreshDays()
            }
        }
    }
}
