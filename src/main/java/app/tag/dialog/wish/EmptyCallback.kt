/*
 * A shared action that does nothing, for calls that require a () -> Unit.
 */
package app.tag.dialog.wish

object EmptyCallback : () -> Unit {
    override fun invoke() {

    }
}
