/*
 * Holds a growing list of videos and binds each one to an item_video row. Each row shows the name,
 * the thumbnail through Picasso when there is one, and a click that hands the Video to the
 * listener. addAll appends and then redraws every row.
 */
package io.mbody360.tracker.main.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.main.ui.fragments.model.Video;

/** Rows of the videos list: thumbnail and name; a tap goes to the listener. */
public class VideosAdapter extends RecyclerView.Adapter<VideosAdapter.Holder> {

    public interface VideoItemClicked {
        void onVideoClicked(Video video);
    }

    private final VideoItemClicked listener;
    private final Picasso picasso;
    private final List<Video> videos = new ArrayList<>();

    public VideosAdapter(VideoItemClicked listener, Picasso picasso) {
        this.listener = listener;
        this.picasso = picasso;
    }

    /**
     * Items are appended, not replaced: adding the same list twice shows each video twice.
     */
    public void addAll(List<Video> items) {
        videos.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        Video video = videos.get(position);
        holder.name.setText(video.name());
        // A null or empty thumbnail loads nothing, and the image view keeps whatever it already
        // shows.
        if (video.thumbnail() != null && !video.thumbnail().isEmpty()) {
            picasso.load(video.thumbnail()).into(holder.thumbnail);
        }
        // The listener is set on every bind, so a recycled row reports the video it now shows.
        holder.itemView.setOnClickListener(v -> listener.onVideoClicked(video));
    }

    @Override
    public int getItemCount() {
        return videos.size();
    }

    /**
     * Finds the two views once per row, so binding does not search for them again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            name = itemView.findViewById(R.id.name);
        }
    }
}
