/*
 * Describes one row for an Epoxy list whose view, ContactButtonSecondaryView, is built in code
 * rather than inflated. The row holds two text attributes and a click callback. Setters record
 * each change in a bit set, call onMutation and return the model for chaining. A full bind pushes
 * every attribute to the view. The diffing bind pushes only those that differ from the previous
 * model's, using the same comparisons as equals. hashCode, equals, reset and the bound and unbound
 * listeners keep the model's identity consistent so Epoxy can detect changes and guard against
 * mutation after the model is added.
 */
package io.mbody360.tracker.main.ui.models;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.PluralsRes;
import android.support.annotation.StringRes;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.StringAttributeData;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ContactButtonSecondaryViewModel_ extends EpoxyModel<ContactButtonSecondaryView> implements GeneratedModel<ContactButtonSecondaryView>, ContactButtonSecondaryViewModelBuilder {
  private OnModelBoundListener<ContactButtonSecondaryViewModel_, ContactButtonSecondaryView> onModelBoundListener_epoxyGeneratedModel;

  private OnModelUnboundListener<ContactButtonSecondaryViewModel_, ContactButtonSecondaryView> onModelUnboundListener_epoxyGeneratedModel;

  /**
   * Bit 0 marks text as assigned, bit 1 phoneText and bit 2 the listener. reset clears all bits; 3
   * is only the initial capacity.
   */
  private final BitSet assignedAttributes_epoxyGeneratedModel = new BitSet(3);

  /**
   * Holds either a CharSequence or a string or plural resource with arguments, turned into text
   * against a Context at bind time. It starts with a null CharSequence.
   */
  private StringAttributeData textAttributeData = new StringAttributeData((CharSequence) null);

  private StringAttributeData phoneTextAttributeData = new StringAttributeData((CharSequence) null);

  /**
   * Compared only by whether it is null, in equals, hashCode and the diffing bind.
   */
  private Function0<Unit> listener;

  public ContactButtonSecondaryViewModel_() {
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
  }

  @Override
  protected ContactButtonSecondaryView buildView(ViewGroup parent) {
    ContactButtonSecondaryView v = new ContactButtonSecondaryView(parent.getContext());
    // Full width, wrapped height; with the view made in code, layout and getDefaultLayout throw
    // instead of naming a resource.
    v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return v;
  }

  @Override
  public void handlePreBind(final EpoxyViewHolder holder, final ContactButtonSecondaryView view,
      final int position) {
    // Fails with this message if the model was mutated after being added to the controller; every
    // setter calls onMutation for the same guard.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
  }

  @Override
  public void bind(ContactButtonSecondaryView object) {
    super.bind(object);
    // Resolves each StringAttributeData against the view's own Context, so a resource id becomes
    // localized text here.
    object.setPhoneText(phoneTextAttributeData.toString(object.getContext()));
    object.setListener(listener);
    object.setText(textAttributeData.toString(object.getContext()));
  }

  @Override
  public void bind(ContactButtonSecondaryView object, EpoxyModel previousModel) {
    // With no previous model of this class there is nothing to compare against, so it falls back
    // to a full bind.
    if (!(previousModel instanceof ContactButtonSecondaryViewModel_)) {
      bind(object);
      return;
    }
    ContactButtonSecondaryViewModel_ that = (ContactButtonSecondaryViewModel_) previousModel;
    super.bind(object);
    // Text is re-set only when the attribute data differs. For example, if both models hold the
    // same resource id with equal arguments, setPhoneText is skipped.
    if ((phoneTextAttributeData != null ? !phoneTextAttributeData.equals(that.phoneTextAttributeData) : that.phoneTextAttributeData != null)) {
      object.setPhoneText(phoneTextAttributeData.toString(object.getContext()));
    }
    // Pushes the listener only when one side is null and the other is not, matching how equals
    // compares listeners.
    if ((listener == null) != (that.listener == null)) {
      object.setListener(listener);
    }
    if ((textAttributeData != null ? !textAttributeData.equals(that.textAttributeData) : that.textAttributeData != null)) {
      object.setText(textAttributeData.toString(object.getContext()));
    }
  }

  @Override
  public void handlePostBind(ContactButtonSecondaryView object, int position) {
    // Runs the bound callback after the view is filled but before the post-bind mutation check, so
    // a callback that changes this model trips that check.
    if (onModelBoundListener_epoxyGeneratedModel != null) {
      onModelBoundListener_epoxyGeneratedModel.onModelBound(this, object, position);
    }
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
  }

  public ContactButtonSecondaryViewModel_ onBind(
      OnModelBoundListener<ContactButtonSecondaryViewModel_, ContactButtonSecondaryView> listener) {
    onMutation();
    this.onModelBoundListener_epoxyGeneratedModel = listener;
    return this;
  }

  @Override
  public void unbind(ContactButtonSecondaryView object) {
    super.unbind(object);
    if (onModelUnboundListener_epoxyGeneratedModel != null) {
      onModelUnboundListener_epoxyGeneratedModel.onModelUnbound(this, object);
    }
    // Clears the view's click callback so a recycled view does not keep invoking this model's
    // listener.
    object.setListener(null);
  }

  public ContactButtonSecondaryViewModel_ onUnbind(
      OnModelUnboundListener<ContactButtonSecondaryViewModel_, ContactButtonSecondaryView> listener) {
    onMutation();
    this.onModelUnboundListener_epoxyGeneratedModel = listener;
    return this;
  }

  public CharSequence getText(Context context) {
    return textAttributeData.toString(context);
  }

  public ContactButtonSecondaryViewModel_ text(@NonNull CharSequence text) {
    onMutation();
    // All text overloads share bit 0 and replace the single stored value, so the last call wins.
    assignedAttributes_epoxyGeneratedModel.set(0);
    this.textAttributeData.setValue(text);
    return this;
  }

  public ContactButtonSecondaryViewModel_ text(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    this.textAttributeData.setValue(stringRes);
    return this;
  }

  public ContactButtonSecondaryViewModel_ text(@StringRes int stringRes,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    this.textAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  public ContactButtonSecondaryViewModel_ textQuantityRes(@PluralsRes int pluralRes,
      int quantity, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(0);
    // The quantity selects the plural form and the arguments fill its placeholders.
    this.textAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public CharSequence getPhoneText(Context context) {
    return phoneTextAttributeData.toString(context);
  }

  public ContactButtonSecondaryViewModel_ phoneText(@NonNull CharSequence phoneText) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.phoneTextAttributeData.setValue(phoneText);
    return this;
  }

  public ContactButtonSecondaryViewModel_ phoneText(@StringRes int stringRes) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.phoneTextAttributeData.setValue(stringRes);
    return this;
  }

  public ContactButtonSecondaryViewModel_ phoneText(@StringRes int stringRes,
      Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.phoneTextAttributeData.setValue(stringRes, formatArgs);
    return this;
  }

  public ContactButtonSecondaryViewModel_ phoneTextQuantityRes(@PluralsRes int pluralRes,
      int quantity, Object... formatArgs) {
    onMutation();
    assignedAttributes_epoxyGeneratedModel.set(1);
    this.phoneTextAttributeData.setValue(pluralRes, quantity, formatArgs);
    return this;
  }

  public ContactButtonSecondaryViewModel_ listener(
      @Nullable Function0<Unit> listener) {
    // Unlike the text setters, the bit is set before onMutation runs.
    assignedAttributes_epoxyGeneratedModel.set(2);
    onMutation();
    this.listener = listener;
    return this;
  }

  public Function0<Unit> listener() {
    return listener;
  }

  @Override
  public ContactButtonSecondaryViewModel_ id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ id(long id1, long id2) {
    super.id(id1, id2);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ id(@Nullable CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ id(@Nullable CharSequence key, @Nullable CharSequence... otherKeys) {
    super.id(key, otherKeys);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ id(@Nullable CharSequence key, long id) {
    super.id(key, id);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ layout(@LayoutRes int layoutRes) {
    // Always throws, because there is no layout resource to substitute for the view built in
    // buildView.
    throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
  }

  @Override
  public ContactButtonSecondaryViewModel_ spanSizeOverride(@Nullable SpanSizeOverrideCallback spanSizeCallback) {
    super.spanSizeOverride(spanSizeCallback);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ show() {
    super.show();
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ show(boolean show) {
    super.show(show);
    return this;
  }

  @Override
  public ContactButtonSecondaryViewModel_ hide() {
    super.hide();
    return this;
  }

  @Override
  protected int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public ContactButtonSecondaryViewModel_ reset() {
    onModelBoundListener_epoxyGeneratedModel = null;
    onModelUnboundListener_epoxyGeneratedModel = null;
    // Resets to fresh, empty attribute data, clears the assigned bits and both callbacks, then
    // lets the base class reset its own state.
    assignedAttributes_epoxyGeneratedModel.clear();
    textAttributeData = new StringAttributeData((CharSequence) null);
    phoneTextAttributeData = new StringAttributeData((CharSequence) null);
    listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ContactButtonSecondaryViewModel_)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    ContactButtonSecondaryViewModel_ that = (ContactButtonSecondaryViewModel_) o;
    // Bound and unbound listeners affect equality only by presence, so two models with different
    // non-null callbacks compare equal.
    if ((onModelBoundListener_epoxyGeneratedModel == null) != (that.onModelBoundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((onModelUnboundListener_epoxyGeneratedModel == null) != (that.onModelUnboundListener_epoxyGeneratedModel == null)) {
      return false;
    }
    if ((textAttributeData != null ? !textAttributeData.equals(that.textAttributeData) : that.textAttributeData != null)) {
      return false;
    }
    if ((phoneTextAttributeData != null ? !phoneTextAttributeData.equals(that.phoneTextAttributeData) : that.phoneTextAttributeData != null)) {
      return false;
    }
    if ((listener == null) != (that.listener == null)) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Standard 31-multiplier hash. Listeners add 1 when present and 0 when absent, matching
    // equals, so a mutation after adding changes the hash.
    result = 31 * result + (onModelBoundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (onModelUnboundListener_epoxyGeneratedModel != null ? 1 : 0);
    result = 31 * result + (textAttributeData != null ? textAttributeData.hashCode() : 0);
    result = 31 * result + (phoneTextAttributeData != null ? phoneTextAttributeData.hashCode() : 0);
    result = 31 * result + (listener != null ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ContactButtonSecondaryViewModel_{"
        + "text_StringAttributeData=" + textAttributeData
        + ", phoneText_StringAttributeData=" + phoneTextAttributeData
        + ", listener_Function0=" + listener
        + "}"
        + super.toString();
  }

  @Override
  public int getSpanSize(int spanCount, int position, int itemCount) {
    // Returns spanCount, so the row fills a whole line; in a three-column grid it takes all 3
    // spans.
    return spanCount;
  }

  @Override
  protected int getViewType() {
    // Returns 0 rather than a layout id, since this model has no layout resource.
    return 0;
  }
}
