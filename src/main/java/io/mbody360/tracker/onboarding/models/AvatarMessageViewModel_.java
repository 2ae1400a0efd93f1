/*
 * Epoxy model that builds AvatarMessageView in code, full width and wrapping its height, and binds
 * the message and photo to it. Each setter calls onMutation before storing its value and returns
 * the model for chaining. Equality covers Epoxy's own fields plus photo and message, not the
 * Picasso instance.
 */
package io.mbody360.tracker.onboarding.models;

import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyModel;
import com.squareup.picasso.Picasso;

import java.util.Objects;

import io.mbody360.tracker.R;

/** Epoxy model of AvatarMessageView, hand-written in the generator's shape. */
public class AvatarMessageViewModel_ extends EpoxyModel<AvatarMessageView> implements AvatarMessageViewModelBuilder {
    private Picasso picasso;
    /**
     * Unset, the photo stays Uri.EMPTY, which AvatarMessageView.setPhoto skips.
     */
    private Uri photo = Uri.EMPTY;
    private CharSequence message = "";

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_avatar_message;
    }

    @Override
    public View buildView(ViewGroup parent) {
        AvatarMessageView view = new AvatarMessageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    @Override
    public void bind(AvatarMessageView view) {
        view.setMessage(message);
        view.setPhoto(picasso, photo);
    }

    @Override
    public AvatarMessageViewModel_ id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public AvatarMessageViewModel_ picasso(Picasso picasso) {
        // onMutation lets Epoxy reject changes made after the model was added to a controller.
        onMutation();
        this.picasso = picasso;
        return this;
    }

    @Override
    public AvatarMessageViewModel_ photo(Uri photo) {
        onMutation();
        this.photo = photo;
        return this;
    }

    @Override
    public AvatarMessageViewModel_ message(CharSequence message) {
        onMutation();
        this.message = message;
        return this;
    }

    @Override
    public boolean equals(Object o) {
        // Two models with the same id, photo and message are equal even with different Picasso
        // instances, so Epoxy does not rebind for that.
        if (!(o instanceof AvatarMessageViewModel_) || !super.equals(o)) return false;
        AvatarMessageViewModel_ that = (AvatarMessageViewModel_) o;
        return Objects.equals(photo, that.photo) && Objects.equals(message, that.message);
    }

    @Override
    public int hashCode() {
        return Objects.hash(super.hashCode(), photo, message);
    }
}
