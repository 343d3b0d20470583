/*
 * A tap stores the position as a one-based number and then calls
 * HoroscopeFragment.onActivityResult directly with request code 999. That call is what makes the
 * tab reload the sign, without any activity-result round trip.
 */
package app.horoscope.fragment

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.xy.bigfont.yjdzb.R
import common.util.AppInfo as AppSettings

/** The sign picker: a grid of the 12 signs; a pick is saved as "star_position" (1..12) and reloads the horoscope tab. */
class CustomPickerDialog : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_star, container, false)

    override fun onStart() {
        super.onStart()
        // Done in onStart because the window is ready by then: full width, with the height fitting
        // the grid.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val adapter = StarItemAdapter()
        view.findViewById<RecyclerView>(R.id.rv_star).apply {
            // Three columns, so 12 signs take four rows.
            layoutManager = GridLayoutManager(context, 3)
            this.adapter = adapter
        }
        adapter.setList(StarData.starList)
        adapter.setOnItemClickListener { _, _, position ->
            AppSettings.putValue("star_position", position + 1)
            // Only a HoroscopeFragment in this same fragment manager is told. If there is none,
            // the choice stays saved but nothing reloads.
            parentFragmentManager.fragments.firstOrNull { it is HoroscopeFragment }?.onActivityResult(999, Activity.RESULT_OK, null)
            // Closed after the tab has been told, so the reload starts while the dialog is still
            // up.
            dismiss()
        }
    }
}
