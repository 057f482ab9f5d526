/*
 * Holds one app-wide instance of each shared component, built by initialize from the app settings;
 * until initialize runs, reading any lateinit property throws
 * UninitializedPropertyAccessException, and the private setters leave initialize as the only place
 * that sets them.
 */
package di

import app.snippets.menu.LiveSharedPreferences
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import json.JsonConverter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import offer.OfferEligibilityChecker
import ui.EncryptionKeysListForVaultsApiRepository
import ui.VaultsRepository
import ui.WasDataSharedRepository
import usertype.UserTypeRemoteSource

/** The app's shared components; the Application makes them once, when it starts. */
object AppComponent {

    /**
     * Returns the object itself, for callers that reach the components through an instance.
     */
    val instance get() = this

    lateinit var json: JsonConverter
        private set

    lateinit var liveSharedPreferences: LiveSharedPreferences
        private set

    lateinit var syncRestApiClientFactory: SyncRestApiClientFactory
        private set

    lateinit var vaultRepository: VaultsRepository
        private set

    lateinit var keyRepository: EncryptionKeysListForVaultsApiRepository
        private set

    lateinit var wasDataSharedRepository: WasDataSharedRepository
        private set

    /** Asks the backend where the signed-in account stands with the introductory offer. */
    lateinit var offerEligibilityChecker: OfferEligibilityChecker
        private set

    /** Where network requests run. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Order matters: the REST client factory needs json, and the three API repositories and the
     * offer checker are built on that factory and on dispatcher. A second call replaces every
     * property, while objects already handed out keep the old ones.
     */
    fun initialize(settings: AppSettings) {
        json = JsonConverter()
        liveSharedPreferences = LiveSharedPreferences(settings.insensitiveKeyValueRepository)
        syncRestApiClientFactory = SyncRestApiClientFactory(settings, json)
        vaultRepository = VaultsRepository(syncRestApiClientFactory, dispatcher)
        keyRepository = EncryptionKeysListForVaultsApiRepository(syncRestApiClientFactory, dispatcher)
        wasDataSharedRepository = WasDataSharedRepository(settings.insensitiveKeyValueRepository)
        offerEligibilityChecker = OfferEligibilityChecker(UserTypeRemoteSource(syncRestApiClientFactory, dispatcher))
    }
}
