package io.mbody360.tracker.jobs;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoMap;
import io.mbody360.tracker.workers.factory.ChildWorkerFactory;
import io.mbody360.tracker.workers.factory.WorkerKey;

/** The upload jobs' worker factories, in the map the app's WorkerFactory reads. */
@Module
public abstract class JobsModule {

    @Binds
    @IntoMap
    @WorkerKey(SendGoals.class)
    abstract ChildWorkerFactory bindSendGoals(SendGoals.Factory factory);
}
