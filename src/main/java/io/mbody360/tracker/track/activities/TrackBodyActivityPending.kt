package io.mbody360.tracker.track.activities

import androidx.appcompat.app.AppCompatActivity

/**
 * Stand-in so TrackDayFragment, which starts it, compiles until its screen's issue writes TrackBodyActivity
 * (or brings in the first-commit file from build-excludes.txt): replace this file with it.
 */
class TrackBodyActivity : AppCompatActivity()
