/*
 * Lists the practitioner's phone numbers and dials one when it is tapped. The view is an
 * EpoxyRecyclerView built in code. ContactPresenter is bound once the list has its controller and
 * passes the phones to showPhones, which gives them to the typed controller. buildModels then
 * turns each phone into one button model.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.airbnb.epoxy.TypedEpoxyController;
import com.squareup.picasso.Picasso;

import java.util.List;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.models.ContactButtonSecondaryViewModel_;
import io.mbody360.tracker.main.ui.presenters.ContactPresenter;
import io.mbody360.tracker.main.ui.views.ContactView;
import io.mbody360.tracker.model.EMBPhone;
import io.mbody360.tracker.ui.fragments.BaseFragment;
import kotlin.Unit;

/**
 * The practitioner's phones, one under another; a tap dials one.
 */
public class ContactFragment extends BaseFragment implements ContactView {

    @Inject
    ContactPresenter presenter;

    @Inject
    Picasso picasso;

    private final TypedEpoxyController<List<EMBPhone>> controller = new TypedEpoxyController<List<EMBPhone>>() {
        @Override
        protected void buildModels(List<EMBPhone> phones) {
            // Epoxy calls this with the list from setData; an empty list gives an empty screen.
            for (EMBPhone phone : phones) {
                new ContactButtonSecondaryViewModel_()
                        .id(phone.serverId)
                        .text(phone.name)
                        .phoneText(phone.number)
                        .listener(() -> {
                            // ACTION_DIAL opens the dialer with the number filled in, and the call
                            // itself is left to the user.
                            startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone.number)));
                            return Unit.INSTANCE;
                        })
                        .addTo(this);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Injected here, before the presenter is bound below.
        MBodyApplication.get(requireContext()).appComponent().plus(new MainModule()).inject(this);
        EpoxyRecyclerView list = new EpoxyRecyclerView(requireContext());
        // Full width, and only as tall as its rows.
        list.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
        list.setController(controller);
        presenter.bindView(this);
        return list;
    }

    @Override
    public void onDestroyView() {
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void showPhones(List<EMBPhone> phones) {
        // setData makes the controller rebuild its models from this list.
        controller.setData(phones);
    }
}
