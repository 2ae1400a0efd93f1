/*
 * Read-only contract for a tracker entry: its icon, label, input type, and an optional value, tags
 * and summary.
 */
package io.mbody360.tracker.ui.adapters;

public interface InputItem {

    String iconName();

    String label();

    boolean isDialogTracking();

    int inputType();

    float value();

    String itemTags();

    boolean hasValue();

    boolean hasSummary();

    String summary();

    boolean equals(Object object);

    int hashCode();
}
