/*
 * Holds the props of a spinner row, hands them to a SpinnerView on bind and, through equals and
 * hashCode, tells Epoxy when a row's shown content changed. Controllers set the props through the
 * builder methods while the model is being built, and bind then pushes label, items and selection
 * before reattaching the listeners.
 */
package io.mbody360.tracker.track.models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import io.mbody360.tracker.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Epoxy model of SpinnerView, hand-written in the generator's shape. */
public class SpinnerViewModel_ extends EpoxyModel<SpinnerView> implements SpinnerViewModelBuilder {
    private int label;
    /**
     * Starts empty so a model with no items still binds: the spinner then holds only the blank
     * placeholder at position 0.
     */
    private List<String> items = new ArrayList<>();
    /**
     * An adapter position that counts the placeholder: 0 selects the blank entry and 1 selects the
     * first of items.
     */
    private int selected;
    private Function1<? super Integer, Unit> onSelectionChange;
    private Function0<Unit> onClickedListener;

    @Override
    protected int getDefaultLayout() {
        // buildView creates the view in code, but this id still serves Epoxy as the row's view
        // type.
        return R.layout.item_spinner_view;
    }

    @Override
    public View buildView(ViewGroup parent) {
        SpinnerView view = new SpinnerView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(SpinnerView view) {
        // The listener is cleared first and this model's listener is attached only after setItems,
        // so the previous binding's callback is detached while the adapter and selection are
        // replaced.
        view.setOnSelectionChange(null);
        view.setLabel(label);
        view.setItems(items, selected);
        view.setOnSelectionChange(onSelectionChange);
        view.setOnClickedListener(onClickedListener);
    }

    @Override
    public SpinnerViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public SpinnerViewModel_ label(int label) {
        // onMutation lets Epoxy reject changes to a model already added to a controller, so every
        // prop must be set before addTo.
        onMutation();
        this.label = label;
        return this;
    }

    @Override
    public SpinnerViewModel_ items(List<String> items) {
        onMutation();
        this.items = items;
        return this;
    }

    @Override
    public SpinnerViewModel_ selected(int selected) {
        onMutation();
        this.selected = selected;
        return this;
    }

    @Override
    public SpinnerViewModel_ onSelectionChange(Function1<? super Integer, Unit> onSelectionChange) {
        onMutation();
        this.onSelectionChange = onSelectionChange;
        return this;
    }

    @Override
    public SpinnerViewModel_ onClickedListener(Function0<Unit> onClickedListener) {
        onMutation();
        this.onClickedListener = onClickedListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Listeners are left out of equals and hashCode, so a new lambda alone does not make Epoxy
        // rebind; only the state checked by super, label, selected and items counts.
        if (!(o instanceof SpinnerViewModel_) || !super.equals(o)) return false;
        SpinnerViewModel_ that = (SpinnerViewModel_) o;
        return label == that.label && selected == that.selected && Objects.equals(items, that.items);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), label, selected, items);
    }
}
