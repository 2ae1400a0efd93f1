package io.mbody360.tracker.onboarding.models;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.more.ui.models.GoalValue;
import io.mbody360.tracker.ui.other.InputHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Builder of a GoalInputView model, in the Epoxy generator's shape (props the controller sets). */
public interface GoalInputViewModelBuilder {
    GoalInputViewModelBuilder id(long id);

    GoalInputViewModelBuilder readOnly(boolean readOnly);

    GoalInputViewModelBuilder units(EMBUnitSystem units);

    GoalInputViewModelBuilder current(GoalValue current);

    GoalInputViewModelBuilder inputHelper(InputHelper inputHelper);

    /** Called with the neutral value as the user types. */
    GoalInputViewModelBuilder onValueChangeListener(Function1<? super Float, Unit> listener);

    /** Called with (checked, limit reached, favourites after the change). */
    GoalInputViewModelBuilder onFavouriteChangeListener(
            Function3<? super Boolean, ? super Boolean, ? super Integer, Unit> listener);
}
