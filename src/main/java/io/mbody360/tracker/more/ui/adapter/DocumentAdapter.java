/*
 * Holds the document rows for a RecyclerView and lets each DocumentModel draw its own row. Rows
 * are appended one at a time and refreshed in place when a newer copy of a document arrives. They
 * are cleared in bulk, and a separate call redraws the list.
 */
package io.mbody360.tracker.more.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.R;
import io.mbody360.tracker.model.EMBDocumentFile;
import io.mbody360.tracker.more.ui.models.DocumentModel;

/** The documents list; rows are found again by the document's local id. */
public class DocumentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<DocumentModel> models = new ArrayList<>();

    public void addDocument(DocumentModel model) {
        models.add(model);
        // The new row sits at the last index; for example, it is index 2 after the third add.
        notifyItemInserted(models.size() - 1);
    }

    public void updateDocument(EMBDocumentFile document) {
        for (int i = 0; i < models.size(); i++) {
            // The incoming document's id must be non-null. The loop does not stop at a match, so
            // every row with that id is replaced and redrawn.
            if (document.id.equals(models.get(i).getDocument().id)) {
                models.get(i).setDocument(document);
                notifyItemChanged(i);
            }
        }
    }

    public void clear() {
        // Sends no notification; callers follow with modelsChanged so the list redraws.
        models.clear();
    }

    public void modelsChanged() {
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_document, parent, false);
        // ViewHolder is abstract, hence the empty anonymous subclass; the row's views are looked
        // up later in bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        models.get(position).bind(holder.itemView);
    }

    @Override
    public int getItemCount() {
        return models.size();
    }
}
