/*
 * Fluent builder for the Epoxy model that shows one InputItem row; each setter returns the builder
 * so calls can chain. The id overloads set the model identity that Epoxy uses to match rows when
 * the list changes. The remaining setters supply the item, display options and callbacks for the
 * model.
 */
package io.mbody360.tracker.track.models;

import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.adapters.InputItem;
import io.mbody360.tracker.ui.other.InputHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public interface InputItemViewModelBuilder {
    /**
     * The listener receives the concrete InputItemViewModel_ and its InputItemView when Epoxy
     * binds or unbinds the row.
     */
    InputItemViewModelBuilder onBind(
        OnModelBoundListener<InputItemViewModel_, InputItemView> listener);

    InputItemViewModelBuilder onUnbind(
        OnModelUnboundListener<InputItemViewModel_, InputItemView> listener);

    /**
     * Ids must stay stable and unique within one list so that Epoxy can match a row across
     * rebuilds. The overloads differ only in which keys make up that id.
     */
    InputItemViewModelBuilder id(long id);

    InputItemViewModelBuilder id(long id1, long id2);

    InputItemViewModelBuilder id(CharSequence key);

    InputItemViewModelBuilder id(CharSequence key1, long id2);

    InputItemViewModelBuilder id(CharSequence key1, CharSequence... key2);

    InputItemViewModelBuilder id(Number... key);

    InputItemViewModelBuilder inputHelper(InputHelper inputHelper);

    InputItemViewModelBuilder isAlwaysClickable(boolean alwaysClickable);

    InputItemViewModelBuilder parameter(InputItem parameter);

    InputItemViewModelBuilder readOnly(boolean readOnly);

    /**
     * Called with the item and a Float. When the listener is written in Java, it must return
     * Unit.INSTANCE because the Kotlin function type expects Unit.
     */
    InputItemViewModelBuilder saveListener(
        Function2<? super InputItem, ? super Float, Unit> saveListener);

    /**
     * Lets a grid layout choose how many columns this row spans, instead of using the default
     * span.
     */
    InputItemViewModelBuilder spanSizeOverride(
        EpoxyModel.SpanSizeOverrideCallback spanSizeOverride);

    InputItemViewModelBuilder units(EMBUnitSystem units);

    InputItemViewModelBuilder usePlural(boolean usePlural);

    /**
     * Receives the candidate Float and answers with a Boolean, boxed because the parameter is a
     * Kotlin function type.
     */
    InputItemViewModelBuilder customValidation(
        Function1<? super Float, Boolean> customValidation);
}
