package io.mbody360.tracker.more.ui.activities

import androidx.appcompat.app.AppCompatActivity

/** Stand-in until the goals screen lands on this branch. */
class GoalsActivity : AppCompatActivity()
