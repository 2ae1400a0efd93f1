/*
 * Loads documents of the chosen kind from the local database on the io scheduler and delivers them
 * to the bound view on the main thread. loadDocuments records the kind, and reloadDocuments reuses
 * it. Starting a download first writes the DOWNLOADING tag to the stored document, then hands the
 * current track id to the view, which begins the transfer. cancelDownload clears the tag again.
 */
package io.mbody360.tracker.more.ui.presenter;

import java.util.List;

import io.mbody360.tracker.api.UserModel;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.more.ui.activities.DocumentsActivity;
import io.mbody360.tracker.more.ui.views.DocumentsView;
import io.mbody360.tracker.ui.presenters.Presenter;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Lists the current plan's documents (type plan_documents) or the client's, and keeps each one's
 * download status in its tags: DOWNLOADING while DownloadService fetches it.
 */
public class DocumentsPresenter extends Presenter<DocumentsView> {

    public static final String DOWNLOADING = "downloading";

    private final UserModel model;
    /**
     * Null until loadDocuments runs; a null type takes the client branch in documents().
     */
    private String type;

    public DocumentsPresenter(UserModel model) {
        this.model = model;
    }

    public void loadDocuments(String type) {
        this.type = type;
        // view() is read when the result arrives; if no view is bound by then, the list is
        // dropped.
        unsubscribeOnUnbindView(documents().subscribe(documents -> {
            DocumentsView view = view();
            if (view != null) view.showDocuments(documents);
        }, this::showError));
    }

    public void reloadDocuments() {
        unsubscribeOnUnbindView(documents().subscribe(documents -> {
            DocumentsView view = view();
            if (view != null) view.reloadDocuments(documents);
        }, this::showError));
    }

    /** Forgets a download that is no longer running. */
    public void cancelDownload(EMBDocumentFile document) {
        // Saves only when there is a tag to clear, and does so on the calling thread.
        if (document.tags != null) {
            document.tags = null;
            document.save(model.db);
        }
    }

    public void downloadDocument(EMBDocumentFile document) {
        unsubscribeOnUnbindView(model.getCurrentTrack()
                .map(tcp -> {
                    // Runs on io once the current track is known. If getCurrentTrack fails, the
                    // tag is never set and showError reports the failure.
                    document.tags = DOWNLOADING;
                    document.save(model.db);
                    return tcp.getTrack().id;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(trackId -> {
                    DocumentsView view = view();
                    if (view != null) view.startDownloadOf(trackId, document);
                }, this::showError));
    }

    public void reloadDocument(EMBDocumentFile document) {
        downloadDocument(document);
    }

    private Observable<List<EMBDocumentFile>> documents() {
        // The constant is compared first, so a null type is safe. The plan branch waits for the
        // current plan and queries by its id; the client branch queries only when subscribed.
        Observable<List<EMBDocumentFile>> documents = DocumentsActivity.PLAN_DOCUMENTS.equals(type)
                ? model.getPlan().map(plan -> model.db.embDocumentFileDao()
                        .getDocumentsForPlan(plan.getPlan().id, EMBDocumentFile.TYPE_PLAN))
                : Observable.fromCallable(() -> model.db.embDocumentFileDao()
                        .getDocumentsForClient(EMBDocumentFile.TYPE_CLIENT));
        return documents.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private void showError(Throwable e) {
        DocumentsView view = view();
        // getMessage may be null, and the view receives it as is.
        if (view != null) view.showError(e.getMessage());
    }
}
