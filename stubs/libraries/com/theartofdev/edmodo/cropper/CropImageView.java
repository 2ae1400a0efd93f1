/*
 * Stand-in for Android-Image-Cropper's CropImageView (the library is not served by a registry here):
 * only the size option the app passes.
 */
package com.theartofdev.edmodo.cropper;

public class CropImageView {

    public enum RequestSizeOptions {
        /** The output is scaled down, keeping its proportions, to fit inside the requested size. */
        RESIZE_INSIDE
    }
}
