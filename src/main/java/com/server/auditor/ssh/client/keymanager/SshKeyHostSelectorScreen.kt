/*
 * Shows the hosts not marked deleted as "label (address)" rows, checks in advance the one whose id
 * matches the argument, and pops itself when a row is tapped. The hosts list backs both the
 * adapter and the click handler, so a row position indexes it directly.
 */
package com.server.auditor.ssh.client.keymanager

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.server.auditor.ssh.client.R
import services.AppServices

/**
 * Chooses a host (argument "selectedHostId" marks the chosen one); its local id goes back to the screen before, in
 * its SavedStateHandle under "SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID".
 */
class SshKeyHostSelectorScreen : Fragment(R.layout.list_screen) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.findViewById<TextView>(R.id.list_title)!!.setText(R.string.choose_host)
        val hosts = AppServices.getInstance().hostsDbAdapter.itemListWhichNotDeleted
        val list = view.findViewById<ListView>(R.id.list)!!
        list.emptyView = view.findViewById(R.id.list_empty)
        list.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_single_choice, hosts.map { "${it.label} (${it.address})" })
        val selected = requireArguments().getLong("selectedHostId", -1)
        // indexOfFirst gives -1 when no host matches, as with the default -1 for a missing
        // argument.
        list.setItemChecked(hosts.indexOfFirst { it.idInDatabase == selected }, true)
        list.setOnItemClickListener { _, _, position, _ ->
            findNavController().previousBackStackEntry?.savedStateHandle
                ?.set("SSH_KEY_HOST_SELECTOR_SCREEN_RESULT_HOST_ID", hosts[position].idInDatabase)
            findNavController().popBackStack()
        }
    }
}
