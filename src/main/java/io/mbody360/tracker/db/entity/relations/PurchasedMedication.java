package io.mbody360.tracker.db.entity.relations;

import androidx.room.Embedded;
import io.mbody360.tracker.model.EMBPurchasedMedication;

/** An EMBPurchasedMedication with nothing else, as Room loads it. */
public class PurchasedMedication {
    @Embedded
    public EMBPurchasedMedication purchasedMedication;

    public EMBPurchasedMedication getPurchasedMedication() {
        return purchasedMedication;
    }
}
