/*
 * Holds no state or behavior; only its @Inject constructor exists.
 */
package io.mbody360.tracker.ui.animations;

import javax.inject.Inject;

public class UIAnimator {

    @Inject
    public UIAnimator() {
    }
}
