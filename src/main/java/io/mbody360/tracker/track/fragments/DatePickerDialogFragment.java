/*
 * Builds a themed date picker dialog that starts on the "startDate" Date argument when one is
 * given, or on the current date otherwise, and passes the chosen date to the listener the caller
 * set.
 */
package io.mbody360.tracker.track.fragments;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;

import io.mbody360.tracker.R;

import java.util.Calendar;
import java.util.Date;

import timber.log.Timber;

public class DatePickerDialogFragment extends DialogFragment {

    /**
     * This is read only in onCreateDialog, so setListener must be called before the dialog is
     * created for selections to be reported.
     */
    private DatePickerDialog.OnDateSetListener dateSetListener;

    public void setListener(DatePickerDialog.OnDateSetListener dateSetListener) {
        this.dateSetListener = dateSetListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();

        Calendar cal = Calendar.getInstance();

        if (args != null && args.containsKey("startDate")) {
            Date d = (Date) args.getSerializable("startDate");
            Timber.d("Got %s", d.toString());
            cal.setTime(d);
        }

        int year = cal.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based, as DatePickerDialog expects, so no adjustment is needed.
        int month = cal.get(Calendar.MONTH);
        int day = cal.get(Calendar.DAY_OF_MONTH);

        return new DatePickerDialog(getActivity(), R.style.TimePickerTheme, dateSetListener, year, month, day);
    }
}
