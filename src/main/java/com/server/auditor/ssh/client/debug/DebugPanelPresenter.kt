/*
 * Backs a debug screen. Each public method launches a coroutine in presenterScope that flips a
 * stored flag, switches the theme, or runs sync, reload, clear or crypto-timing work, then reports
 * back through viewState. Blocking adapter and sync calls move to Dispatchers.IO and crypto loops
 * to Dispatchers.Default, while view calls stay in the launching context. onFirstViewAttach seeds
 * most toggles from storage once, and attachView rereads the welcome, local data and debug toggles
 * on every attach. syncingFlow merges a panel-owned override with the storage sync state to drive
 * a loading indicator.
 */
package com.server.auditor.ssh.client.debug

import android.util.Base64
import androidx.lifecycle.asFlow
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.app.SshClientApplication
import com.server.auditor.ssh.client.presenters.account.WelcomeScreenPresenter
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import services.AppServices
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import moxy.MvpPresenter
import moxy.presenterScope
import app.subscription.expired.PromoPreferences
import localdata.LocalDataHelper
import crypto.CryptoKeys
import crypto.Cryptor
import crypto.EncryptionParams
import diagnostics.DebugRequest
import timber.log.Timber
import ui.CryptoSyncHelper

class DebugPanelPresenter: MvpPresenter<DebugScreenView>() {

    private val storage: AppSettings = AppSettings.getInstance()
    /**
     * This is the same insensitive repository that promoPreferences and the welcome-flag code use,
     * so every key below lives in one shared store.
     */
    private val preferences = storage.getInsensitiveKeyValueRepository()
    private val promoPreferences: PromoPreferences = PromoPreferences(AppSettings.getInstance().getInsensitiveKeyValueRepository())
    private val localDataHelper: LocalDataHelper = LocalDataHelper(storage)
    private val syncServiceHelper: SyncServiceHelper = AppServices.getInstance().syncServiceHelper
    /**
     * Wraps the same syncServiceHelper instance, so full syncs and reloads go through one helper.
     */
    private val syncInteractor = CryptoSyncHelper(syncServiceHelper)

    /**
     * Bundles the API and DB adapters for each entity type so that syncAll and clearAll act on all
     * of them in one call.
     */
    private val adapters = DebugAdapters(
        AppServices.getInstance().groupsApiAdapter,
        AppServices.getInstance().hostsApiAdapter,
        AppServices.getInstance().sshConfigApiAdapter,
        AppServices.getInstance().telnetConfigApiAdapter,
        AppServices.getInstance().identityApiAdapter,
        AppServices.getInstance().sshKeysApiAdapter,
        AppServices.getInstance().sshConfigIdentityApiAdapter,
        AppServices.getInstance().sharedSshConfigIdentityApiAdapter,
        AppServices.getInstance().telnetConfigIdentityApiAdapter,
        AppServices.getInstance().sharedTelnetConfigIdentityApiAdapter,
        AppServices.getInstance().proxyApiAdapter,
        AppServices.getInstance().groupDBAdapter,
        AppServices.getInstance().hostsDbAdapter,
        AppServices.getInstance().sshConfigDBAdapter,
        AppServices.getInstance().telnetConfigsDbAdapter,
        AppServices.getInstance().identitiesDbAdapter,
        AppServices.getInstance().sshKeysDbAdapter,
        AppServices.getInstance().sshConfigIdentitiesDbAdapter,
        AppServices.getInstance().sharedSshConfigIdentitiesDbAdapter,
        AppServices.getInstance().telnetConfigIdentitiesDbAdapter,
        AppServices.getInstance().sharedTelnetConfigIdentitiesDbAdapter,
        AppServices.getInstance().proxiesDbAdapter
    )

    /**
     * asFlow observes the LiveData, so it yields the current value on collection and then each
     * later change.
     */
    private val isSyncingState: Flow<Boolean> = storage.isSyncingLiveData.asFlow()
    /**
     * Only runSyncWithLoading sets this, so the indicator can show before storage reports a sync.
     */
    private val syncingOverride = MutableStateFlow(false)

    // True while a sync started from this panel or reported by storage is running
    val syncingFlow: Flow<Boolean> = syncingOverride
        .combine(isSyncingState) { override, syncing -> override || syncing }
        .distinctUntilChanged()
        .debounce(SYNC_HIDE_DELAY)

    /**
     * Runs on each attach, unlike onFirstViewAttach, so toggles that can change elsewhere are
     * reread each time. debugEnabled comes from the companion, so its value outlives this
     * presenter instance.
     */
    override fun attachView(view: DebugScreenView) {
        super.attachView(view)
        viewState.setWelcomeScreenShownChecked(storage.getInsensitiveKeyValueRepository().getBoolean(WelcomeScreenPresenter.WELCOME_SCREEN_FLAG_KEY, false))
        viewState.setLocalDataChecked(localDataHelper.isLocalDataEnabled)
        viewState.setDebugEnabledChecked(debugEnabled)
    }

    /**
     * Writes the companion flag, so other presenter instances and later attachView calls see the
     * new value.
     */
    fun updateDebugEnabled(enabled: Boolean) {
        presenterScope.launch {
            setDebugEnabled(enabled)
        }
    }

    fun syncAllItems() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                // After syncAll returns on IO, showSuccessSnackbar runs back in the launching context.
                adapters.syncAll()
            }
            viewState.showSuccessSnackbar()
        }
    }

    fun selectDarkTheme() {
        presenterScope.launch {
            storage.setTheme(1)
        }
    }

    /**
     * The info snackbar appears only after clearAll returns on IO. If clearAll throws, no snackbar
     * is shown.
     */
    fun deleteAllItems() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                adapters.clearAll()
            }
            viewState.showInfoSnackbar("")
        }
    }

    fun selectSystemTheme() {
        presenterScope.launch {
            storage.setTheme(2)
        }
    }

    /**
     * Unlike the reload calls, this one runs in the launching context without switching to IO.
     */
    fun requestTeamMembers() {
        presenterScope.launch {
            syncServiceHelper.requestTeamMembersList(true)
        }
    }

    fun setLocalDataFlag(enabled: Boolean) {
        presenterScope.launch {
            localDataHelper.isLocalDataEnabled = enabled
        }
    }

    fun selectLightTheme() {
        presenterScope.launch {
            storage.setTheme(0)
        }
    }

    /**
     * reloadData and reloadAllDataForced differ only in the flag passed to reloadAllData.
     */
    fun reloadData() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                syncServiceHelper.reloadAllData(false)
            }
        }
    }

    fun reloadAllDataForced() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                syncServiceHelper.reloadAllData(true)
            }
        }
    }

    /**
     * Raises syncingOverride around startFullSync, so syncingFlow reads true for the whole call
     * even if storage's own syncing state stays false. The false value is emitted only after
     * startFullSync returns.
     */
    fun runSyncWithLoading() {
        presenterScope.launch {
            withContext(Dispatchers.IO) {
                syncingOverride.emit(true)
                syncInteractor.startFullSync()
                syncingOverride.emit(false)
            }
        }
    }

    fun restartApplication() {
        presenterScope.launch { SshClientApplication.restart() }
    }

    fun showErrorSnackbar() {
        presenterScope.launch { viewState.showErrorSnackbar() }
    }

    fun showInfoSnackbar() {
        presenterScope.launch { viewState.showInfoSnackbar("") }
    }

    fun showChangingPasswordDialog() {
        presenterScope.launch { viewState.showChangingPasswordDialog() }
    }

    fun showSuccessSnackbar() {
        presenterScope.launch { viewState.showSuccessSnackbar() }
    }

    fun showConnectionProgressPrototype() {
        presenterScope.launch { viewState.showConnectionProgressPrototype() }
    }

    /**
     * Moxy calls this once, when the first view attaches. Later attaches only go through
     * attachView.
     */
    override fun onFirstViewAttach() {
        viewState.initListeners()
        viewState.showTheme(storage.theme)
        // A missing key reads as false, which matches the state after resetDataSharedFlag removes
        // it.
        val dataWasShared = preferences.getBoolean(KEY_WAS_DATA_SHARED, false)
        viewState.setDataSharedChecked(dataWasShared)
        viewState.setLocalModeChecked(storage.isLocalMode)
        viewState.setPromoShownChecked(promoPreferences.isPromoShown)
    }

    /**
     * Builds a fresh CryptoKeys and Cryptor on each of 10001 passes (0..10000 is inclusive). The
     * timing therefore covers key setup, two Base64 salt decodes, one encrypt/decrypt round trip
     * and dispose on every pass.
     */
    fun measureCryptoTime() {
        presenterScope.launch {
            // The clock is read in the launching context, so the total also includes the switch to
            // Dispatchers.Default and back.
            val start = System.currentTimeMillis()
            withContext(Dispatchers.Default) {
                Timber.d("debugCrypto: start")
                for (i in 0..10000) {
                    val params: EncryptionParams = EncryptionParams(
                        ByteArray(0),
                        ByteArray(0),
                        ByteArray(0)
                    )
                    val keys = CryptoKeys(
                        storage.encryptionKey,
                        storage.hmacKey,
                        Base64.decode(storage.encodedSalt, Base64.NO_WRAP),
                        Base64.decode(storage.encodedHmacSalt, Base64.NO_WRAP)
                    )
                    val cryptor = Cryptor(false, params, keys)
                    cryptor.decrypt(cryptor.encrypt("test$i"))
                    cryptor.dispose()
                }
            }
            val end = System.currentTimeMillis()
            val time = end - start
            Timber.d("debugCrypto: time $time")
            viewState.showInfoSnackbar("time $time")
        }
    }

    /**
     * Unlike measureCryptoTime, this creates one Cryptor and reuses it for all 10001 round trips.
     * The gap between the two reported times therefore approximates the construction and dispose
     * cost summed over the passes.
     */
    fun measureCryptoInit() {
        presenterScope.launch {
            val start = System.currentTimeMillis()
            withContext(Dispatchers.Default) {
                val params = EncryptionParams(
                    ByteArray(0),
                    ByteArray(0),
                    ByteArray(0)
                )
                val keys = CryptoKeys(
                    storage.encryptionKey,
                    storage.hmacKey,
                    Base64.decode(storage.encodedSalt, Base64.NO_WRAP),
                    Base64.decode(storage.encodedHmacSalt, Base64.NO_WRAP)
                )
                val cryptor = Cryptor(false, params, keys)
                Timber.d("debugCrypto: ensure initialized ${cryptor.isInitialized()}")
                for (i in 0..10000) {
                    cryptor.decrypt(cryptor.encrypt("test$i"))
                }
                cryptor.dispose()
            }
            val end = System.currentTimeMillis()
            val time = end - start
            Timber.d("debugCrypto: time $time")
            viewState.showInfoSnackbar("time $time")
        }
    }

    /**
     * Writes the same key that attachView reads, so the toggle shows this value on the next
     * attach.
     */
    fun setWelcomeScreenShown(value: Boolean) {
        presenterScope.launch {
            val editor = storage.getInsensitiveKeyValueRepository().edit()
            editor.putBoolean(WelcomeScreenPresenter.WELCOME_SCREEN_FLAG_KEY, value)
            editor.apply()
        }
    }

    /**
     * Returns early when the stored state already matches, so markPromoShown or resetPromo runs
     * only on an actual change.
     */
    fun setPromoShown(enabled: Boolean) {
        presenterScope.launch {
            if (enabled == promoPreferences.isPromoShown) return@launch
            if (enabled) {
                promoPreferences.markPromoShown()
            } else {
                promoPreferences.resetPromo()
            }
        }
    }

    fun runDebugRequest() {
        presenterScope.launch {
            DebugRequest().send()
        }
    }

    /**
     * Removes the key rather than writing false, then unchecks the view toggle directly without
     * rereading storage.
     */
    fun resetDataSharedFlag() {
        presenterScope.launch {
            val editor = preferences.edit()
            editor.remove(KEY_WAS_DATA_SHARED)
            editor.apply()
            viewState.setDataSharedChecked(false)
        }
    }

    /**
     * Calls setLocalMode only when the value changes. The view toggle is updated after the write.
     */
    fun setLocalMode(enabled: Boolean) {
        presenterScope.launch {
            if (enabled != storage.isLocalMode) {
                storage.setLocalMode(enabled)
                viewState.setLocalModeChecked(enabled)
            }
        }
    }

    /**
     * A false value is written only if the key already exists, so switching off never creates the
     * key. For example, value=false with no key leaves the store untouched, and getBoolean with
     * its false default still reads false.
     */
    fun setDataSharedFlag(value: Boolean) {
        presenterScope.launch {
            if (value || preferences.contains(KEY_WAS_DATA_SHARED)) {
                val editor = preferences.edit()
                editor.putBoolean(KEY_WAS_DATA_SHARED, value)
                editor.apply()
            }
        }
    }

    companion object {
        private const val KEY_WAS_DATA_SHARED = "was_data_shared"
        /**
         * Debounce delay in milliseconds for syncingFlow. A false-to-true-to-false change within
         * 700 ms emits only the final false, so short syncs never show the indicator. Every change
         * reaches collectors 700 ms late.
         */
        private const val SYNC_HIDE_DELAY = 700L

        /**
         * Held in the companion and written only by setDebugEnabled, so it is shared by all
         * instances and starts as false in each new process.
         */
        private var debugEnabled = false

        fun setDebugEnabled(value: Boolean) {
            debugEnabled = value
        }
    }

}
