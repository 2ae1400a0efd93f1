package io.mbody360.tracker.main.ui.activities;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The main screen.
 */
public class MainActivity extends AppCompatActivity {
}
