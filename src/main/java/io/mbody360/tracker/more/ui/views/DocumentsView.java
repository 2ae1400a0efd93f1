/*
 * Receives the documents presenter's results: full lists for a first load or a refresh, a tagged
 * document to start downloading for a track, and error messages.
 */
package io.mbody360.tracker.more.ui.views;

import java.util.List;

import io.mbody360.tracker.model.EMBDocumentFile;

public interface DocumentsView {

    void showDocuments(List<EMBDocumentFile> documents);

    void startDownloadOf(Long trackId, EMBDocumentFile documentFile);

    void reloadDocuments(List<EMBDocumentFile> documents);

    void updatedDocument(EMBDocumentFile documentFile);

    void showError(String message);
}
