/*
 * Builds a list of label and EditKeyData pairs from the keys not marked deleted, shows the labels
 * and, on a tap, returns that pair's data and finishes. In certificate mode each certificate takes
 * its key's label, matched by sshKeyId against the key's database id.
 */
package com.server.auditor.ssh.client.keymanager

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import android.widget.TextView
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.navigation.sshkey.EditKeyData
import services.AppServices

/**
 * Chooses one of the stored keys, or with "is_only_certificate" one of their certificates; answers RESULT_OK with
 * the choice as EditKeyData under "sshKeyData".
 */
class SshKeyChooserActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.list_screen)
        val services = AppServices.getInstance()
        val keys = services.sshKeysDbAdapter.itemListWhichNotDeleted
        val choices = if (intent.getBooleanExtra("is_only_certificate", false)) {
            // mapNotNull drops a certificate whose key is not in the list, such as one whose key
            // is deleted.
            services.sshCertificatesDbAdapter.itemListWhichNotDeleted.mapNotNull { certificate ->
                keys.firstOrNull { it.idInDatabase == certificate.sshKeyId }
                    ?.let { it.label to EditKeyData(certificate = certificate.certificate) }
            }
        } else {
            keys.map { it.label to EditKeyData(null, it.label, it.privateKey, it.publicKey, it.passphrase) }
        }
        findViewById<TextView>(R.id.list_title)!!.setText(R.string.choose_key)
        val list = findViewById<ListView>(R.id.list)!!
        list.emptyView = findViewById(R.id.list_empty)
        list.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, choices.map { it.first })
        // Positions match choices because the adapter was built from it in the same order.
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra("sshKeyData", choices[position].second))
            // Leaving by Back sets no result, so the caller gets RESULT_CANCELED.
            finish()
        }
    }
}
