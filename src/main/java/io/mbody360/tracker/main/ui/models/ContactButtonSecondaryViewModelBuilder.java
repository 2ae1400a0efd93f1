/*
 * Declares chainable setters for a contact button row's id, texts and click action. Each returns
 * the builder so calls can be strung together.
 */
package io.mbody360.tracker.main.ui.models;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Builder of ContactButtonSecondaryViewModel_, in the shape Epoxy's processor writes.
 */
public interface ContactButtonSecondaryViewModelBuilder {

    ContactButtonSecondaryViewModelBuilder id(long id);

    ContactButtonSecondaryViewModelBuilder id(CharSequence key);

    ContactButtonSecondaryViewModelBuilder text(CharSequence text);

    ContactButtonSecondaryViewModelBuilder phoneText(CharSequence phoneText);

    /**
     * `Function0<Unit>` is Kotlin's `() -> Unit` as seen from Java, the same type
     * `ContactButtonSecondaryView.setListener` takes.
     */
    ContactButtonSecondaryViewModelBuilder listener(Function0<Unit> listener);
}
