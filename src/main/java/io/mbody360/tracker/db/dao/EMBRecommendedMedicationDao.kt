/*
 * Room DAO for a plan's recommended medications and their child rows. It covers CRUD, active and
 * full listings, and lookups by serverId and id. It also reads the delivery methods and times of
 * day linked through recommendedMedicationId. The active queries filter on a deleted flag, while
 * disableAll sets a disabled flag.
 */
package io.mbody360.tracker.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.mbody360.tracker.db.entity.relations.RecommendedMedicationWithPlan
import io.mbody360.tracker.model.EMBMedicationDeliveryMethod
import io.mbody360.tracker.model.EMBMedicationTimeOfDay
import io.mbody360.tracker.model.EMBRecommendedMedication

@Dao
interface EMBRecommendedMedicationDao {
    @Transaction
    @Insert
    fun insertEntity(medication: EMBRecommendedMedication) : Long

    @Transaction
    @Update
    fun updateEntity(medication: EMBRecommendedMedication) : Int

    @Transaction
    @Delete
    fun deleteEntity(entry: EMBRecommendedMedication)

    /**
     * Only rows with deleted = 0, sorted by name. getAllEntriesForPlan keeps deleted rows as well.
     */
    @Transaction
    @Query("SELECT * FROM EMBRecommendedMedication WHERE deleted = 0 AND planId = :planId ORDER BY name")
    fun getActiveEntriesForPlan(planId: Long) : List<EMBRecommendedMedication>

    @Query("SELECT * FROM EMBRecommendedMedication WHERE planId = :planId ORDER BY name")
    fun getAllEntriesForPlan(planId: Long) : List<EMBRecommendedMedication>

    /**
     * Spans all plans, has no sort order, and loads each row as RecommendedMedicationWithPlan.
     */
    @Transaction
    @Query("SELECT * FROM EMBRecommendedMedication WHERE deleted = 0")
    fun getActiveEntries() : List<RecommendedMedicationWithPlan>

    /**
     * Removes rows with id above 0. The delivery method and time-of-day rows are not part of this
     * statement.
     */
    @Transaction
    @Query("DELETE FROM EMBRecommendedMedication WHERE id > 0")
    fun deletePreviousData()

    /**
     * Sets disabled on every row but leaves deleted as it was, so these rows still come back from
     * the active queries.
     */
    @Query("UPDATE EMBRecommendedMedication SET disabled = 1")
    fun disableAll()

    @Transaction
    @Query("SELECT * FROM EMBRecommendedMedication WHERE serverId = :serverId")
    fun getByServerId(serverId: String) : RecommendedMedicationWithPlan?

    @Transaction
    @Query("SELECT * FROM EMBRecommendedMedication WHERE id = :id")
    fun getById(id: Long) : RecommendedMedicationWithPlan?

    @Query("SELECT * FROM EMBMedicationDeliveryMethod WHERE recommendedMedicationId = :recommendedMedicationId ORDER BY deliveryMethod")
    fun getDeliveryMethods(recommendedMedicationId: Long) : List<EMBMedicationDeliveryMethod>

    @Query("SELECT * FROM EMBMedicationTimeOfDay WHERE recommendedMedicationId = :recommendedMedicationId ORDER BY mealType")
    fun getTimesOfDay(recommendedMedicationId: Long) : List<EMBMedicationTimeOfDay>
}
