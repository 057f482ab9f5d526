package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.R
import services.AppServices

/** Exporting a key to the host of argument "hostId"; with "isUpgradeRequired" it tells that this needs a subscription. */
class KeyExportScreen : Fragment(R.layout.text_screen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val hostId = requireArguments().getLong("hostId", -1)
        val host = AppServices.getInstance().hostsDbAdapter.getItemByLocalId(hostId)
        view.findViewById<TextView>(R.id.screen_title)!!.text = getString(R.string.key_export_title, host?.label ?: "")
        view.findViewById<TextView>(R.id.screen_message)!!.setText(
            if (requireArguments().getBoolean("isUpgradeRequired")) R.string.key_export_upgrade_required else R.string.key_export_available
        )
    }
}
