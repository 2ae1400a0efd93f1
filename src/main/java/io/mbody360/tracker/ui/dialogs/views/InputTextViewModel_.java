/*
 * Holds a text-input row's props for an Epoxy controller. The setters store the text, the label
 * and hint ints and a String listener, buildView creates the view in code, and bind passes all
 * four to its setup. equals and hashCode cover text, label and hint but not the listener.
 */
package io.mbody360.tracker.ui.dialogs.views;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;

import java.util.Objects;

import io.mbody360.tracker.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Epoxy model of InputTextView, hand-written in the generator's shape. */
public class InputTextViewModel_ extends EpoxyModel<InputTextView> implements InputTextViewModelBuilder {
    private String text = "";
    /**
     * label and hint are plain ints that default to 0 when unset; bind forwards them unchanged to
     * setup.
     */
    private int label = 0;
    private int hint = 0;
    private Function1<? super String, Unit> textListener = null;

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_input_text_view;
    }

    @Override
    public View buildView(ViewGroup parent) {
        InputTextView view = new InputTextView(parent.getContext());
        // No layout is inflated, so the params are set here: the parent's full width and a height
        // taken from the content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(InputTextView view) {
        view.setup(text, label, hint, textListener);
    }

    @Override
    public InputTextViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public InputTextViewModel_ text(String text) {
        onMutation();
        this.text = text;
        return this;
    }

    @Override
    public InputTextViewModel_ label(int label) {
        onMutation();
        this.label = label;
        return this;
    }

    @Override
    public InputTextViewModel_ hint(int hint) {
        onMutation();
        this.hint = hint;
        return this;
    }

    @Override
    public InputTextViewModel_ textListener(Function1<? super String, Unit> textListener) {
        onMutation();
        this.textListener = textListener;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof InputTextViewModel_) || !super.equals(o)) return false;
        InputTextViewModel_ that = (InputTextViewModel_) o;
        // A model that changes only textListener compares equal, so Epoxy may keep the earlier
        // bound view along with its old listener.
        return Objects.equals(text, that.text) && Objects.equals(label, that.label) && Objects.equals(hint, that.hint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), text, label, hint);
    }
}
