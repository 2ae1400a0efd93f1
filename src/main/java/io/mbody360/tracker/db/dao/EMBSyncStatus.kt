package io.mbody360.tracker.db.dao

/**
 * The sync column of the entries that are sent to the server: SYNCED once the server has the
 * current values. The DAOs inline SYNCED into their SQL, so these stay compile-time constants.
 */
object EMBSyncStatus {
    const val NOT_SYNCED = 0
    const val SYNCED = 1
    const val UPDATED = 2
}
