/*
 * Two-tab screen for tracking cannabis products, where the user creates, edits, photographs and
 * deletes purchased medications in a NewProductDialog. It acts as the view for
 * MedicationSelectionPresenter. Opening or creating a product sets currentId and calls
 * createNewProduct. setDeliveryMethods builds the dialog for currentId and requests loadProduct,
 * and setProduct then fills and shows that dialog, so setProduct depends on setDeliveryMethods
 * having run first. Deletion goes through validateDeletion and is answered by productDeletable or
 * productNotDeletable.
 */
package io.mbody360.tracker.main.ui.activities;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.squareup.picasso.Picasso;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.ActivityMedicationProductsBinding;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.adapters.MedicationProductsAdapter;
import io.mbody360.tracker.track.fragments.MyProductsFragment;
import io.mbody360.tracker.track.presenters.MedicationSelectionPresenter;
import io.mbody360.tracker.track.views.MedicationSelectionView;
import io.mbody360.tracker.ui.activities.PhotoSelectionActivity;
import io.mbody360.tracker.ui.dialogs.MessageDialog;
import io.mbody360.tracker.ui.dialogs.NewProductDialog;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import kotlin.Unit;

public class MedicationProductsActivity extends PhotoSelectionActivity implements TabLayout.OnTabSelectedListener, MedicationSelectionView, MyProductsFragment.MyProductsListener {

    private ActivityMedicationProductsBinding binding;
    TabLayout tabLayout;

    ViewPager pager;
    MedicationProductsAdapter adapter;

    @Inject MedicationSelectionPresenter presenter;

    @Inject Picasso picasso;
    @Inject UrlCreator urlCreator;

    @Inject @Named("main_activity_view_modifier")
    ViewModifier viewModifier;

    /**
     * Side of the product (front or back) whose photo picker is open. The dialog's photo callbacks
     * set it, and it is cleared once onPhotoSelected hands the photo to the dialog.
     */
    String currentPhotoSelection;
    /**
     * Id of the product being edited, where 0 means a new product. setDeliveryMethods and
     * setProduct both test currentId > 0 to choose between update and create.
     */
    Long currentId = 0L;

    NewProductDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before presenter, picasso and urlCreator are used later in this
        // method and in the callbacks.
        MBodyApplication.get(this).appComponent().plus(new TrackModule(0)).inject(this);
        binding = ActivityMedicationProductsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        tabLayout = binding.tabs;
        pager =  binding.pager;
        fillToolbar(getString(R.string.track_cannabis), true);
        adapter = new MedicationProductsAdapter(this, getSupportFragmentManager());
        pager.setAdapter(adapter);

        setNextDrawable(R.drawable.ic_create);
        // The create button clears currentId, so the dialog opens in create mode.
        setNextListener(() -> {
            currentId = 0L;
            presenter.createNewProduct();
            return Unit.INSTANCE;
        });

        tabLayout.setupWithViewPager(pager);
        tabLayout.addOnTabSelectedListener(this);
        // Called once directly because adding a listener does not fire onTabSelected for the tab
        // already selected, so the initial backgrounds and button visibility would otherwise stay
        // unset.
        updateTabsBackground();
        presenter.bindView(this);
        presenter.init();
    }



    /**
     * Read only when setDeliveryMethods builds a dialog, so a setReadOnly call affects the next
     * dialog created, not one already open.
     */
    private boolean isReadOnly = false;

    @Override
    public void onError() {

    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        updateTabsBackground();
    }

    private void updateTabsBackground() {
        // Reaches the tab views through the TabLayout's first child, which holds one child view
        // per tab; this needs at least two tabs to exist.
        View firstChild = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(0);
        View secondChild = ((ViewGroup) tabLayout.getChildAt(0)).getChildAt(1);
        // Position 0 highlights the first tab and hides the create button, and position 1
        // highlights the second tab and shows it. Any other position, including -1 when no tab is
        // selected, leaves the backgrounds unchanged.
        switch (tabLayout.getSelectedTabPosition()) {
            case 0:
                firstChild.setBackground(getDrawable(R.drawable.product_selected_tab_background));
                secondChild.setBackground(getDrawable(R.drawable.product_unselected_tab_background));
                setNextVisibility(View.GONE);
                break;
            case 1:
                firstChild.setBackground(getDrawable(R.drawable.product_unselected_tab_background));
                secondChild.setBackground(getDrawable(R.drawable.product_selected_tab_background));
                setNextVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) { }

    @Override
    public void onTabReselected(TabLayout.Tab tab) { }

    @Override
    public void setMedications(List<PurchasedMedication> purchasedMedications) { }



    @Override
    protected void onPhotoSelected(Uri uri) {
        dialog.updatePhoto(uri, currentPhotoSelection);
        currentPhotoSelection="";
    }

    @Override
    protected void onPhotoError(String error) { }

    @Override
    public void setDeliveryMethods(List<EMBMedicationDeliveryMethod> deliveryMethod) {
        // An existing product (currentId > 0, e.g. 12) gets the Delete style and a new product (0)
        // gets the Normal style. The read-only flag is copied at this point.
        dialog = new NewProductDialog(this,currentId > 0 ?  R.style.CustomDialog_Delete : R.style.CustomDialog_Normal, isReadOnly);
        dialog.urlCreator = urlCreator;
        dialog.picasso = picasso;
        dialog.deliveryMethod = deliveryMethod;
        // The product is requested only after the dialog exists, because setProduct writes into
        // it.
        presenter.loadProduct(currentId);
    }

    @Override
    public void setProduct(PurchasedMedication product) {
        // Captured once, so both button labels and the negative-button handler use the same mode
        // even if currentId changes while the dialog is open.
        final boolean updateCase = currentId > 0;

        dialog.setData(product,
                () -> {
                    startPhotoSelection();
                    currentPhotoSelection = EMBPurchasedMedication.FRONT;
                    return Unit.INSTANCE;
                },
                () -> {
                    startPhotoSelection();
                    currentPhotoSelection = EMBPurchasedMedication.BACK;
                    return Unit.INSTANCE;
                },
                (photoId, side) -> {
                    presenter.deletePhoto(photoId, side);
                    return Unit.INSTANCE;
                }
                );
        dialog.initializeWithTitle(updateCase ? product.getPurchasedMedication().name : getString(R.string.new_product));
        dialog.showNegativeButtonWithText(getString(updateCase ? R.string.delete_product : R.string.cancel));
        // For an existing product, the negative button asks the presenter to validate deletion
        // instead of deleting at once; for a new product it only closes the dialog.
        dialog.setNegativeButtonListener(() -> {
            if (updateCase) {
                presenter.validateDeletion(product.getPurchasedMedication().id);
            } else {
                dialog.dismiss();
            }
            return Unit.INSTANCE;
        });
        dialog.showPositiveButtonWithText(getString(R.string.save));
        dialog.setPositiveButtonListener(() -> {
            presenter.updateMedicationChanges(dialog.getMedication());
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    @Override
    public void reloadItems() {
        adapter.reloadProducts();
    }

    @Override
    public void onProductClicked(Long itemId) {
        // Records the tapped product before the dialog is built, so it opens in update mode with
        // that id.
        currentId = itemId;
        presenter.createNewProduct();
    }

    @Override
    public void productDeletable(Long itemId) {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setData(R.string.purchased_product_deletion_confirmation_msg);
        dialog.initializeWithTitle(R.string.confirm_deletion);
        dialog.showPositiveButtonWithText(getString(R.string.ok));
        dialog.setPositiveButtonListener(() -> {
            // Confirming deletes by currentId and closes both dialogs: the local variable named
            // dialog is the confirmation, and this.dialog is the product dialog it hides.
            presenter.deleteProduct(currentId);
            dialog.dismiss();
            this.dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.showNegativeButtonWithText(getString(R.string.cancel));
        dialog.setNegativeButtonListener(() -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    @Override
    public void productNotDeletable() {
        MessageDialog dialog = new MessageDialog(this);
        dialog.setData(R.string.purchased_not_deletable_msg);
        dialog.initializeWithTitle(R.string.not_deletable);
        dialog.showPositiveButtonWithText(getString(R.string.ok));
        dialog.setPositiveButtonListener(() -> {
            dialog.dismiss();
            return Unit.INSTANCE;
        });
        dialog.show();
    }

    @Override
    public void setReadOnly(boolean readOnly) {
        this.isReadOnly = readOnly;
    }
}
