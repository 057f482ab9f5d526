package com.server.auditor.ssh.client.vaults

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.binding.BusinessVaultsRequestInfoBinding

/** Tells how the team vaults of the Business plan are had; Done closes it. */
class BusinessVaultsRequestInfoActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = BusinessVaultsRequestInfoBinding.inflate(layoutInflater, null, false)
        setContentView(binding.root)
        binding.doneButton.setOnClickListener { finish() }
    }
}
