/*
 * Fills a product form from a PurchasedMedication and writes the user's edits back into that same
 * EMBPurchasedMedication, which getMedication returns. The caller sets urlCreator, picasso and
 * deliveryMethod before setData, and setData must run before getMedication or updatePhoto, since
 * both use medication. Photo picking is left to the caller through onFront and onBack, and the
 * caller then passes the picked Uri to updatePhoto. Deleting a photo clears that side at once and
 * reports the product id and the side through onDeletePhoto.
 */
package io.mbody360.tracker.ui.dialogs

import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.Spinner
import androidx.annotation.StyleRes
import com.squareup.picasso.Picasso
import io.mbody360.tracker.db.entity.relations.PurchasedMedication
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod
import io.mbody360.tracker.model.EMBPurchasedMedication
import io.mbody360.tracker.network.UrlCreator
import io.mbody360.tracker.R

/**
 * Form of a purchased product: name, delivery method and FRONT/BACK photos. A photo is either a
 * picked file's Uri (not uploaded yet) or the server's photo id.
 */
class NewProductDialog(context: Context, @StyleRes theme: Int, private val isReadOnly: Boolean) : CustomDialog(context, theme) {

    /**
     * These three lateinit fields are read in setData and showPhotos; reading one before it is set
     * throws.
     */
    lateinit var urlCreator: UrlCreator
    lateinit var picasso: Picasso
    lateinit var deliveryMethod: List<EMBMedicationDeliveryMethod>

    private val name: EditText
    private val method: Spinner
    private val front: ImageView
    private val back: ImageView
    private val frontDelete: Button
    private val backDelete: Button
    private lateinit var medication: EMBPurchasedMedication

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_new_product, null)
        name = view.findViewById(R.id.product_name)
        method = view.findViewById(R.id.product_delivery_method)
        front = view.findViewById(R.id.product_front)
        back = view.findViewById(R.id.product_back)
        frontDelete = view.findViewById(R.id.product_front_delete)
        backDelete = view.findViewById(R.id.product_back_delete)
        setContent(view)
    }

    fun setData(product: PurchasedMedication, onFront: () -> Unit, onBack: () -> Unit, onDeletePhoto: (Long?, String) -> Unit) {
        medication = product.purchasedMedication
        name.setText(medication.name)
        name.isEnabled = !isReadOnly
        // The spinner lists names in deliveryMethod order, so a spinner position is also an index
        // into deliveryMethod, which getMedication relies on.
        method.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, deliveryMethod.map { it.name })
        // If no method matches, indexOfFirst gives -1 and the spinner selects position 0. Saving
        // without a change then stores the first method's id.
        method.setSelection(deliveryMethod.indexOfFirst { it.id == medication.deliveryMethodId }.coerceAtLeast(0))
        method.isEnabled = !isReadOnly
        showPhotos()
        // In read-only mode no listeners are attached, so photos cannot be picked or removed.
        if (!isReadOnly) {
            front.setOnClickListener { onFront() }
            back.setOnClickListener { onBack() }
            frontDelete.setOnClickListener {
                // The image is cleared locally before the callback, so the form updates even
                // before the caller acts on the deletion.
                medication.frontImage = null
                showPhotos()
                onDeletePhoto(medication.id, EMBPurchasedMedication.FRONT)
            }
            backDelete.setOnClickListener {
                medication.backImage = null
                showPhotos()
                onDeletePhoto(medication.id, EMBPurchasedMedication.BACK)
            }
        }
    }

    /** The product with the form's name and delivery method. */
    fun getMedication(): EMBPurchasedMedication {
        medication.name = name.text.toString().trim()
        // getOrNull gives a null id when the list is empty or nothing is selected (position -1).
        medication.deliveryMethodId = deliveryMethod.getOrNull(method.selectedItemPosition)?.id
        return medication
    }

    fun updatePhoto(uri: Uri, side: String) {
        // A side other than FRONT or BACK changes nothing, though the photos are still redrawn.
        when (side) {
            EMBPurchasedMedication.FRONT -> medication.frontImage = uri.toString()
            EMBPurchasedMedication.BACK -> medication.backImage = uri.toString()
        }
        showPhotos()
    }

    private fun showPhotos() {
        showPhoto(front, frontDelete, medication.frontImage)
        showPhoto(back, backDelete, medication.backImage)
    }

    private fun showPhoto(image: ImageView, delete: Button, photo: String?) {
        // The delete button shows only for a present photo on an editable form.
        delete.visibility = if (photo.isNullOrEmpty() || isReadOnly) View.GONE else View.VISIBLE
        if (photo.isNullOrEmpty()) {
            image.setImageDrawable(null)
        } else {
            picasso.load(if (photo.contains(":")) Uri.parse(photo) else urlCreator.productPhoto(photo)).fit().centerCrop().into(image)
        }
    }
}
