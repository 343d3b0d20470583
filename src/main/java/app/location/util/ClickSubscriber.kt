/*
 * Adapts a ClickAction to an Action1 of any event type and ignores the event.
 */
package app.location.util

import app.location.ClickAction
import rx.functions.Action1

class ClickSubscriber<T>(private val action: ClickAction) : Action1<T> {
    override fun call(t: T) = action.onClick()
}
