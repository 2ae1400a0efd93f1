package io.mbody360.tracker.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import io.mbody360.tracker.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Base for screens that let the user pick or capture a photo and then crop it. Subclasses receive
 * the cropped Uri or an error message.
 */
public abstract class PhotoSelectionActivity extends BaseActivity {
    private static final String TEMP_FILE_NAME = "pickImageResult.jpeg";
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 2011;
    private static final int REQUEST_CROP_IMAGE_PERMISSION_CODE = 201;
    private static final int IMAGE_MAX_DIMENSION = 1024;

    private Uri cropImageUri;

    protected void startPhotoSelection() {
        // Camera permission is only checked when the cropper library reports it as required.
        // Otherwise the chooser opens directly.
        if (CropImage.isExplicitCameraPermissionRequired(this)) {
            // request permissions and handle the result in onRequestPermissionsResult()
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                        REQUEST_CODE_CAMERA_PERMISSION);
            } else {
                startChooseImage();
            }
        } else {
            startChooseImage();
        }
    }

    /**
     * In this method we will get the chosen image Uri from the startPickImageActivity method above
     * If there are no permissions required we will call startCropImageActivity method
     * Else if the permissions are required we are saving the imageUri, request permission
     * and handle response in onRequestPermissionsResult, unless a rationale should be shown,
     * in which case the permission is treated as denied
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful result under request code 200 is handled here. A cancelled pick does
        // nothing.
        if (requestCode == CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            final Uri imageUri = CropImage.getPickImageResultUri(this, data);

            if (CropImage.isReadExternalStoragePermissionsRequired(this, imageUri)) {
                // request permissions and handle the result in onRequestPermissionsResult() method
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                    permissionsDenied(findViewById(android.R.id.content));
                } else {
                    // Saved so the crop can start once the permission callback arrives.
                    cropImageUri = imageUri;
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                            REQUEST_CROP_IMAGE_PERMISSION_CODE);
                }
            } else {
                // no permissions required or already granted, can start crop image activity
                startCropImageActivity(imageUri);
            }

        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            // Results other than OK or the library's error code, such as a cancel, are ignored.
            if (resultCode == Activity.RESULT_OK) {
                onPhotoSelected(result.getUri());
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                onPhotoError(result.getError().getLocalizedMessage());
            }
        }
        // Runs for every request code, after this class has handled its own.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_CODE_CAMERA_PERMISSION){
            // An empty grantResults array, as happens when the request is interrupted, is treated
            // as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startChooseImage();
            } else {
                permissionsDenied(findViewById(android.R.id.content));
            }
        }
        if (requestCode == REQUEST_CROP_IMAGE_PERMISSION_CODE) {
            // Without a saved Uri there is nothing to crop, so this counts as a denial even if the
            // permission was granted.
            if (cropImageUri != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // required permissions granted, start crop image activity
                startCropImageActivity(cropImageUri);
            } else {
                permissionsDenied(findViewById(android.R.id.content));
            }
        }
    }

    private void startChooseImage() {
        // On API 30 and above the chooser is built here. Either way the pick result comes back
        // under PICK_IMAGE_CHOOSER_REQUEST_CODE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Intent intent = createImageChooserIntent();
            startActivityForResult(intent, CropImage.PICK_IMAGE_CHOOSER_REQUEST_CODE);
        } else {
            CropImage.startPickImageActivity(this);
        }
    }

    /**
     * Create chooser intent to select the source to get image from.<br>
     * The source can be camera's (ACTION_IMAGE_CAPTURE) or gallery's (ACTION_GET_CONTENT, ACTION_PICK).<br>
     * All possible sources are added to the intent chooser.<br>
     * Also the camera intent has extra EXTRA_OUTPUT pointing to a temporary file Uri.
     */
    private Intent createImageChooserIntent() {
        Intent chooserIntent = null;

        List<Intent> allIntents = new ArrayList<>();
        PackageManager packageManager = getPackageManager();

        // Camera sources are only offered when no explicit camera permission is required.
        if (!CropImage.isExplicitCameraPermissionRequired(this)) {
            // add captures intents
            List<Intent> listCam = getCameraIntents(packageManager);
            allIntents.addAll(listCam);
        }
        // add gallery intents
        List<Intent> listGallery = getGalleryIntents();
        allIntents.addAll(listGallery);

        if (!allIntents.isEmpty()){
            // the last intent becomes the chooser's main target
            Intent target = allIntents.get(allIntents.size() - 1);
            // The target is removed from the list so it is not listed a second time among the
            // initial intents.
            allIntents.remove(allIntents.size() - 1);

            // Create a chooser from the main Intent
            chooserIntent = Intent.createChooser(target, getString(R.string.pick_image));
        } else {
            chooserIntent = Intent.createChooser(new Intent(), getString(R.string.pick_image));
        }


        // Add all other intents
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, allIntents.toArray(new Parcelable[allIntents.size()]));

        return chooserIntent;
    }

    /**
     * Get an image capture intent for every camera app on the device,
     * each writing its result to a temporary file in the external cache dir
     */
    public List<Intent> getCameraIntents(PackageManager packageManager) {
        List<Intent> allIntents = new ArrayList<>();

        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The authority must match a FileProvider declared for the app, or getUriForFile throws.
        // Every camera app writes to the same temporary file, so each new capture replaces the
        // previous one.
        Uri outputFileUri = FileProvider.getUriForFile(this, "io.ratsani.tracker.provider", new File(getExternalCacheDir().getPath(), TEMP_FILE_NAME));
        List<ResolveInfo> listCam = packageManager.queryIntentActivities(captureIntent, 0);
        for (ResolveInfo res : listCam) {
            Intent intent = new Intent(captureIntent);
            // Each copy targets one camera app explicitly, so the chooser lists every camera app
            // as its own entry.
            intent.setComponent(new ComponentName(res.activityInfo.packageName, res.activityInfo.name));
            intent.setPackage(res.activityInfo.packageName);
            if (outputFileUri != null) {
                intent.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
            }
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            allIntents.add(intent);
        }
        return allIntents;
    }

    /**
     * Get all Gallery intents for getting image from one of the apps of the device that handle
     * images.
     */
    public List<Intent> getGalleryIntents() {
        List<Intent> intents = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");

        Intent config = new Intent(Intent.ACTION_PICK);
        config.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");

        intents.add(intent);
        // ACTION_PICK is added last, so the chooser uses it as the main target.
        intents.add(config);

        return intents;
    }

    private void startCropImageActivity(Uri imageUri) {
        // RESIZE_INSIDE keeps the aspect ratio and only shrinks images. For example, 4000x3000
        // becomes 1024x768, and 800x600 stays as it is.
        CropImage.activity(imageUri).setRequestedSize(IMAGE_MAX_DIMENSION, IMAGE_MAX_DIMENSION,
                CropImageView.RequestSizeOptions.RESIZE_INSIDE).start(this);
    }

    protected abstract void onPhotoSelected(Uri photoUri);

    protected abstract void onPhotoError(String error);

}
