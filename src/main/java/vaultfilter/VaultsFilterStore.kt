package vaultfilter

import com.server.auditor.ssh.client.app.AppSettings

/** The vaults whose items the lists show, kept in the settings by their data keys' ids. */
object VaultsFilterStore {

    private const val SELECTED_VAULTS = "vaults_filter"

    /** The chosen vaults; null when there is no filter. */
    var selected: Set<Long>?
        get() = AppSettings.getInstance().insensitiveKeyValueRepository.getString(SELECTED_VAULTS, null)
            ?.split(',')?.filter { it.isNotEmpty() }?.map { it.toLong() }?.toSet()
        set(value) {
            AppSettings.getInstance().insensitiveKeyValueRepository.edit()
                .putString(SELECTED_VAULTS, value?.joinToString(",")).apply()
        }
}
