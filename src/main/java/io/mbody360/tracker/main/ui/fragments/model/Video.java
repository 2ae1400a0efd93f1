package io.mbody360.tracker.main.ui.fragments.model;

import android.net.Uri;

import io.mbody360.tracker.model.EMBVideo;

/**
 * A plan video as the videos list shows it: its player (type YOUTUBE, VIMEO or VIMEO_PRIVATE, or
 * empty when the address is none of those) and the id the player knows it by.
 */
public final class Video {

    private final String name;
    private final String thumbnail;
    private final String type;
    private final String videoId;

    private Video(String name, String thumbnail, String type, String videoId) {
        this.name = name;
        this.thumbnail = thumbnail;
        this.type = type;
        this.videoId = videoId;
    }

    /** Reads the player and the id from the video's address. */
    public static Video from(EMBVideo video) {
        Uri uri = Uri.parse(video.url == null ? "" : video.url);
        String host = uri.getHost() == null ? "" : uri.getHost();
        String last = uri.getLastPathSegment() == null ? "" : uri.getLastPathSegment();
        String type = "";
        String id = video.url;
        if (host.endsWith("youtube.com") && uri.getQueryParameter("v") != null) {
            type = "YOUTUBE";
            id = uri.getQueryParameter("v");
        } else if (host.equals("youtu.be")) {
            type = "YOUTUBE";
            id = last;
        } else if (host.equals("player.vimeo.com")) {
            type = "VIMEO_PRIVATE";
            id = last;
        } else if (host.endsWith("vimeo.com")) {
            type = "VIMEO";
            id = last;
        }
        return new Video(video.name, video.thumbnail, type, id);
    }

    public String name() {
        return name;
    }

    public String thumbnail() {
        return thumbnail;
    }

    public String type() {
        return type;
    }

    public String videoId() {
        return videoId;
    }
}
