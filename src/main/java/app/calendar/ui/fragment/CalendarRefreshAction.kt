/*
 * A callable that opens the fragment's location dialog when invoked.
 */
package app.calendar.ui.fragment

class CalendarRefreshAction(private val fragment: CalendarFragment): () -> Unit {
    override fun invoke() {
        fragment.showLocationDialog()
    }

}
