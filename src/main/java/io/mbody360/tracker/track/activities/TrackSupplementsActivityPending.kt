package io.mbody360.tracker.track.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in so TrackDayFragment, which starts it, compiles until its screen's issue writes TrackSupplementsActivity
 * (or brings in the first-commit file from build-excludes.txt): replace this file with it.
 */
class TrackSupplementsActivity : AppCompatActivity()
