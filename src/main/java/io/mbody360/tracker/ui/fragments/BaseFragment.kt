package io.mbody360.tracker.ui.fragments

import android.os.Handler
import androidx.fragment.app.Fragment
import javax.inject.Inject
import javax.inject.Named

/**
 * Base fragment: runs presenter callbacks on the main thread while the fragment is still added.
 */
abstract class BaseFragment : Fragment() {

    @Inject
    @field:Named("main_thread_handler")
    lateinit var mainThreadHandler: Handler

    protected fun runOnUiThreadIfFragmentAlive(runnable: Runnable) {
        mainThreadHandler.post {
            if (isAdded && !isDetached) {
                runnable.run()
            }
        }
    }
}
