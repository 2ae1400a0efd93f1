/*
 * Adds NotifyWorker.Factory as a ChildWorkerFactory entry in a Dagger map, keyed by the
 * NotifyWorker class.
 */
package io.mbody360.tracker.workers.di

import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import io.mbody360.tracker.workers.NotifyWorker
import io.mbody360.tracker.workers.factory.ChildWorkerFactory
import io.mbody360.tracker.workers.factory.WorkerKey

@Module
abstract class NotifyWorkerModule {

    /**
     * Binds adds no factory code; IntoMap makes this one entry under WorkerKey.
     */
    @Binds
    @IntoMap
    @WorkerKey(NotifyWorker::class)
    internal abstract fun provideNotifyWorkerFactory(factory: NotifyWorker.Factory): ChildWorkerFactory
}
