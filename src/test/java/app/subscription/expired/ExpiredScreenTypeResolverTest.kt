/*
 * Robolectric checks that ExpiredScreenTypeResolver maps the string stored under
 * expired_screen_type to a screen type, and that its observed value follows changes to that
 * setting.
 */
package app.subscription.expired

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.ExpiredSubscriptionScreenType
import di.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExpiredScreenTypeResolverTest {

    private val preferences = AppSettings.getInstance().insensitiveKeyValueRepository
    private val resolver = ExpiredScreenTypeResolver(AppComponent.liveSharedPreferences)

    private fun store(type: String) = preferences.edit().putString("expired_screen_type", type).commit()

    @Test
    fun storedTypeGivesItsScreenAndAnUnknownOrEmptyOneNone() {
        // With nothing stored, there is no stored type and the current type is UndefinedType.
        assertTrue(resolver.hasNoStoredType())
        assertEquals(ExpiredSubscriptionScreenType.UndefinedType, resolver.currentType)
        store("premium")
        // Matching is case-sensitive: lowercase "premium" is unknown and gives UndefinedType,
        // while "PREMIUM" below gives ExpiredProPaid.
        assertEquals(ExpiredSubscriptionScreenType.UndefinedType, resolver.currentType)

        store("TRIAL_TEAM_OWNER")
        // The two flags follow the name: TRIAL_TEAM_OWNER gives both true, and the
        // WITHOUT_MEMBERS_AND_SHARED_GROUPS variant gives both false.
        assertEquals(ExpiredSubscriptionScreenType.ExpiredTrialTeamOwner(true, true), resolver.currentType)
        store("SUBSCRIBED_TRIAL_TEAM_OWNER_WITHOUT_MEMBERS_AND_SHARED_GROUPS")
        assertEquals(ExpiredSubscriptionScreenType.ExpiredProPaidAndTrialTeamOwner(false, false), resolver.currentType)
        store("PREMIUM")
        assertEquals(ExpiredSubscriptionScreenType.ExpiredProPaid, resolver.currentType)
        assertFalse(resolver.hasNoStoredType())
    }

    @Test
    fun observedTypeFollowsTheStoredOne() {
        val seen = mutableListOf<ExpiredSubscriptionScreenType>()
        resolver.observeType().observeForever { seen.add(it) }
        store("TEAM_MEMBER")

        // The observer first gets the current type, UndefinedType, then the newly stored one.
        assertEquals(listOf(ExpiredSubscriptionScreenType.UndefinedType, ExpiredSubscriptionScreenType.ExpiredTeamMember), seen)
    }
}
