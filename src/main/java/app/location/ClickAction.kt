package app.location

import rx.functions.Action1

/** A click handler that RxView.clicks(...).subscribe(...) takes directly. */
interface ClickAction : Action1<Void> {
    fun onClick()

    /**
     * The Void carried by each click event is ignored; only onClick runs.
     */
    override fun call(t: Void?) = onClick()
}
