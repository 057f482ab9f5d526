package usertype

import app.snippets.menu.LiveSharedPreferences
import app.subscription.expired.PromoPreferences
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.UserType
import offer.VaultUserTypeStore

/**
 * The signed-in user's type, from what the app keeps: Undefined when no one is signed in; else the type the
 * backend last gave, which [vaultUserTypeStore] keeps; else Starter, the free plan. The live preferences and
 * the promo flag are taken as given; the type needs neither.
 */
class UserTypeProvider(
    private val settings: AppSettings,
    liveSharedPreferences: LiveSharedPreferences,
    promoPreferences: PromoPreferences,
    private val vaultUserTypeStore: VaultUserTypeStore
) {
    fun fetchUserType(): UserType {
        if (settings.apiKey == null) {
            return UserType.Undefined
        }
        return vaultUserTypeStore.getUserType() ?: UserType.Starter
    }
}
