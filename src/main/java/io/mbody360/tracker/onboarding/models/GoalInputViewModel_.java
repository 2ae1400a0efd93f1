/*
 * Epoxy model that builds GoalInputView in code and copies six props into it on bind. Setters call
 * onMutation, store the value and return the model for chaining. Equality and hash look at
 * readOnly, units and current, and at whether each listener is set. A fresh lambda on every build
 * therefore does not by itself make Epoxy rebind, and inputHelper is left out of both.
 */
package io.mbody360.tracker.onboarding.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Objects;

import io.mbody360.tracker.R;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.more.ui.models.GoalValue;
import io.mbody360.tracker.ui.other.InputHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/** Epoxy model of GoalInputView, hand-written in the generator's shape: props, then setupData(). */
public class GoalInputViewModel_ extends EpoxyModel<GoalInputView> implements GoalInputViewModelBuilder {
    /**
     * Until set, readOnly is false and the other props are null, and bind passes them on as they
     * are.
     */
    private boolean readOnly;
    private EMBUnitSystem units;
    private GoalValue current;
    private InputHelper inputHelper;
    private Function1<? super Float, Unit> onValueChangeListener;
    private Function3<? super Boolean, ? super Boolean, ? super Integer, Unit> onFavouriteChangeListener;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_goal_view;
    }

    @Override
    public View buildView(ViewGroup parent) {
        // Full width, with the height wrapping the content.
        GoalInputView view = new GoalInputView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(GoalInputView view) {
        view.setReadOnly(readOnly);
        view.setUnits(units);
        view.setCurrent(current);
        view.setInputHelper(inputHelper);
        view.setOnValueChangeListener(onValueChangeListener);
        view.setOnFavouriteChangeListener(onFavouriteChangeListener);
        // Runs after every setter, so setupData sees the full new set of props.
        view.setupData();
    }

    @Override
    public GoalInputViewModel_ id(long id) {
        // The long id is Epoxy's model id, which together with the props decides equality.
        super.id(id);
        return this;
    }

    @Override
    public GoalInputViewModel_ readOnly(boolean readOnly) {
        onMutation();
        this.readOnly = readOnly;
        return this;
    }

    @Override
    public GoalInputViewModel_ units(EMBUnitSystem units) {
        onMutation();
        this.units = units;
        return this;
    }

    @Override
    public GoalInputViewModel_ current(GoalValue current) {
        onMutation();
        this.current = current;
        return this;
    }

    @Override
    public GoalInputViewModel_ inputHelper(InputHelper inputHelper) {
        onMutation();
        this.inputHelper = inputHelper;
        return this;
    }

    @Override
    public GoalInputViewModel_ onValueChangeListener(Function1<? super Float, Unit> listener) {
        onMutation();
        this.onValueChangeListener = listener;
        return this;
    }

    @Override
    public GoalInputViewModel_ onFavouriteChangeListener(
            Function3<? super Boolean, ? super Boolean, ? super Integer, Unit> listener) {
        onMutation();
        this.onFavouriteChangeListener = listener;
        return this;
    }

    /** Like the generator: listeners count only as set or not. */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GoalInputViewModel_) || !super.equals(o)) return false;
        GoalInputViewModel_ that = (GoalInputViewModel_) o;
        // Example: both have readOnly true, the same units and current, and each a different but
        // non-null value listener, so they are equal. If one has no favourite listener, they are
        // not equal.
        return readOnly == that.readOnly && Objects.equals(units, that.units)
                && Objects.equals(current, that.current)
                && (onValueChangeListener == null) == (that.onValueChangeListener == null)
                && (onFavouriteChangeListener == null) == (that.onFavouriteChangeListener == null);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so equal models hash alike.
        return Objects.hash(super.hashCode(), readOnly, units, current,
                onValueChangeListener != null, onFavouriteChangeListener != null);
    }
}
