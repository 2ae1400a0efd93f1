package io.mbody360.tracker.workers.factory

import androidx.work.ListenableWorker
import dagger.MapKey
import kotlin.reflect.KClass

/** Map key of a ChildWorkerFactory: the class of the worker it creates. */
@MapKey
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.RUNTIME)
annotation class WorkerKey(val value: KClass<out ListenableWorker>)
