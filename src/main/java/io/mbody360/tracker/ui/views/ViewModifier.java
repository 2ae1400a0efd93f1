/*
 * Has no state or behaviour of its own, only an injectable constructor for the dependency graph.
 */
package io.mbody360.tracker.ui.views;

import javax.inject.Inject;

public class ViewModifier {

    @Inject
    public ViewModifier() {
    }
}
