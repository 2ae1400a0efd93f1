/*
 * Room data-access interface holding one version record per configuration list name. getCount
 * reports how many records are stored, getByListName reads one by name, and updates and deletes
 * match by primary key.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import io.mbody360.tracker.model.EMBConfigurationListVersion

@Dao
interface EMBConfigurationListVersionDao {

    @Query("SELECT COUNT(id) FROM emb_configuration_list_version")
    fun getCount(): Int

    @Query("SELECT * FROM emb_configuration_list_version WHERE listName = :listName")
    fun getByListName(listName: String): EMBConfigurationListVersion

    @Insert
    fun insertEntity(list: EMBConfigurationListVersion) : Long

    @Update
    fun updateEntity(list: EMBConfigurationListVersion): Int

    @Delete
    fun deleteEntity(entry: EMBConfigurationListVersion)
}
