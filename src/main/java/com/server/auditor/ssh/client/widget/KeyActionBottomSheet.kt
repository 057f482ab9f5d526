/*
 * Builds its view from the layout, fills in the title and the host's label, wires Close, then
 * tells the listener the sheet is open. Render shows either progress or Close, driven by
 * isCompleted, which showCompleted sets. A call made before the view exists is kept and applied
 * when onViewCreated renders.
 */
package com.server.auditor.ssh.client.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.server.auditor.ssh.client.R
import services.AppServices

/**
 * Shows a key action in progress under its title (and the host it acts on); once completed, a Close button asks
 * the listener to close the screen.
 */
class KeyActionBottomSheet(
    cancelable: Boolean,
    private val title: String,
    private val hostId: Long?,
    private val listener: KeyActionListener,
) : BottomSheetDialogFragment() {

    private var isCompleted = false

    init {
        isCancelable = cancelable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.key_action_bottom_sheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.key_action_title)!!.text = title
        // No host id, or no host row with that local id, leaves the host line empty.
        view.findViewById<TextView>(R.id.key_action_host)!!.text =
            hostId?.let { AppServices.getInstance().hostsDbAdapter.getItemByLocalId(it)?.label } ?: ""
        view.findViewById<View>(R.id.key_action_close)!!.setOnClickListener {
            dismiss()
            listener.onCloseRequested()
        }
        render()
        listener.onBottomSheetOpened()
    }

    fun showCompleted() {
        isCompleted = true
        render()
    }

    private fun render() {
        // Before onViewCreated, or after the view is destroyed, there is nothing to update, so
        // only the flag is kept.
        val view = view ?: return
        view.findViewById<View>(R.id.key_action_progress)!!.visibility = if (isCompleted) View.GONE else View.VISIBLE
        view.findViewById<View>(R.id.key_action_close)!!.visibility = if (isCompleted) View.VISIBLE else View.GONE
    }
}
