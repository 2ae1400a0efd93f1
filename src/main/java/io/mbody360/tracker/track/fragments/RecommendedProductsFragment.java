/*
 * Shows recommended products in a RecyclerView driven by a ProductsController and hands taps to a
 * RecommendedProductsPresenter. Dependencies are injected in onCreate through a TrackModule
 * subcomponent. The list is wired and the presenter bound in onViewCreated, and the presenter is
 * unbound in onDestroyView. The presenter answers through setProducts with the list contents and
 * through setProduct with one product's details, which open in a ProductDetailDialog.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.FragmentRecommendedProductsBinding;
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan;
import io.mbody360.tracker.model.EMBRecommendedMedication;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.adapters.ProductsController;
import io.mbody360.tracker.track.presenters.RecommendedProductsPresenter;
import io.mbody360.tracker.track.views.RecommendedProductsView;
import io.mbody360.tracker.ui.dialogs.ProductDetailDialog;
import io.mbody360.tracker.ui.fragments.BaseFragment;
import io.mbody360.tracker.ui.other.DividerItemDecoration;

import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;

/**
 * Fragment which displays a list of recommended products. Clicking an item opens a dialog with details about the item.
 */
public class RecommendedProductsFragment extends BaseFragment implements RecommendedProductsView {

    @Inject
    RecommendedProductsPresenter presenter;

    /**
     * Only set between onCreateView and onDestroyView.
     */
    FragmentRecommendedProductsBinding binding;

    ProductsController controller;

    RecyclerView list;

    public static Fragment newInstance(
    ) {
        final RecommendedProductsFragment fragment = new RecommendedProductsFragment();

        // The bundle is empty, but attaching it means getArguments() returns non-null.
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must finish here, because onViewCreated calls the presenter straight away.
        MBodyApplication.get(getContext())
                .appComponent()
                .plus(new TrackModule(0))
                .inject(this);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState
    ) {
        binding = FragmentRecommendedProductsBinding.inflate(inflater, container, false);
        list = binding.list;
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        controller = new ProductsController();
        // A click reports only the product id. The presenter loads the full product and replies
        // through setProduct. The Kotlin function type requires a Unit return.
        controller.clickListener = productId -> {
            presenter.getProduct(productId);
            return Unit.INSTANCE;
        };
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        list.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
        list.setAdapter(controller.getAdapter());

        // The view is bound before init, so any results init delivers have a view to reach.
        presenter.bindView(this);
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        // Unbinding comes before the binding is released, so presenter callbacks stop before the
        // view state goes away.
        presenter.unbindView(this);
        binding = null;
        super.onDestroyView();
    }

    /**
     * Callback which allows us to set the list of Products displayed in the list.
     *
     * @param products List of Products to display.
     */
    @Override
    public void setProducts(List<EMBRecommendedMedication> products) {
        // The controller is created in onViewCreated, so this must not be called before that
        // point.
        controller.setData(products);
    }

    @Override
    public void setProduct(RecommendedMedicationWithPlan product) {
        // Each call opens a new dialog. The title comes from product.getEntry().name, so the entry
        // must be present.
        ProductDetailDialog infoDialog = new ProductDetailDialog(getActivity());
        infoDialog.setData(product);
        infoDialog.initializeWithTitle(product.getEntry().name);
        infoDialog.show();
    }
}
