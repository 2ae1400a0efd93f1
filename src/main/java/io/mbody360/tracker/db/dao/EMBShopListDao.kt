/*
 * Room DAO for shop lists. Insert, update and delete run without @Transaction, while the serverId
 * lookup and the full listing load each ShopListWithPlan inside one transaction.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.ShopListWithPlan
import io.mbody360.tracker.model.EMBShopList

@Dao
interface EMBShopListDao {

    @Insert
    fun insertEntity(shopList: EMBShopList) : Long

    @Update
    fun updateEntity(shopList: EMBShopList) : Int

    @Delete
    fun deleteEntity(entry: EMBShopList)

    @Transaction
    @Query("SELECT * FROM EMBShopList WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : ShopListWithPlan

    @Transaction
    @Query("SELECT * FROM EMBShopList")
    fun getAll() : List<ShopListWithPlan>
}
