/*
 * Shows a time picker dialog that starts at a given hour and minute and reports the chosen time to
 * an OnTimeSetListener. openDialog puts the starting time in the fragment's arguments and attaches
 * the listener before showing the fragment. onCreateDialog reads those arguments back when it
 * builds the TimePickerDialog.
 */
package io.mbody360.tracker.track.others;

import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import io.mbody360.tracker.R;

import java.util.Calendar;

public class TimePickerFragment extends DialogFragment {
    public static final String TAG = "date-picker";
    private static final String ARG_HOURS = "hours";
    private static final String ARG_MINUTES = "minutes";

    /**
     * Not stored in the arguments bundle, so each instance gets it through openDialog or
     * setListener, or, recreated, from a host activity that is a listener.
     */
    private TimePickerDialog.OnTimeSetListener listener;

    /**
     * A negative defaultHours or defaultMinutes keeps that part of the current time. For example,
     * openDialog(-1, 30, ...) opens at the current hour with minute 30.
     */
    public static void openDialog(int defaultHours, int defaultMinutes, TimePickerDialog.OnTimeSetListener listener, FragmentManager fragmentManager) {
        Bundle bundle = new Bundle();
        bundle.putInt(ARG_HOURS, defaultHours);
        bundle.putInt(ARG_MINUTES, defaultMinutes);

        // create DialogFragment with given bundle
        TimePickerFragment timePickerFragment = new TimePickerFragment();
        timePickerFragment.setArguments(bundle);
        timePickerFragment.setListener(listener);

        // open the dialog
        timePickerFragment.show(fragmentManager, TAG);
    }

    public void setListener(TimePickerDialog.OnTimeSetListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Bundle args = getArguments();
        Calendar calendar = Calendar.getInstance();
        if (args != null) {
            // The start is the current time from Calendar.getInstance(), and only the fields given
            // as zero or more overwrite it. A missing key or a negative value such as -1 leaves
            // that field at the current time.
            if (args.containsKey(ARG_HOURS) && args.getInt(ARG_HOURS) >= 0) {
                calendar.set(Calendar.HOUR_OF_DAY, args.getInt(ARG_HOURS));
            }
            if (args.containsKey(ARG_MINUTES) && args.getInt(ARG_MINUTES) >= 0) {
                calendar.set(Calendar.MINUTE, args.getInt(ARG_MINUTES));
            }
        }
        // A listener set through openDialog or setListener takes priority. The host activity is
        // used only when no listener was set, so after recreation the choice still reaches an
        // activity that implements the interface.
        if (listener == null && getActivity() instanceof TimePickerDialog.OnTimeSetListener) {
            listener = (TimePickerDialog.OnTimeSetListener) getActivity();
        }
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // The last argument false selects the 12-hour display with AM/PM. The hour passed in is
        // still 0 to 23.
        return new TimePickerDialog(getActivity(), R.style.TimePickerTheme, listener, hour, minute, false);
    }
}
