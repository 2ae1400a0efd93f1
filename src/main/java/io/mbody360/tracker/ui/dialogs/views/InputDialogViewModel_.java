/*
 * Holds one input-dialog row's props for an Epoxy controller. The chained setters record values,
 * buildView creates the view in code, and bind passes all seven props to the view's setup in one
 * call. Epoxy's diffing uses equals and hashCode to decide whether a row must be bound again, and
 * these cover only text, unit, fieldInputType and minMax.
 */
package io.mbody360.tracker.ui.dialogs.views;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Objects;

import io.mbody360.tracker.R;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.other.InputHelper;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Epoxy model of InputDialogView, hand-written in the generator's shape. */
public class InputDialogViewModel_ extends EpoxyModel<InputDialogView> implements InputDialogViewModelBuilder {
    private String text = "";
    private boolean unit = false;
    private EMBUnitSystem units = null;
    private InputHelper inputHelper = null;
    private int fieldInputType = 0;
    private Pair<String, String> minMax = null;
    private Function1<? super Float, Unit> textListener = null;

    @Override
    protected int getDefaultLayout() {
        // By default Epoxy also takes this layout id as the model's view type, so it separates
        // these rows from other kinds even though buildView never inflates it.
        return R.layout.item_input_dialog_view;
    }

    @Override
    public View buildView(ViewGroup parent) {
        InputDialogView view = new InputDialogView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(InputDialogView view) {
        // Argument order must match setup's parameters. Any prop not set reaches the view as its
        // field default, which is null for the object props.
        view.setup(text, unit, units, inputHelper, fieldInputType, minMax, textListener);
    }

    @Override
    public InputDialogViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public InputDialogViewModel_ text(String text) {
        // onMutation runs before the field changes, so Epoxy's check against altering a model
        // already added to a controller can stop the call first.
        onMutation();
        this.text = text;
        return this;
    }

    @Override
    public InputDialogViewModel_ unit(boolean unit) {
        onMutation();
        this.unit = unit;
        return this;
    }

    @Override
    public InputDialogViewModel_ units(EMBUnitSystem units) {
        onMutation();
        this.units = units;
        return this;
    }

    @Override
    public InputDialogViewModel_ inputHelper(InputHelper inputHelper) {
        onMutation();
        this.inputHelper = inputHelper;
        return this;
    }

    @Override
    public InputDialogViewModel_ fieldInputType(int fieldInputType) {
        onMutation();
        this.fieldInputType = fieldInputType;
        return this;
    }

    @Override
    public InputDialogViewModel_ minMax(Pair<String, String> minMax) {
        onMutation();
        this.minMax = minMax;
        return this;
    }

    @Override
    public InputDialogViewModel_ textListener(Function1<? super Float, Unit> textListener) {
        onMutation();
        this.textListener = textListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // A new model that differs only in units, inputHelper or textListener compares equal, so
        // Epoxy may keep the bound view without calling bind again.
        if (!(o instanceof InputDialogViewModel_) || !super.equals(o)) return false;
        InputDialogViewModel_ that = (InputDialogViewModel_) o;
        return Objects.equals(text, that.text) && Objects.equals(unit, that.unit) && Objects.equals(fieldInputType, that.fieldInputType) && Objects.equals(minMax, that.minMax);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), text, unit, fieldInputType, minMax);
    }
}
