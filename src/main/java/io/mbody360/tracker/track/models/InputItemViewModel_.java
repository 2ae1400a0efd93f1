/*
 * Describes one full-width InputItemView row for an Epoxy list: callers chain the attribute
 * setters, the controller adds the model (where three attributes are enforced), Epoxy builds the
 * view in code, and the bind methods copy the stored attributes onto it. When a row is rebound
 * from an earlier model of the same type, only attributes that differ are pushed to the view.
 * After binding, handlePostBind runs the bound listener and then asks the view to process the new
 * state. Equality and hashing compare function-typed attributes and listeners only by whether they
 * are null, which decides what diffing treats as a change.
 */
package io.mbody360.tracker.track.models;

import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;

import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.ui.adapters.InputItem;
import io.mbody360.tracker.ui.other.InputHelper;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public class InputItemViewModel_ extends EpoxyModel<InputItemView>
        implements GeneratedModel<InputItemView>, InputItemViewModelBuilder {
  private OnModelBoundListener<InputItemViewModel_, InputItemView> onModelBoundListener;
  private OnModelUnboundListener<InputItemViewModel_, InputItemView> onModelUnboundListener;

  /**
   * One bit per attribute, set by its setter in this order: units 0, inputHelper 1, parameter 2,
   * readOnly 3, isAlwaysClickable 4, usePlural 5, saveListener 6, customValidation 7; addTo checks
   * only bits 0 to 2.
   */
  private final BitSet assignedAttributes = new BitSet(8);

  private EMBUnitSystem units;

  private InputHelper inputHelper;

  private InputItem parameter;

  private boolean readOnly = false;

  private boolean isAlwaysClickable = false;

  private boolean usePlural = false;

  /**
   * Called with the edited item and the entered number; stays null unless a caller sets it.
   */
  private Function2<? super InputItem, ? super Float, Unit> saveListener = null;

  private Function1<? super Float, Boolean> customValidation = null;


  /**
   * The required-attribute checks run after super.addTo, and parameter is checked first, so a
   * model missing all three reports parameter.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!assignedAttributes.get(2)) {
      throw new IllegalStateException("A value is required for parameter");
    }

    if (!assignedAttributes.get(0)) {
      throw new IllegalStateException("A value is required for units");
    }

    if (!assignedAttributes.get(1)) {
      throw new IllegalStateException("A value is required for inputHelper");
    }
  }

  @Override
  protected InputItemView buildView(ViewGroup parent) {
    InputItemView v = new InputItemView(parent.getContext());
    // The row fills the parent's width and wraps its content's height.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final InputItemView object,
      final int position) {
    // Fails if the model was mutated after being added to the controller, catching setter calls
    // made too late.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(InputItemView object) {
    // A full bind pushes all eight attributes; parameter, units and inputHelper are written
    // straight to the view's fields, the rest go through setters.
    super.bind(object);
    object.setSaveListener(saveListener);
    object.usePlural(usePlural);
    object.parameter = parameter;
    object.setCustomValidation(customValidation);
    object.units = units;
    object.setReadOnly(readOnly);
    object.setIsAlwaysClickable(isAlwaysClickable);
    object.inputHelper = inputHelper;
  }

  @Override
  public void bind(InputItemView object, EpoxyModel previousModel) {
    // A previous model of another type gives nothing to compare against, so the full bind is used.
    if (!(previousModel instanceof InputItemViewModel_)) {
      bind(object);
      return;
    }
    InputItemViewModel_ that = (InputItemViewModel_) previousModel;
    super.bind(object);
    // The function attributes are compared only by nullness: a switch between null and non-null
    // re-sets them, but replacing one non-null function with another leaves the view's current one
    // in place.
    if ((saveListener == null) != (that.saveListener == null)) {
      object.setSaveListener(saveListener);
    }
    if (this.usePlural != that.usePlural) {
      object.usePlural(usePlural);
    }
    // Null-safe equality: both null counts as unchanged; otherwise equals decides.
    if (parameter != null ? !parameter.equals(that.parameter) : that.parameter != null) {
      object.parameter = parameter;
    }
    if ((customValidation == null) != (that.customValidation == null)) {
      object.setCustomValidation(customValidation);
    }
    if (units != null ? !units.equals(that.units) : that.units != null) {
      object.units = units;
    }
    if (readOnly != that.readOnly) {
      object.setReadOnly(readOnly);
    }
    if (isAlwaysClickable != that.isAlwaysClickable) {
      object.setIsAlwaysClickable(isAlwaysClickable);
    }
    if (inputHelper != null ? !inputHelper.equals(that.inputHelper) : that.inputHelper != null) {
      object.inputHelper = inputHelper;
    }
  }

  @Override
  public void handlePostBind(final InputItemView object, final int position) {
    // The bound listener sees the view before process runs, and the mutation check follows it, so
    // the listener must not change this model.
    if (onModelBoundListener != null) {
      onModelBoundListener.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    // process runs last, once every attribute has been copied onto the view.
    object.process();
  }

  @Override
  public InputItemViewModel_ onBind(
      OnModelBoundListener<InputItemViewModel_, InputItemView> listener) {
    onMutation();
    this.onModelBoundListener = listener;
    return this;
  }

  @Override
  public void unbind(InputItemView object) {
    super.unbind(object);
    if (onModelUnboundListener != null) {
      onModelUnboundListener.onModelUnbound(this, object);
    }
    // Both function references are cleared on unbind so the recycled view holds neither callback.
    object.setSaveListener((Function2) null);
    object.setCustomValidation((Function1) null);
  }

  @Override
  public InputItemViewModel_ onUnbind(
      OnModelUnboundListener<InputItemViewModel_, InputItemView> listener) {
    onMutation();
    this.onModelUnboundListener = listener;
    return this;
  }

  @Override
  public InputItemViewModel_ units(EMBUnitSystem units) {
    // The null check throws before the bit is set, so a failed call leaves units unassigned and
    // addTo will still reject the model.
    if (units == null) {
      throw new IllegalArgumentException("units cannot be null");
    }
    assignedAttributes.set(0);
    onMutation();
    this.units = units;
    return this;
  }

  public EMBUnitSystem units() {
    return units;
  }

  @Override
  public InputItemViewModel_ inputHelper(InputHelper inputHelper) {
    if (inputHelper == null) {
      throw new IllegalArgumentException("inputHelper cannot be null");
    }
    assignedAttributes.set(1);
    onMutation();
    this.inputHelper = inputHelper;
    return this;
  }

  public InputHelper inputHelper() {
    return inputHelper;
  }

  @Override
  public InputItemViewModel_ parameter(InputItem parameter) {
    if (parameter == null) {
      throw new IllegalArgumentException("parameter cannot be null");
    }
    assignedAttributes.set(2);
    onMutation();
    this.parameter = parameter;
    return this;
  }

  public InputItem parameter() {
    return parameter;
  }

  @Override
  public InputItemViewModel_ readOnly(boolean readOnly) {
    // Boolean attributes are optional: setting the bit records the call, and unset flags keep
    // their false default.
    assignedAttributes.set(3);
    onMutation();
    this.readOnly = readOnly;
    return this;
  }

  public boolean readOnly() {
    return readOnly;
  }

  @Override
  public InputItemViewModel_ isAlwaysClickable(boolean isAlwaysClickable) {
    assignedAttributes.set(4);
    onMutation();
    this.isAlwaysClickable = isAlwaysClickable;
    return this;
  }

  public boolean isAlwaysClickable() {
    return isAlwaysClickable;
  }

  @Override
  public InputItemViewModel_ usePlural(boolean usePlural) {
    assignedAttributes.set(5);
    onMutation();
    this.usePlural = usePlural;
    return this;
  }

  public boolean usePlural() {
    return usePlural;
  }

  @Override
  public InputItemViewModel_ saveListener(Function2<? super InputItem, ? super Float, Unit> saveListener) {
    // Null is accepted here, unlike for the three required attributes.
    assignedAttributes.set(6);
    onMutation();
    this.saveListener = saveListener;
    return this;
  }

  public Function2<? super InputItem, ? super Float, Unit> saveListener() {
    return saveListener;
  }

  @Override
  public InputItemViewModel_ customValidation(Function1<? super Float, Boolean> customValidation) {
    assignedAttributes.set(7);
    onMutation();
    this.customValidation = customValidation;
    return this;
  }

  public Function1<? super Float, Boolean> customValidation() {
    return customValidation;
  }

  @Override
  public InputItemViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public InputItemViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public InputItemViewModel_ id(long key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public InputItemViewModel_ id(CharSequence sequence) {
    super.id(sequence);
    return this;
  }

  @Override
  public InputItemViewModel_ id(CharSequence key1, CharSequence... keys) {
    super.id(key1, keys);
    return this;
  }

  @Override
  public InputItemViewModel_ id(CharSequence sequence, long l) {
    super.id(sequence, l);
    return this;
  }

  @Override
  public InputItemViewModel_ layout(int layoutRes) {
    // The view is built in code by buildView, so layout resources are rejected outright.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public InputItemViewModel_ spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    // Always spans the whole row: with a grid of 3 spans this returns 3.
    return totalSpanCount;
  }

  @Override
  public InputItemViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public InputItemViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public InputItemViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    // Same rule as layout: there is no layout resource to return.
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  protected int getViewType() {
    return 0;
  }

  @Override
  public InputItemViewModel_ reset() {
    // Clears every attribute and the assignment bits, so a reset model must have units,
    // inputHelper and parameter set again before addTo accepts it.
    onModelBoundListener = null;
    onModelUnboundListener = null;
    assignedAttributes.clear();
    units = null;
    inputHelper = null;
    parameter = null;
    readOnly = false;
    isAlwaysClickable = false;
    usePlural = false;
    saveListener = (Function2) null;
    customValidation = (Function1) null;
    super.reset();
    return this;
  }

  /**
   * Two models that differ only in which non-null save or validation function they hold compare
   * equal, so a diff reports no change for them.
   */
  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof InputItemViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    InputItemViewModel_ that = (InputItemViewModel_) o;
    // Listeners, like the function attributes, count only for being present or absent.
    if ((onModelBoundListener == null) != (that.onModelBoundListener == null)) {
      return false;
    }
    if ((onModelUnboundListener == null) != (that.onModelUnboundListener == null)) {
      return false;
    }
    if (units != null ? !units.equals(that.units) : that.units != null) {
      return false;
    }
    if (inputHelper != null ? !inputHelper.equals(that.inputHelper) : that.inputHelper != null) {
      return false;
    }
    if (parameter != null ? !parameter.equals(that.parameter) : that.parameter != null) {
      return false;
    }
    if (readOnly != that.readOnly) {
      return false;
    }
    if (isAlwaysClickable != that.isAlwaysClickable) {
      return false;
    }
    if (usePlural != that.usePlural) {
      return false;
    }
    if ((saveListener == null) != (that.saveListener == null)) {
      return false;
    }
    if ((customValidation == null) != (that.customValidation == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Mirrors equals field by field so equal models hash alike; each present listener or function
    // adds 1, e.g. a saveListener alone contributes 1 where null contributes 0.
    int result = super.hashCode();
    result = 31 * result + (onModelBoundListener != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener != null ? 1 : 0);
    result = 31 * result + (units != null ? units.hashCode() : 0);
    result = 31 * result + (inputHelper != null ? inputHelper.hashCode() : 0);
    result = 31 * result + (parameter != null ? parameter.hashCode() : 0);
    result = 31 * result + (readOnly ? 1 : 0);
    result = 31 * result + (isAlwaysClickable ? 1 : 0);
    result = 31 * result + (usePlural ? 1 : 0);
    result = 31 * result + (saveListener != null ? 1 : 0);
    result = 31 * result + (customValidation != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "InputItemViewModel_{"
        + "units_EMBUnitSystem=" + units
        + ", inputHelper_InputHelper=" + inputHelper
        + ", parameter_InputItem=" + parameter
        + ", readOnly_Boolean=" + readOnly
        + ", isAlwaysClickable_Boolean=" + isAlwaysClickable
        + ", usePlural_Boolean=" + usePlural
        + ", saveListener_Function2=" + saveListener
        + ", customValidation_Function1=" + customValidation
        + "}"
        + super.toString();
  }
}
