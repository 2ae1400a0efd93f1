/*
 * Shows a paged walkthrough of the app's drawable images, with an indicator and a toolbar button
 * that lets the user skip or finish. onCreate binds the pager and indicator, sets up the toolbar
 * button, then reads the "tour_" drawable ids off the main thread and installs the adapter. As a
 * page-change listener, the activity switches the button label between skip and done and rebuilds
 * the options menu. The "first_time" intent extra decides whether the menu appears, and whether
 * leaving opens MainActivity and closes the task or just finishes this screen.
 */
package io.mbody360.tracker.ui.activities

import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import androidx.lifecycle.lifecycleScope
import androidx.viewpager.widget.ViewPager
import io.mbody360.tracker.R
import io.mbody360.tracker.databinding.ActivityTourBinding
import io.mbody360.tracker.main.ui.activities.MainActivity
import io.mbody360.tracker.ui.adapters.TourAdapter
import io.mbody360.tracker.ui.other.PagerIndicator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TourActivity : BaseActivity(), ViewPager.OnPageChangeListener {
    lateinit var pager : ViewPager
    lateinit var indicator : PagerIndicator
    lateinit var button: Button

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the views inflated
        // afterwards.
        setTheme(R.style.ToolbarButton_Borderless)
        super.onCreate(savedInstanceState)
        ActivityTourBinding.inflate(layoutInflater).apply {
            setContentView(root)
            this@TourActivity.pager = pager
            this@TourActivity.indicator = indicator
        }

        fillToolbar(getString(R.string.tour), !isFirstTime())
        showSkipButton()

        indicator.setPager(pager)
        pager.addOnPageChangeListener(this)
        // Until this block sets the adapter, pager.adapter is null, so isLastPageShow sees a count
        // of 0.
        lifecycleScope.launchWhenCreated {
            val images = getTourDrawables()
            pager.adapter = TourAdapter(images)
            // The menu is rebuilt once the page count is known, so onCreateOptionsMenu can pick
            // the right menu.
            invalidateOptionsMenu()

        }

    }

    // Resource ids of all drawables whose name starts with "tour_"
    private suspend fun getTourDrawables() =  withContext (Dispatchers.IO) {
        // This reflects over the generated R.drawable class. Class.getFields returns fields in no
        // guaranteed order, so the pages are sorted by name.
        R.drawable::class.java.fields
            .filter {
                it.name.startsWith("tour_")
            }
            .sortedBy { it.name }
            .map {
                resources.getIdentifier(
                    it.name,
                    "drawable",
                    packageName
                )
            }
    }

    /**
     * A missing extra gives false, as does an extra set to false.
     */
    private fun isFirstTime() = intent.hasExtra("first_time") && intent.getBooleanExtra("first_time", false)

    override fun onCreateOptionsMenu(menu: Menu) : Boolean {
        // The menu is inflated only on a first-time launch; otherwise the toolbar has no menu
        // items.
        if (isFirstTime()) {
            if (isLastPageShow()) {
                menuInflater.inflate(R.menu.tour_done, menu)
            } else {
                menuInflater.inflate(R.menu.tour, menu)
            }
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return  when (item.itemId) {
            // Both items only finish this activity, unlike the toolbar button, which on a first
            // launch opens MainActivity.
            R.id.skip, R.id.done -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        // Makes onCreateOptionsMenu swap between the skip and done menus for the new page.
        invalidateOptionsMenu()
        if (isLastPageShow()) {
            button.setText(R.string.more_done)
        } else {
            button.setText(R.string.more_skip)
        }
    }

    private fun isLastPageShow() : Boolean {
        // With 3 pages, index 2 gives 2 >= 2, which is true. With no adapter the count is 0, so 0
        // >= -1: before the images load, or with no images, the last-page state holds.
        return pager.currentItem >= (pager.adapter?.count ?: 0) - 1
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    private fun showSkipButton() {
        toolbar?.run {
            button = findViewById(io.ratsani.tracker.R.id.button)
            button.setText(R.string.more_skip)
            with(button) {
                visibility = View.VISIBLE
                setOnClickListener {
                    if (isFirstTime()) {
                        val intent = Intent(this@TourActivity, MainActivity::class.java)
                        startActivity(intent)
                        // Closes this activity and those below it in the same task, so Back from
                        // MainActivity does not return to the tour.
                        finishAffinity()
                    } else {
                        finish()
                    }
                }
            }
        }

    }
}
