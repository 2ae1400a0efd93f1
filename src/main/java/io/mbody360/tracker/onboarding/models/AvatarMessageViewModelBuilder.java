package io.mbody360.tracker.onboarding.models;

import android.net.Uri;

import com.squareup.picasso.Picasso;

/** Builder of an AvatarMessageView model, in the Epoxy generator's shape (props the controller sets). */
public interface AvatarMessageViewModelBuilder {
    AvatarMessageViewModelBuilder id(CharSequence key);

    AvatarMessageViewModelBuilder picasso(Picasso picasso);

    AvatarMessageViewModelBuilder photo(Uri photo);

    AvatarMessageViewModelBuilder message(CharSequence message);
}
