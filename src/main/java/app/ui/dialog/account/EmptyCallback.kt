/*
 * The shared instance serves wherever a () -> Unit must be passed.
 */
package app.ui.dialog.account

/**
 * Callback that does nothing.
 */
class EmptyCallback : (() -> Unit) {
    override fun invoke() {
    }

    companion object {
        @JvmField
        val instance = EmptyCallback()
    }
}
