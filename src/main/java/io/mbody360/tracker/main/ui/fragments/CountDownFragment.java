/*
 * Shows how many days are left before the track begins, along with the practitioner's name and
 * photo. Injection happens in onAttach, and onCreateView finds the views before binding
 * CountDownPresenter. The presenter fills them through showCountDown and setPractitioner, and
 * onDestroyView unbinds it.
 */
package io.mbody360.tracker.main.ui.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.squareup.picasso.Picasso;

import javax.inject.Inject;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.main.ui.presenters.CountDownPresenter;
import io.mbody360.tracker.main.ui.views.CountDownView;
import io.mbody360.tracker.ui.fragments.BaseFragment;

/** Shown in the Track tab until the track's first day: the days left and the practitioner. */
public class CountDownFragment extends BaseFragment implements CountDownView {

    @Inject
    CountDownPresenter presenter;

    @Inject
    Picasso picasso;

    private TextView days;
    private TextView practitioner;
    private ImageView photo;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so the presenter exists by the time it is bound
        // there.
        MBodyApplication.get(context).appComponent().plus(new MainModule()).inject(this);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_count_down, container, false);
        days = view.findViewById(R.id.days);
        practitioner = view.findViewById(R.id.practitioner);
        photo = view.findViewById(R.id.photo);
        presenter.bindView(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        presenter.unbindView(this);
        super.onDestroyView();
    }

    @Override
    public void showCountDown(int daysLeft, String startDate) {
        // daysLeft picks the plural form, for example the singular text for 1. It then serves,
        // together with startDate, as a format argument of the chosen text.
        days.setText(getResources().getQuantityString(R.plurals.count_down_days, daysLeft, daysLeft, startDate));
    }

    @Override
    public void setPractitioner(String displayName, Uri photoUri) {
        practitioner.setText(displayName);
        // Uri.EMPTY means there is no photo, so nothing is loaded and the image view keeps what it
        // has.
        if (!Uri.EMPTY.equals(photoUri)) {
            picasso.load(photoUri).into(photo);
        }
    }
}
