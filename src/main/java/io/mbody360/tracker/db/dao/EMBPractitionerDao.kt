/*
 * Room DAO for practitioners. It has transactional CRUD, a nullable serverId lookup, and a bulk
 * delete. It also reads a practitioner's EMBPhone rows with the same filter as
 * EMBPhoneDao.getByPractitionerId.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.model.EMBPhone
import io.mbody360.tracker.model.EMBPractitioner

@Dao
interface EMBPractitionerDao {
    @Transaction
    @Insert
    fun insertEntity(practitioner: EMBPractitioner) : Long

    @Transaction
    @Update
    fun updateEntity(practitioner: EMBPractitioner) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPractitioner)

    @Transaction
    @Query("SELECT * FROM EMBPractitioner WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : EMBPractitioner?

    @Query("SELECT * FROM EMBPhone WHERE practitionerId = :practitionerId")
    fun getPhonesByPractitionerId(practitionerId: Long): List<EMBPhone>

    /**
     * Deletes rows whose id is above 0, so rows with id 0 or below are kept. EMBPhone rows are not
     * touched by this statement.
     */
    @Transaction
    @Query("DELETE FROM EMBPractitioner WHERE id > 0")
    fun deletePreviousData()
}
