/*
 * Binds one document row and routes its taps back to a listener. bind reads the document's tags
 * and asks isDownloaded each time it runs. Calling setDocument and then binding again is how a row
 * shows a new status.
 */
package io.mbody360.tracker.more.ui.models;

import android.view.View;
import android.widget.TextView;

import io.mbody360.tracker.R;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.more.ui.presenter.DocumentsPresenter;

/**
 * A row of the documents list: the name and the status (downloaded, downloading or not yet); a
 * downloaded one also offers to download it again.
 */
public class DocumentModel {

    public interface DocumentClicked {
        void onDocumentClicked(EMBDocumentFile document);

        void onReloadDocument(EMBDocumentFile document);
    }

    private EMBDocumentFile document;
    private final DocumentClicked listener;

    public DocumentModel(EMBDocumentFile document, DocumentClicked listener) {
        this.document = document;
        this.listener = listener;
    }

    public EMBDocumentFile getDocument() {
        return document;
    }

    public void setDocument(EMBDocumentFile document) {
        this.document = document;
    }

    public void bind(View view) {
        boolean downloading = DocumentsPresenter.DOWNLOADING.equals(document.tags);
        // isDownloaded is asked only when the tag is not DOWNLOADING, so the three states never
        // overlap. A set tag means downloading; otherwise isDownloaded picks downloaded or not
        // downloaded.
        boolean downloaded = !downloading && document.isDownloaded(view.getContext());
        ((TextView) view.findViewById(R.id.name)).setText(document.name);
        ((TextView) view.findViewById(R.id.status)).setText(downloading ? R.string.document_downloading
                : downloaded ? R.string.document_downloaded : R.string.document_not_downloaded);
        view.findViewById(R.id.progress).setVisibility(downloading ? View.VISIBLE : View.GONE);
        View reload = view.findViewById(R.id.reload);
        reload.setVisibility(downloaded ? View.VISIBLE : View.GONE);
        // The reload listener is attached even while the button is hidden. The lambda reads the
        // document field when tapped, so it sees any later setDocument.
        reload.setOnClickListener(v -> listener.onReloadDocument(document));
        // While downloading, the row's click listener is removed, so a tap does nothing until a
        // later bind.
        view.setOnClickListener(downloading ? null : v -> listener.onDocumentClicked(document));
    }
}
