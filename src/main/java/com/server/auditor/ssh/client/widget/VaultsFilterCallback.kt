package com.server.auditor.ssh.client.widget

/** The list that a [VaultsFilterDialog] filters. */
interface VaultsFilterCallback {
    /** The filter was reset. */
    fun refreshVaults()

    /** A filter was chosen. */
    fun applyFilter()
}
