/*
 * Checks the promo-shown flag: it starts unset, a second PromoPreferences built over the same
 * key-value repository sees it once marked, and it reads unset again after resetPromo.
 */
package app.subscription.expired

import com.server.auditor.ssh.client.app.AppSettings
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PromoPreferencesTest {

    @Test
    fun promoIsMarkedAndReset() {
        val promo = PromoPreferences(AppSettings.getInstance().insensitiveKeyValueRepository)
        assertFalse(promo.isPromoShown)

        promo.markPromoShown()
        // A new instance is used here so the flag is read back from the shared repository.
        assertTrue(PromoPreferences(AppSettings.getInstance().insensitiveKeyValueRepository).isPromoShown)

        promo.resetPromo()
        assertFalse(promo.isPromoShown)
    }
}
