package offer

import com.server.auditor.ssh.client.app.AppSettings

/** Whether the introductory offer is shown, kept in the app's insensitive settings. */
class OfferPreferences(private val settings: AppSettings) {

    fun setOfferShown(shown: Boolean) {
        settings.insensitiveKeyValueRepository.edit().putBoolean(OFFER_SHOWN_KEY, shown).apply()
    }

    private companion object {
        const val OFFER_SHOWN_KEY = "IS_INTRODUCTORY_OFFER_SHOWN"
    }
}
