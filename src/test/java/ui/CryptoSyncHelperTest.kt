/*
 * Checks the full-sync outcome of CryptoSyncHelper. On the unconfined dispatcher, startFullSync
 * runs on the test thread until it first suspends, so its sync is already queued when
 * runStartedServices performs it. Awaiting then gives Success. With the settings cleared, so no
 * one is signed in, no sync starts and NotStarted comes back.
 */
package ui

import backend.BackendRule
import backend.runStartedServices
import com.server.auditor.ssh.client.app.AppSettings
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import services.AppServices

@OptIn(DelicateCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
class CryptoSyncHelperTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun outcomeIsTheResultOfItsOwnSync() {
        val helper = CryptoSyncHelper(AppServices.getInstance().syncServiceHelper)
        val outcome = GlobalScope.async(Dispatchers.Unconfined) { helper.startFullSync() }

        runStartedServices()

        assertEquals(CryptoSyncHelper.SyncOutcome.Success, runBlocking { outcome.await() })
    }

    @Test
    fun noSyncStartsWhenNoOneIsSignedIn() = runBlocking {
        AppSettings.getInstance().insensitiveKeyValueRepository.edit().clear().commit()

        assertEquals(CryptoSyncHelper.SyncOutcome.NotStarted, CryptoSyncHelper(AppServices.getInstance().syncServiceHelper).startFullSync())
    }
}
