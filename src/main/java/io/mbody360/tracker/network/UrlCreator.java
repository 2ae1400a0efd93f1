/*
 * Turns ids into image Uris using two stored preference strings, and turns files into content Uris
 * through FileProvider. The three photo methods share one builder, so they resolve ids the same
 * way.
 */
package io.mbody360.tracker.network;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.f2prateek.rx.preferences.RxSharedPreferences;

import java.io.File;

import javax.inject.Inject;

/**
 * Builds the addresses of images and files from the configuration stored by the splash screen.
 */
public class UrlCreator {

    private final RxSharedPreferences preferences;

    @Inject
    public UrlCreator(RxSharedPreferences preferences) {
        this.preferences = preferences;
    }

    public Uri practitionerPhoto(String photoId) {
        return photo(photoId);
    }

    public Uri profilePhoto(String photoId) {
        return photo(photoId);
    }

    public Uri productPhoto(String photoId) {
        return photo(photoId);
    }

    /**
     * An image is found under resources_base_url + profile_image_path + its id.
     */
    private Uri photo(String photoId) {
        String baseUrl = preferences.getString("resources_base_url").get();
        // A missing id or a missing base returns Uri.EMPTY instead of a partial address.
        if (photoId == null || photoId.isEmpty() || baseUrl == null) {
            return Uri.EMPTY;
        }
        String path = preferences.getString("profile_image_path", "").get();
        return Uri.parse(baseUrl).buildUpon().appendEncodedPath(path).appendEncodedPath(photoId).build();
    }

    public Uri getAppFileUri(Context context, File file) {
        // getUriForFile throws IllegalArgumentException unless this authority matches a provider
        // declared in the manifest that covers the file's directory.
        return FileProvider.getUriForFile(context, "io.ratsani.tracker.provider", file);
    }
}
