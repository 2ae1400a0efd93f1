package io.mbody360.tracker.ui.dialogs

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController

/** A CustomDialog whose content is the models of an Epoxy controller (e.g. MinMaxDialogController). */
class ControllerDialog(context: Context, controller: EpoxyController) : CustomDialog(context) {
    init {
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context)
        list.adapter = controller.adapter
        setContent(list)
        controller.requestModelBuild()
    }
}
