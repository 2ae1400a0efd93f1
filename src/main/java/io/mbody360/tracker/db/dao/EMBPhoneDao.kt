/*
 * Room DAO for practitioner phone numbers, with single-row insert, update and delete plus a bulk
 * read and a bulk delete by practitionerId.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.model.EMBPhone

@Dao
interface EMBPhoneDao {
    @Transaction
    @Insert
    fun insertEntity(phone: EMBPhone) : Long

    @Transaction
    @Update
    fun updateEntity(phone: EMBPhone) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBPhone)

    /**
     * Removes every phone of the practitioner in one statement. Zero matching rows is not an
     * error.
     */
    @Transaction
    @Query("DELETE FROM EMBPhone WHERE practitionerId = :practitionerId")
    fun deleteByPractitionerId(practitionerId: Long)

    @Transaction
    @Query("SELECT * FROM EMBPhone WHERE practitionerId = :practitionerId")
    fun getByPractitionerId(practitionerId: Long): List<EMBPhone>
}
