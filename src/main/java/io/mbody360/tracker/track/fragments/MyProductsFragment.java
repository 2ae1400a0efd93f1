/*
 * Lists the client's purchased products through an Epoxy controller whose rows reuse
 * ProductRowModel. The presenter is injected in onCreate, bound once the view exists and unbound
 * when the view is destroyed, and it delivers data through setProducts. reload reruns the
 * presenter's init only while a view is present. A tap casts the host activity to
 * MyProductsListener, so any activity hosting this fragment has to implement it.
 */
package io.mbody360.tracker.track.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.epoxy.TypedEpoxyController;

import java.util.List;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.databinding.FragmentRecommendedProductsBinding;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.track.TrackModule;
import io.mbody360.tracker.track.adapters.ProductRowModel;
import io.mbody360.tracker.track.presenters.MyProductsPresenter;
import io.mbody360.tracker.track.views.MyProductsView;
import io.mbody360.tracker.ui.fragments.BaseFragment;
import kotlin.Unit;

/** The client's purchased products; a tap hands the product's id to the host activity. */
public class MyProductsFragment extends BaseFragment implements MyProductsView {

    public interface MyProductsListener {
        void onProductClicked(Long itemId);
    }

    @Inject
    MyProductsPresenter presenter;

    /**
     * Each product becomes one row keyed by its id, so Epoxy can match rows across setData calls.
     */
    private final TypedEpoxyController<List<PurchasedMedication>> controller = new TypedEpoxyController<List<PurchasedMedication>>() {
        @Override
        protected void buildModels(List<PurchasedMedication> products) {
            for (PurchasedMedication product : products) {
                Long id = product.getPurchasedMedication().id;
                new ProductRowModel(product.getPurchasedMedication().name, () -> {
                    ((MyProductsListener) requireActivity()).onProductClicked(id);
                    // A Kotlin () -> Unit lambda written in Java has to return Unit.INSTANCE.
                    return Unit.INSTANCE;
                }).id(id).addTo(this);
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The module is always built with day 0 here.
        MBodyApplication.get(getContext()).appComponent().plus(new TrackModule(0)).inject(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The recommended products layout's binding is reused; only its list view is used.
        FragmentRecommendedProductsBinding binding = FragmentRecommendedProductsBinding.inflate(inflater, container, false);
        binding.list.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.list.setAdapter(controller.getAdapter());
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        presenter.bindView(this);
        // Binding comes before init, so data the presenter delivers during init can reach
        // setProducts.
        presenter.init();
    }

    @Override
    public void onDestroyView() {
        presenter.unbindView(this);
        super.onDestroyView();
    }

    public void reload() {
        // Without a view the presenter is unbound, so init is skipped; onViewCreated runs init
        // again when a view returns.
        if (getView() != null) {
            presenter.init();
        }
    }

    @Override
    public void setProducts(List<PurchasedMedication> products) {
        controller.setData(products);
    }
}
