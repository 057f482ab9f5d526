package localdata

import com.server.auditor.ssh.client.app.AppSettings

/** Whether the app's local data is on: a flag kept in the settings. */
class LocalDataHelper(private val settings: AppSettings) {

    var isLocalDataEnabled: Boolean
        get() = settings.insensitiveKeyValueRepository.getBoolean(KEY, false)
        set(value) = settings.insensitiveKeyValueRepository.edit().putBoolean(KEY, value).apply()

    private companion object {
        const val KEY = "local_data_enabled"
    }
}
