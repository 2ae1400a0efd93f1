/*
 * Receives the videos to list, or is told there are none.
 */
package io.mbody360.tracker.main.ui.views;

import java.util.List;

import io.mbody360.tracker.main.ui.fragments.model.Video;

public interface VideosView {

    void setVideos(List<Video> videos);

    void noVideos();
}
