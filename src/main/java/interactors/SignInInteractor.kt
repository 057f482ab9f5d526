package interactors

import analytics.Analytics
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.models.account.AuthenticationModel
import com.server.auditor.ssh.client.models.account.EmailAuthentication
import com.server.auditor.ssh.client.synchronization.SyncServiceHelper
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.AuthyTokenErrorModel
import com.server.auditor.ssh.client.synchronization.api.models.user.errormodels.MinimalVersionErrorModel
import device.MobileDeviceSource
import java.io.IOException
import keys.SessionKeyProvider
import kotlinx.coroutines.CoroutineScope
import login.SignInApiGateway
import login.SignInCredentialsStore
import login.SignInLoginRecord
import login.SignInLoginRequester
import network.SignInHttpClient
import settings.SignInSettings

/**
 * Signs an account in with its email and password: the backend checks them and answers the account's API
 * key, which the settings keep; then the profile and data sync starts. The results go to [callback].
 * The pieces of a key-agreement sign-in (session keys, gateway, key store, device, login record and
 * requester, its settings) are taken as given and have nothing to do with the backend here, which checks
 * the password itself.
 */
class SignInInteractor(
    sessionKeyProvider: SessionKeyProvider,
    private val httpClient: SignInHttpClient,
    apiGateway: SignInApiGateway,
    credentialsStore: SignInCredentialsStore,
    deviceSource: MobileDeviceSource,
    loginRecord: SignInLoginRecord,
    loginRequester: SignInLoginRequester,
    private val syncServiceHelper: SyncServiceHelper,
    private val settings: AppSettings,
    signInSettings: SignInSettings,
    analytics: Analytics,
    scope: CoroutineScope,
    private val callback: SignInCallback
) {

    interface SignInCallback {
        fun onTeamSsoRequired()
        fun onAuthBlocked(seconds: Int?)
        fun onLoginFailed()
        fun onClientNotAgreedServerPublicData()
        fun onKeyGenerationFailed(message: String)
        fun onMinimalVersionError(error: MinimalVersionErrorModel)
        fun onAuthyTokenRequired(error: AuthyTokenErrorModel)
        fun onSecondFactorRequired(details: String)
        fun onSignInSucceeded(needCreatePasscode: Boolean)
        fun onSessionInitFailed()
        fun onGenericError()
        fun onUserScheduledDelete(message: String)
        fun onInvalidCredentials(message: String)
        fun onAppOutdated(message: String)
        fun onNetworkError()
        fun onLoginErrorMessage(details: String)
    }

    /** An account that signs in through single sign-on has no password to check: it is told so. */
    suspend fun signIn(authenticationModel: AuthenticationModel, password: ByteArray) {
        if (authenticationModel !is EmailAuthentication) {
            return callback.onTeamSsoRequired()
        }
        val reply = try {
            httpClient.login(authenticationModel.email, password)
        } catch (e: IOException) {
            return callback.onNetworkError()
        }
        when (reply) {
            is SignInHttpClient.Reply.Success -> {
                settings.apiKey = reply.apiKey
                syncServiceHelper.startProfileAndBulkSync()
                callback.onSignInSucceeded(!settings.isPinCodeSet)
            }
            is SignInHttpClient.Reply.Refused -> when {
                reply.code == 401 -> callback.onInvalidCredentials(reply.detail ?: "Invalid email or password.")
                reply.code == 429 -> callback.onAuthBlocked(reply.retryAfterSeconds)
                reply.code in 400..499 && reply.detail != null -> callback.onLoginErrorMessage(reply.detail)
                else -> callback.onGenericError()
            }
            SignInHttpClient.Reply.NoBackend -> callback.onNetworkError()
        }
    }
}
