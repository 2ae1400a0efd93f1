package io.mbody360.tracker.login;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The login screen.
 */
public class LoginActivity extends AppCompatActivity {
}
