/*
 * Downloads a stored document's file from the REST API to local storage and announces the result
 * with a local broadcast. Each start intent carries a document id and type. onHandleIntent looks
 * the document up in the database and, when found, initDownload streams the response body into the
 * document's file on the io scheduler. When the stream ends or fails, onDownloadComplete clears
 * the document's tags, saves it, and sendIntent broadcasts "download_message" with progress 100
 * and an error flag; on failure the local file is removed. The restApi and db fields are injected
 * in onCreate before any intent is handled.
 */
package io.mbody360.tracker.services;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.api.MBodyDocumentsRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.DocumentFileWithPlan;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.more.ui.models.Download;

import java.io.File;
import java.io.IOException;

import javax.inject.Inject;

import okio.BufferedSink;
import okio.Okio;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class DownloadService extends IntentService {

    /**
     * Sent with every finished download, failed ones included, so listeners treat the download as
     * done either way.
     */
    private static final int DOWNLOAD_MAX_PROGRESS = 100;

    @Inject
    MBodyDocumentsRestApi restApi;

    @Inject
    MBodyDatabase db;

    public DownloadService() {
        // IntentService uses this name for its worker thread.
        super("Download Service");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills restApi and db; IntentService calls onCreate before delivering any intent, so both
        // are set by the time onHandleIntent runs.
        MBodyApplication.get(getApplicationContext()).appComponent().inject(this);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        // A missing id yields -1, which goes to the lookup like any other id; a null result means
        // no download and no broadcast.
        long documentId = intent.getLongExtra("document_id", -1);
        String category = intent.getStringExtra("document_type");

        DocumentFileWithPlan documentFileWithPlan = EMBDocumentFile.Companion.getById(db, documentId);
        if (documentFileWithPlan != null) {
            EMBDocumentFile document = documentFileWithPlan.getDocumentFile();
            Timber.d("New download : %s", document.localPath(this.getApplicationContext()));
            initDownload(document, category);
        }
        
    }

    private void initDownload(final EMBDocumentFile document, String category) {

        // Only the exact value "plan_documents" maps to "PLAN_FILE"; any other string maps to
        // "CLIENT_DOCUMENT". category must not be null, since equals is called on it.
        final String documentType = category.equals("plan_documents") ? "PLAN_FILE" : "CLIENT_DOCUMENT";
        // subscribe returns at once; the request and file write run on the io scheduler, and the
        // observer callbacks run on the main thread.
        restApi.downloadFile(document.serverId, documentType)
                .flatMap(response -> Observable.create((Subscriber<? super File> subscriber) -> {
                    BufferedSink sink = null;
                    try {
                        Context context = this.getApplicationContext();
                        File file = document.file(context);
                        sink = Okio.buffer(Okio.sink(file));
                        // Copies the whole body into the document's local file, overwriting
                        // earlier content, because Okio.sink opens the file without appending.
                        sink.writeAll(response.body().source());
                        sink.close();
                        // onNext and then onCompleted reach the observer only after the write
                        // finished; an IOException goes to onError instead.
                        subscriber.onNext(file);
                        subscriber.onCompleted();
                    } catch (IOException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    } finally {
                        // Releases the response's connection, also when writing failed.
                        response.body().close();
                        try {
                            if (sink != null) {
                                sink.close();
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<File>() {
                    @Override
                    public void onCompleted() {
                        // Success is reported only here, after the file was fully written.
                        onDownloadComplete(document, false);
                        Log.d("Document download", "onCompleted");
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Reports the failure, then deletes whatever part of the file was written
                        // so no partial file is left as the document.
                        onDownloadComplete(document, true);
                        document.removeFile(getApplicationContext());
                        e.printStackTrace();
                        Log.d("Document download", "Error " + e.getMessage());
                    }

                    @Override
                    public void onNext(File file) {
                        Log.d("Document download", "File downloaded to " + file.getAbsolutePath());
                    }
                });
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers in this app registered for
     * "download_message" get it; extras are "download", "error" and "filename".
     */
    private void sendIntent(Download download, boolean error, String fileName) {
        Intent intent = new Intent("download_message");
        intent.putExtra("download", download);
        intent.putExtra("error", error);
        intent.putExtra("filename", fileName);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {}

    private void onDownloadComplete(EMBDocumentFile file, boolean error) {

        Download download = new Download();
        download.setProgress(DOWNLOAD_MAX_PROGRESS);
        // The database save runs on the io scheduler, and the broadcast follows on the main thread
        // only after the save ends.
        Observable.just(file)
                .map(f -> {
                    // Tags are cleared and saved for failed downloads too, because this method
                    // handles both outcomes.
                    file.tags = "";
                    file.save(db);
                    return null;
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> sendIntent(download, error, file.name), e -> {
                    // If saving fails, the broadcast reports an error even for a successful
                    // download, and the local file is deleted.
                    sendIntent(download, true, file.name);
                    file.removeFile(this.getApplicationContext());
                    Timber.e(e.getMessage());
                });
    }

}
