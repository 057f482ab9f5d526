/*
 * Tests four backend repositories against the server of BackendRule through the app's REST client
 * factory. underEachCondition runs one call under each condition the rule sets up, and names turns
 * the results into names that must match outcomes in order. Each test also checks the server's
 * side: the tokens it issued, the key set it returns and the public key it stored.
 */
package ui

import backend.BackendRule
import backend.BackendRule.Companion.TEAM
import backend.BackendRule.Companion.USER
import backend.names
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import di.AppComponent
import java.util.Base64
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendRepositoriesTest {

    @get:Rule
    val backend = BackendRule()

    private val factory get() = AppComponent.syncRestApiClientFactory
    /**
     * The result names expected, in this order, from the conditions underEachCondition runs a call
     * under.
     */
    private val outcomes = listOf("Success", "Unauthorized", "NoPermissions", "NetworkError")

    @Test
    fun centrifugoTokenIsIssuedToTheSignedInUser() {
        val repository = CentrifugoTokenRepository(factory, Dispatchers.IO)
        val results = backend.underEachCondition { repository.fetchCentrifugoToken() }

        // The first condition is the normal signed-in one, and its token must be the only one the
        // server issued to USER across all conditions.
        val token = (results[0] as CentrifugoTokenRepository.CentrifugoTokenResult.Success).centrifugeToken.token
        assertEquals(listOf(token), backend.server.tokensOf(USER))
        assertEquals(outcomes, results.names())

        // With an empty base URL the repository gives UnexpectedError, not one of the four
        // outcomes.
        AppSettings.getInstance().apiBaseUrl = ""
        assertEquals(
            CentrifugoTokenRepository.CentrifugoTokenResult.UnexpectedError,
            runBlocking { repository.fetchCentrifugoToken() }
        )
    }

    @Test
    fun channelTokensCoverTheUsersChannelsUntilThrottled() {
        val repository = ChannelTokenRepository(factory, Dispatchers.IO)
        // One request a minute: the first channel-token call succeeds and the second, in the same
        // minute, is Throttled.
        backend.server.requestsPerMinute = 1
        val result = repository.getChannelTokens("client-1") as ChannelTokenRepository.ChannelTokenResult.Success
        // A team member gets a personal channel and then a team channel, each with its own token.
        assertEquals(listOf("personal:$USER", "team:$TEAM"), result.channels.channels.map { it.channel })
        // Every token the server issued so far went into these channels, in order.
        assertEquals(backend.server.tokensOf(USER), result.channels.channels.map { it.token })
        assertEquals(ChannelTokenRepository.ChannelTokenResult.Throttled, repository.getChannelTokens("client-1"))

        // The limit is lifted before the run under each condition, so throttling cannot hide the
        // other outcomes.
        backend.server.requestsPerMinute = Int.MAX_VALUE
        assertEquals(outcomes, backend.underEachCondition { repository.fetchChannelTokens("client-1") }.names())
    }

    @Test
    fun encryptedKeySetIsTheOneTheServerKeeps() = runBlocking {
        val fetcher = EncryptedKeySetFetcher(factory, Dispatchers.IO)
        // The server holds no key set yet, which gives Failed.
        assertEquals(EncryptedKeySetFetcher.FetchResult.Failed, fetcher.fetchEncryptedKeySet())

        // The three strings come back unchanged inside EncryptedPersonalKeySet.
        backend.server.putKeySet(USER, "a2V5", "bm9uY2U=", "c2FsdA==")
        assertEquals(
            EncryptedKeySetFetcher.FetchResult.Success(EncryptedPersonalKeySet("a2V5", "bm9uY2U=", "c2FsdA==")),
            fetcher.fetchEncryptedKeySet()
        )

        backend.server.close()
        // With the server closed the fetch cannot connect and reports NetworkException, not
        // Failed.
        assertEquals(EncryptedKeySetFetcher.FetchResult.NetworkException, fetcher.fetchEncryptedKeySet())
    }

    @Test
    fun publicKeyIsStoredOrRefusedWithFieldMessages() {
        val store = PublicKeyStore(factory, Dispatchers.IO)
        val publicKey = Base64.getEncoder().encodeToString(ByteArray(32) { it.toByte() })

        // A user outside any team who sends a malformed key gets both field errors at once, key
        // first, then team, and nothing is stored.
        backend.signIn("solo@example.com")
        assertEquals(
            PublicKeyStore.StoreResult.BadRequestError("Enter a valid public key.", "You are not a member of a team.", null),
            store.storePublicKeyBlocking("not a key")
        )
        assertNull(backend.server.publicKeyOf("solo@example.com"))

        // As a team member the base64 of 32 bytes counting up from 0 is accepted under every
        // condition and ends up stored.
        backend.signIn(USER, TEAM)
        assertEquals(outcomes, backend.underEachCondition { store.storePublicKey(publicKey) }.names())
        assertEquals(publicKey, backend.server.publicKeyOf(USER))
    }
}
