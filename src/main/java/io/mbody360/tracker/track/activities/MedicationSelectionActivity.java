/*
 * Screen that lists the user's purchased medications so one can be chosen, and returns the chosen
 * id to the caller as an activity result. The presenter pushes data back through the
 * MedicationSelectionView callbacks. setMedications fills the list, and setDeliveryMethods builds
 * the product dialog before requesting a product. setProduct wires and shows that dialog, and
 * reloadItems restarts loading. The dialog, the read-only flag and the pending photo side are
 * state shared between those callbacks and the photo-selection hooks inherited from
 * PhotoSelectionActivity.
 */
package io.mbody360.tracker.track.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.ActivityTrackBodyBinding;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.model.EMBUnitSystem;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.adapters.MedicationSelectionController;
import io.mbody360.tracker.track.presenters.MedicationSelectionPresenter;
import io.mbody360.tracker.track.views.MedicationSelectionView;
import io.mbody360.tracker.ui.activities.PhotoSelectionActivity;
import io.mbody360.tracker.ui.dialogs.NewProductDialog;
import io.mbody360.tracker.ui.other.InputHelper;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

public class MedicationSelectionActivity extends PhotoSelectionActivity implements MedicationSelectionView {

    /**
     * Intent extra key under which the chosen product id is returned with RESULT_OK.
     */
    public static final String PURCHASED_MEDICATION_ID = "medication_id";

    public static final int REQUEST_CODE = 124;

    /**
     * Read when setDeliveryMethods constructs the dialog. setReadOnly must therefore arrive before
     * that call to affect the dialog.
     */
    private boolean isReadOnly = false;

    @Inject
    MedicationSelectionPresenter presenter;

    @Inject
    UrlCreator urlCreator;

    @Inject
    Picasso picasso;

    @Inject
    EMBUnitSystem unitSystem;

    @Inject
    InputHelper inputHelper;

    RecyclerView list;
    RelativeLayout progress;

    private MedicationSelectionController controller;

    /**
     * Created in setDeliveryMethods and used by setProduct and onPhotoSelected. Those paths assume
     * it is already non-null.
     */
    NewProductDialog dialog;

    /**
     * Records which side (FRONT or BACK) the pending photo belongs to, so onPhotoSelected can
     * route the picked image. Reset to "" afterwards.
     */
    String currentPhotoSelection;

    @Inject
    @Named("main_activity_view_modifier")
    ViewModifier viewModifier;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must happen before the fields below are used. TrackModule gets day 0 because
        // the only day-dependent part, the presenter, ignores the day.
        MBodyApplication.get(this)
                .appComponent()
                .plus(new TrackModule(0))
                .inject(this);
        ActivityTrackBodyBinding activityBinding = ActivityTrackBodyBinding.inflate(getLayoutInflater());
        list = activityBinding.list;
        progress = activityBinding.container.loadingContainer;
        setContentView(activityBinding.getRoot());


        // Picking a row returns the product id with RESULT_OK and closes the screen. This
        // overrides the RESULT_CANCELED default set at the end of onCreate.
        controller = new MedicationSelectionController(inputHelper, unitSystem, productId -> {
            Intent resultIntent = new Intent();
            resultIntent.putExtra(PURCHASED_MEDICATION_ID, productId);
            setResult(Activity.RESULT_OK, resultIntent);
            finish();
            return Unit.INSTANCE;
        });
        list.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        list.setAdapter(controller.getAdapter());

        fillToolbar("Products", true);

        // The view is bound before init so that the data init produces can reach setMedications.
        presenter.bindView(this);
        presenter.init();

        // Default result, kept if the user leaves through the home button or back without picking
        // a product.
        setResult(Activity.RESULT_CANCELED);
    }

    @Override
    public void setMedications(List<PurchasedMedication> purchasedMedications) {
        controller.setData(purchasedMedications);
        // The loading overlay is hidden only once the list has data. It stays visible if loading
        // never calls back.
        progress.setVisibility(View.GONE);
    }

    @Override
    public void productNotDeletable() {

    }

    @Override
    public void productDeletable(Long productId) {

    }

    @Override
    public void setDeliveryMethods(List<EMBMedicationDeliveryMethod> methods) {
        // The dialog is rebuilt on every call, using the current isReadOnly. Then product 0L is
        // requested from the presenter.
        dialog = new NewProductDialog(this, R.style.CustomDialog_Normal, isReadOnly);
        dialog.urlCreator = urlCreator;
        dialog.picasso = picasso;
        dialog.deliveryMethod = methods;

        presenter.loadProduct(0L);
    }

    @Override
    public void onError() {
        Toast.makeText(this, R.string.medication_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setProduct(PurchasedMedication medication) {
        // The front and back callbacks start photo picking and tag the side. The third callback
        // forwards photo deletion to the presenter.
        dialog.setData(medication, () -> {
            startPhotoSelection();
            currentPhotoSelection = EMBPurchasedMedication.FRONT;
            return Unit.INSTANCE;
        }, () -> {
            startPhotoSelection();
            currentPhotoSelection = EMBPurchasedMedication.BACK;
            return Unit.INSTANCE;
        }, (id, photoId) -> {
            presenter.deletePhoto(id, photoId);
            return Unit.INSTANCE;
        });

        dialog.initializeWithTitle(R.string.new_product);

        dialog.showNegativeButtonWithText(getString(R.string.cancel));
        dialog.setNegativeButtonListener(() -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });

        dialog.showPositiveButtonWithText(getString(R.string.save));
        // Save hands the dialog's edited medication to the presenter before dismissing.
        dialog.setPositiveButtonListener(() -> {
            presenter.updateMedicationChanges(dialog.getMedication());
            dialog.dismiss();
            return Unit.INSTANCE;
        });

        dialog.show();
    }

    @Override
    public void reloadItems() {
        // Re-running init reloads the list through setMedications.
        presenter.init();
    }

    @Override
    public void setReadOnly(boolean isReadOnly) {
        this.isReadOnly = isReadOnly;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.medication, menu);
        moveTitle(getResources().getDimension(R.dimen.menu_icon_size));
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item returns true, including unmatched ids, so the super implementation is never
        // consulted. Home closes the screen with the default cancelled result.
        switch (item.getItemId()) {
            case R.id.create:
                presenter.createNewProduct();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }

    @Override
    protected void onPhotoSelected(Uri filePath) {
        // Applies the image to the side recorded when picking started, then clears the marker.
        dialog.updatePhoto(filePath, currentPhotoSelection);
        currentPhotoSelection = "";
    }

    @Override
    protected void onPhotoError(String errorMessage) {

    }
}
