/*
 * Contract for a screen that shows a list of shop entries.
 */
package io.mbody360.tracker.more.ui.views

import io.mbody360.tracker.model.EMBShopList

interface ShopListView {

    fun showItems(items: List<EMBShopList>)

}
