/*
 * Gives the bound shop list view the current plan's lists each time a view binds.
 */
package io.mbody360.tracker.more.ui.presenter

import io.mbody360.tracker.api.UserModel
import io.mbody360.tracker.model.EMBShopList
import io.mbody360.tracker.more.ui.views.ShopListView
import io.mbody360.tracker.ui.presenters.Presenter
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber
import javax.inject.Inject

/** The current plan's shop lists, in their display order. */
class ShopListPresenter @Inject constructor(private val userModel: UserModel) : Presenter<ShopListView>() {

    /**
     * Off the main thread, keeps only the stored lists whose planId matches the plan's id and
     * sorts them by displayOrder, with null counting as 0. Orders 2, null and 1 become null, 1, 2.
     * Errors are only logged.
     */
    override fun bindView(view: ShopListView) {
        super.bindView(view)
        unsubscribeOnUnbindView(userModel.getPlan()
            .map { plan ->
                EMBShopList.getAll(userModel.db).map { it.shopList }
                    .filter { it.planId == plan.plan.id }
                    .sortedBy { it.displayOrder ?: 0 }
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ view()?.showItems(it) }, { Timber.e(it, "Shop list") }))
    }
}
