package io.mbody360.tracker.ui.presenters

import rx.Subscription
import rx.subscriptions.CompositeSubscription

/**
 * Base presenter: holds the bound view and the subscriptions that end when the view is unbound.
 */
open class Presenter<V> {

    private var view: V? = null
    private val subscriptions = CompositeSubscription()

    open fun bindView(view: V) {
        this.view = view
    }

    open fun unbindView(view: V) {
        subscriptions.clear()
        this.view = null
    }

    fun view(): V? = view

    protected fun unsubscribeOnUnbindView(subscription: Subscription, vararg subscriptions: Subscription) {
        this.subscriptions.add(subscription)
        subscriptions.forEach { this.subscriptions.add(it) }
    }
}
