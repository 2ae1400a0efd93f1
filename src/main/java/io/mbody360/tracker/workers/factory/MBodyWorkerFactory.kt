package io.mbody360.tracker.workers.factory

import android.content.Context
import androidx.work.ListenableWorker
import androidx.work.WorkerFactory
import androidx.work.WorkerParameters
import javax.inject.Inject
import javax.inject.Provider

/**
 * The WorkManager's worker factory (MBodyApplication's configuration): hands each worker class to
 * the ChildWorkerFactory bound for it. Unknown classes are left to WorkManager's default.
 */
class MBodyWorkerFactory @Inject constructor(
    private val factories: Map<Class<out ListenableWorker>, @JvmSuppressWildcards Provider<ChildWorkerFactory>>
) : WorkerFactory() {

    override fun createWorker(appContext: Context, workerClassName: String, workerParameters: WorkerParameters): ListenableWorker? {
        val factory = factories.entries.firstOrNull { it.key.name == workerClassName }?.value ?: return null
        return factory.get().create(appContext, workerParameters)
    }
}
