/*
 * Fills a three-button bottom sheet from a list of string resources: button i shows title i, and a
 * button with no title is hidden. Each tap is mapped by the button's index to one of the
 * listener's three callbacks. With no listener set, taps do nothing.
 */
package vf

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.annotation.StringRes
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R

/** A bottom sheet offering up to three actions, a button each, titled by [actionTitles]; the listener hears the choice. */
open class ModalActionBottomSheet(@StringRes private val actionTitles: List<Int>) : BottomSheetDialogFragment() {

    interface ModalActionListener {
        fun onFirstAction()

        fun onSecondAction()

        fun onThirdAction()
    }

    var modalActionListener: ModalActionListener? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.modal_action_bottom_sheet, container, false)
        // The index pairs each button with actionTitles[index] and with its callback, so titles
        // past the third are never shown.
        listOf(R.id.first_action, R.id.second_action, R.id.third_action).forEachIndexed { index, id ->
            val button = view.findViewById<Button>(id)!!
            val title = actionTitles.getOrNull(index)
            button.visibility = if (title == null) View.GONE else View.VISIBLE
            if (title != null) button.setText(title)
            button.setOnClickListener {
                // Index 2 falls to else, the third callback.
                when (index) {
                    0 -> modalActionListener?.onFirstAction()
                    1 -> modalActionListener?.onSecondAction()
                    else -> modalActionListener?.onThirdAction()
                }
            }
        }
        return view
    }
}
