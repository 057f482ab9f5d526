/*
 * Runs VaultDataLoader against the local backend of BackendRule. A vault added on the server comes
 * back as a vault model and as an encryption key. Each failure condition yields a Failed result
 * carrying its own message.
 */
package app.vault.keys

import backend.BackendRule
import backend.BackendRule.Companion.USER
import com.server.auditor.ssh.client.app.AppSettings
import di.AppComponent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.EncryptionKeyData
import ui.VaultModel

@RunWith(RobolectricTestRunner::class)
class VaultDataLoaderTest {

    @get:Rule
    val backend = BackendRule()

    /**
     * A getter, so each use builds a new loader over the current repositories.
     */
    private val loader get() = VaultDataLoader(AppComponent.vaultRepository, AppComponent.keyRepository)

    @Test
    fun vaultsAndTheirKeysComeFromTheServerOrAMessageSaysWhyNot() {
        val vaultId = backend.server.addVault(USER, "Work", "c2VhbGVk")
        runBlocking {
            assertEquals(VaultDataLoader.Result.VaultsListSuccess(listOf(VaultModel(vaultId, "Work"))), loader.loadVaults())
            assertEquals(
                VaultDataLoader.Result.KeysForVaultsSuccess(listOf(EncryptionKeyData(vaultId + 1, vaultId, "c2VhbGVk"))),
                loader.loadEncryptionKeys()
            )
        }

        // underEachCondition gives the signed-in result first. Dropping it leaves the wrong-key,
        // forbidden and server-stopped results, in that order.
        val failures = backend.underEachCondition { loader.loadVaults() }.drop(1)
        assertEquals(
            listOf(
                "Invalid API key.",
                "You do not have permission to perform this action.",
                "Internet is unreachable. Please try again later."
            ),
            failures.map { (it as VaultDataLoader.Result.Failed).errorMessage }
        )

        // With the base URL cleared, the loader falls back to its generic unexpected-error
        // message.
        AppSettings.getInstance().apiBaseUrl = ""
        assertEquals(
            VaultDataLoader.Result.Failed("Unexpected error. Please try again later."),
            runBlocking { loader.loadEncryptionKeys() }
        )
    }
}
