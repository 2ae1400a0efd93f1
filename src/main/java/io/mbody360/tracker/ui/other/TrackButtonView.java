/*
 * Inflates its own icon, title and check views into itself and fills them from a TrackItem.
 */
package io.mbody360.tracker.ui.other;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.mbody360.tracker.R;
import io.mbody360.tracker.track.models.TrackItem;

/** A category button of a track day: icon, title and a mark when the day has entries. */
public class TrackButtonView extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private final ImageView check;

    public TrackButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot true puts the layout's views inside this LinearLayout, so the findViewById
        // calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.view_track_button, this, true);
        icon = findViewById(R.id.track_icon);
        title = findViewById(R.id.track_title);
        check = findViewById(R.id.track_check);
    }

    public void setData(TrackItem item) {
        icon.setImageResource(item.icon);
        title.setText(item.title);
        // INVISIBLE keeps the check's space, so titles line up whether or not the day has entries.
        // The whole button's selected state follows the same flag.
        check.setVisibility(item.hasEntries ? View.VISIBLE : View.INVISIBLE);
        setSelected(item.hasEntries);
    }
}
