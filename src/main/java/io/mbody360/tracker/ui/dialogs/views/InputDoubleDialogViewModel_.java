/*
 * Holds a two-value input row's props for an Epoxy controller. The setters store a
 * DoubleInputHolder and a listener of a Float pair, buildView creates the view in code, and bind
 * passes both to its setup. Only the holder takes part in equals and hashCode.
 */
package io.mbody360.tracker.ui.dialogs.views;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Objects;

import io.mbody360.tracker.R;
import io.mbody360.tracker.ui.dialogs.holders.DoubleInputHolder;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Epoxy model of InputDoubleDialogView, hand-written in the generator's shape. */
public class InputDoubleDialogViewModel_ extends EpoxyModel<InputDoubleDialogView> implements InputDoubleDialogViewModelBuilder {
    private DoubleInputHolder setupView = null;
    private Function1<? super Pair<Float, Float>, Unit> listener = null;

    @Override
    protected int getDefaultLayout() {
        // Epoxy uses this id as the default view type, while buildView builds the view itself in
        // code.
        return R.layout.item_input_double_dialog_view;
    }

    @Override
    public View buildView(ViewGroup parent) {
        InputDoubleDialogView view = new InputDoubleDialogView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(InputDoubleDialogView view) {
        // Both fields start null, so an unset holder or listener reaches setup as null.
        view.setup(setupView, listener);
    }

    @Override
    public InputDoubleDialogViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public InputDoubleDialogViewModel_ setupView(DoubleInputHolder setupView) {
        onMutation();
        this.setupView = setupView;
        return this;
    }

    @Override
    public InputDoubleDialogViewModel_ listener(Function1<? super Pair<Float, Float>, Unit> listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InputDoubleDialogViewModel_) || !super.equals(o)) return false;
        InputDoubleDialogViewModel_ that = (InputDoubleDialogViewModel_) o;
        // Equality rests on the holder's own equals. A new model with only a different listener
        // compares equal and may not be bound again.
        return Objects.equals(setupView, that.setupView);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), setupView);
    }
}
