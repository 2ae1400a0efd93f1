/*
 * Prepares purchased products for UploadJob inside pending, which does two things first. It loads
 * every track into the tracks field, and it replaces picked photo files with uploaded photo ids. A
 * product stores no track, so trackId finds one through the plan and depends on pending having
 * filled tracks in the same instance. The pending mark is the syncNeeded flag, which markSynced
 * clears only for unchanged entries.
 */
package io.mbody360.tracker.jobs;

import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.mbody360.tracker.api.MBodyRestApi;
import io.mbody360.tracker.db.MBodyDatabase;
import io.mbody360.tracker.db.entity.relations.PurchasedMedication;
import io.mbody360.tracker.model.EMBPurchasedMedication;
import io.mbody360.tracker.model.EMBTrack;

/**
 * Uploads the purchased products that wait for it (deleted ones too, with their flag), under a
 * track of their plan. Photos picked on the device are uploaded first and replaced by their ids.
 */
public class SendPurchasedProducts extends UploadJob<EMBPurchasedMedication> {

    /**
     * Filled by pending and searched by trackId. It starts empty, so before pending runs, trackId
     * returns null for every product.
     */
    private List<EMBTrack> tracks = new ArrayList<>();

    public static void scheduleJob() {
        new SendPurchasedProducts().schedule();
    }

    @Override
    protected String kind() {
        return MBodyRestApi.UPLOAD_PURCHASED_PRODUCTS;
    }

    @Override
    protected List<EMBPurchasedMedication> pending(MBodyDatabase db) {
        tracks = db.embTrackDao().getAllTracks();
        List<EMBPurchasedMedication> products = new ArrayList<>();
        for (PurchasedMedication rel : db.embPurchasedMedicationDao().getSyncNeeded()) {
            EMBPurchasedMedication product = rel.getPurchasedMedication();
            String front = uploaded(product.frontImage);
            String back = uploaded(product.backImage);
            // Saves only when a photo value changed, so products without picked files are not
            // rewritten. A failed photo upload throws out of pending, after earlier products were
            // already saved.
            if (!equal(front, product.frontImage) || !equal(back, product.backImage)) {
                product.frontImage = front;
                product.backImage = back;
                product.save(db);
            }
            products.add(product);
        }
        return products;
    }

    /** A picked file's photo id once uploaded; other values as they are. */
    private String uploaded(String photo) {
        // Only values starting with file: are uploaded; null, and any other value, come back as
        // they are.
        if (photo == null || !photo.startsWith("file:")) {
            return photo;
        }
        File file = new File(Uri.parse(photo).getPath());
        return userModel.uploadProductPhoto(file).toBlocking().first().photoId;
    }

    private static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    protected Long localId(EMBPurchasedMedication entry) {
        return entry.id;
    }

    @Override
    protected String serverId(EMBPurchasedMedication entry) {
        return entry.serverId;
    }

    @Override
    protected Long trackId(EMBPurchasedMedication entry) {
        // Takes the first track whose planId equals the product's, skipping tracks with a null
        // planId. A product whose plan matches no track gets null.
        for (EMBTrack track : tracks) {
            if (track.planId != null && track.planId.equals(entry.planId)) {
                return track.id;
            }
        }
        return null;
    }

    @Override
    protected EMBPurchasedMedication reload(MBodyDatabase db, EMBPurchasedMedication entry) {
        PurchasedMedication rel = db.embPurchasedMedicationDao().getById(entry.id);
        return rel != null ? rel.getPurchasedMedication() : null;
    }

    @Override
    protected void markSynced(MBodyDatabase db, EMBPurchasedMedication entry, String serverId, boolean unchanged) {
        entry.serverId = serverId;
        // The flag stays true only if it was true and unchanged is false. True with unchanged true
        // gives false, true with unchanged false stays true, and false stays false.
        entry.syncNeeded = entry.syncNeeded && !unchanged;
        entry.save(db);
    }
}
