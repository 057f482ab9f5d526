/*
 * Reuses the action sheet layout to report a key's share state. The title shows a not-shared text,
 * the bare link, or the link with its end date. Only the first button is kept, as a Copy link
 * button whose tap passes the link to the listener set by setActionListener.
 */
package vf

import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import java.util.Date

/** Shows whether a key is shared by a link, the link and until when; a shared link can be copied. */
class ShareSshKeyBottomSheet(
    private val isShared: Boolean,
    private val link: String?,
    private val timestamp: Long?,
) : BottomSheetDialogFragment() {

    interface ActionListener {
        fun onCopyLinkClicked(link: String)
    }

    private var listener: ActionListener? = null

    fun setActionListener(listener: ActionListener) {
        this.listener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.modal_action_bottom_sheet, container, false)
        view.findViewById<TextView>(R.id.sheet_title)!!.text = when {
            // A share flag without a link counts as not shared, the same test that hides the copy
            // button below.
            !isShared || link == null -> getString(R.string.key_not_shared)
            // With a link but no timestamp, the link is shown alone; otherwise the timestamp is
            // read as epoch milliseconds and formatted in the device's date format.
            timestamp == null -> link
            else -> getString(R.string.key_shared_until, link, DateFormat.getDateFormat(requireContext()).format(Date(timestamp)))
        }
        val copy = view.findViewById<Button>(R.id.first_action)!!
        copy.setText(R.string.copy_link)
        copy.visibility = if (isShared && link != null) View.VISIBLE else View.GONE
        copy.setOnClickListener { listener?.onCopyLinkClicked(link!!) }
        view.findViewById<View>(R.id.second_action)!!.visibility = View.GONE
        view.findViewById<View>(R.id.third_action)!!.visibility = View.GONE
        return view
    }
}
