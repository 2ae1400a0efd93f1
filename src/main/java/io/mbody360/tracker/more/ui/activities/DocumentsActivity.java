package io.mbody360.tracker.more.ui.activities;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.Snackbar;

import io.mbody360.tracker.MBodyApplication;
import io.mbody360.tracker.R;
import io.mbody360.tracker.databinding.ActivityDocumentsBinding;
import io.mbody360.tracker.main.MainModule;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.more.ui.adapter.DocumentAdapter;
import io.mbody360.tracker.more.ui.models.DocumentModel;
import io.mbody360.tracker.more.ui.models.Download;
import io.mbody360.tracker.more.ui.presenter.DocumentsPresenter;
import io.mbody360.tracker.more.ui.views.DocumentsView;
import io.mbody360.tracker.network.UrlCreator;
import io.mbody360.tracker.services.DownloadService;
import io.mbody360.tracker.ui.activities.BaseActivity;
import io.mbody360.tracker.ui.other.DividerItemDecoration;
import io.mbody360.tracker.ui.views.ViewModifier;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Named;

import timber.log.Timber;

/**
 * Lists plan or user documents. Tapping a downloaded item opens it as a PDF in another app.
 * Otherwise the presenter starts a download, and its progress comes back as local broadcasts on
 * MESSAGE_PROGRESS.
 */
public class DocumentsActivity extends BaseActivity implements DocumentsView, DocumentModel.DocumentClicked {

    /**
     * Broadcast Receiver to get update on Download progress
     */

    private final BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only MESSAGE_PROGRESS is in the filter, so this check matters only if more actions
            // are added to it.
            if (intent.getAction().equals(DocumentsActivity.MESSAGE_PROGRESS)) {
                Download download = intent.getParcelableExtra("download");
                boolean error = intent.getBooleanExtra("error", false);
                String filename = intent.getStringExtra("filename");
                // The error flag is checked first, so the progress object is not read on failure.
                // Failure and completion both reload the list; intermediate updates are only
                // logged.
                if (error) {
                    Toast.makeText(DocumentsActivity.this, context.getString(R.string.file_download_error, filename), Toast.LENGTH_SHORT).show();
                    presenter.reloadDocuments();
                } else if (download.getProgress() == 100) {
                    Timber.d("File Download Complete");
                    presenter.reloadDocuments();
                } else {
                    Timber.d("Downloaded (%d/%d) MB", download.getCurrentFileSize(), download.getTotalFileSize());
                }
            }
        }
    };

    /**
     * Sent with requestPermissions and matched in onRequestPermissionsResult, which ignores any
     * other code.
     */
    private static final int PERMISSION_REQUEST_CODE = 11;

    @Inject
    @Named("main_activity_view_modifier") ViewModifier viewModifier;
    @Inject DocumentsPresenter presenter;
    @Inject UrlCreator urlCreator;

    public static final String PLAN_DOCUMENTS = "plan_documents";
    public static final String USER_DOCUMENTS = "user_documents";
    public static final String MESSAGE_PROGRESS = "download_message";
    /**
     * Intent extra key read in onCreate. Its value goes unchanged to the presenter and to
     * DownloadService, and is null when the extra is absent.
     */
    public static final String DOCUMENT_TYPE = "documents_type";

    // Views
    RecyclerView list;
    Group noDocumentsGroup;
    ProgressBar progress;

    private DocumentAdapter adapter;

    private String documentType;

    /**
     * Saved when the permission has to be requested, so the same download can start from the
     * permission callback. Both stay null until then.
     */
    private Long lastDownloadTrackId;
    private Long lastDownloadDocumentId;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before presenter and urlCreator are used below.
        MBodyApplication.get(this).appComponent().plus(new MainModule()).inject(this);

        ActivityDocumentsBinding binding = ActivityDocumentsBinding.inflate(getLayoutInflater());

        list = binding.list;
        noDocumentsGroup = binding.noDocumentsGroup;
        progress = binding.progress;

        setContentView(binding.getRoot());

        fillToolbar(getString(R.string.more_documents), true);

        adapter = new DocumentAdapter();
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        list.addItemDecoration(new DividerItemDecoration(this, R.drawable.divider));
        list.setAdapter(adapter);

        documentType = getIntent().getStringExtra(DOCUMENT_TYPE);

        // The view is bound before loading so the result has somewhere to go.
        presenter.bindView(this);
        presenter.loadDocuments(documentType);

        // Set on every creation, so the caller gets RESULT_OK whenever this screen is left
        // normally.
        setResult(Activity.RESULT_OK);

        // Paired with unRegisterReceiver in onDestroy, so updates also arrive while the screen is
        // paused.
        registerReceiver();
    }

    @Override protected void onDestroy() {
        presenter.unbindView(this);
        unRegisterReceiver();
        super.onDestroy();
    }

    @Override protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so a first start both loads and reloads. Later it
        // refreshes the list after returning from the viewer or the permission dialog.
        presenter.reloadDocuments();
    }

    /**
     * Unregister the Broadcast
     */
    private void unRegisterReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        bManager.unregisterReceiver(broadcastReceiver);
    }

    /**
     * Shows Documents
     *
     * @param documents List of documents files
     */
    @Override public void showDocuments(List<EMBDocumentFile> documents) {
        // Appends to the adapter without clearing it. An empty list shows the empty-state group; a
        // non-empty one does not hide it again.
        progress.setVisibility(View.GONE);
        if (documents.size() > 0) {
            for (EMBDocumentFile document : documents) {
                // Reset Document status
                presenter.cancelDownload(document);
                // Add to adapter
                adapter.addDocument(new DocumentModel(document, this));
            }
        } else {
            noDocumentsGroup.setVisibility(View.VISIBLE);
        }
    }

    @Override public void startDownloadOf(Long trackId, EMBDocumentFile documentFile) {
        // Start Downloading
        adapter.updateDocument(documentFile);
        // The first update shows the new state at once. On the denied path, tags are cleared and
        // the status is reset so the row does not stay in a downloading state.
        if (checkPermission()) {
            // Start Document download
            startDownload(trackId, documentFile.id, documentType);
        } else {
            // Update Model
            documentFile.tags = null;
            adapter.updateDocument(documentFile);
            // Reset File download status
            presenter.cancelDownload(documentFile);
            // Ask Users for Permission
            this.lastDownloadTrackId = trackId;
            this.lastDownloadDocumentId = documentFile.id;
            requestPermission();
        }
    }

    /**
     * Reloads Documents
     *
     * @param documents List of documents files
     */
    @Override public void reloadDocuments(List<EMBDocumentFile> documents) {
        // Calls modelsChanged once, after the full rebuild. An empty list empties the adapter but
        // does not show the empty-state group.
        adapter.clear();
        for (EMBDocumentFile document : documents) {
            adapter.addDocument(new DocumentModel(document, this));
        }
        adapter.modelsChanged();
    }

    @Override public void updatedDocument(EMBDocumentFile documentFile) {
        adapter.updateDocument(documentFile);
    }

    /**
     * Shows error
     *
     * @param message String Message
     */
    @Override public void showError(String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    @Override public void onDocumentClicked(EMBDocumentFile document) {
        // Open
        if (document.isDownloaded(this)) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // The read grant lets the outside viewer open the app's file URI. NO_HISTORY keeps
                // the viewer off the back stack. With no app for application/pdf,
                // ActivityNotFoundException is caught and its message shown.
                intent.setDataAndType(urlCreator.getAppFileUri(this, document.file(this)), "application/pdf");
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Download File
            presenter.downloadDocument(document);
        }
    }

    /**
     * Reload Document
     *
     * @param document EMBDocumentFile
     */
    @Override public void onReloadDocument(EMBDocumentFile document) {
        // Delete File from App Folder and Start Download
        document.tags = "";
        document.removeFile(this);
        // Reset Document
        presenter.reloadDocument(document);
    }

    /**
     * Starts downloading file
     *
     * @param trackId    Long Track id
     * @param documentId Long Document Id
     * @param type       Document Type
     */
    private void startDownload(final Long trackId, final Long documentId, final String type) {
        // DownloadService gets the ids and type under these keys. The type is the screen's
        // documentType, not a per-document value.
        Intent intent = new Intent(this, DownloadService.class);
        intent.putExtra("track_id", trackId);
        intent.putExtra("document_id", documentId);
        intent.putExtra("document_type", type);
        startService(intent);
    }

    /**
     * Register Broadcast to get update on download of file
     */
    private void registerReceiver() {
        LocalBroadcastManager bManager = LocalBroadcastManager.getInstance(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(MESSAGE_PROGRESS);
        bManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * Checks Permission to write on file
     *
     * @return true if permission granted else false
     */
    private boolean checkPermission() {
        int result = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return result == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Request permission to write on File
     */
    private void requestPermission() {
        ActivityCompat.requestPermissions(this,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                PERMISSION_REQUEST_CODE);
    }

    /**
     * Called Back function When Request permission attempted. If Access granted then immediately trigger
     * file download. Else it will show permission message.
     *
     * @param requestCode  int
     * @param permissions  List of Permissions
     * @param grantResults Int list to indicate grant status
     */
    @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != PERMISSION_REQUEST_CODE) return;

        // Only one permission is requested, so only the first result is checked. An empty result
        // array, as from a cancelled dialog, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload(lastDownloadTrackId, lastDownloadDocumentId, documentType);
        } else {
            Snackbar.make(list, "Permission Denied, Please allow to proceed !", Snackbar.LENGTH_LONG).show();
        }
    }
}
