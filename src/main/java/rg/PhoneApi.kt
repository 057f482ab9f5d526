package rg

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.synchronization.api.models.user.TwoFactorPhoneRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.TwoFactorPhoneResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import retrofit2.Response

/** Sends the phone number of a two-factor setup to the backend, signed with the signed-in user's API key; the settings are taken as given. */
class PhoneApi(private val restApiClientFactory: SyncRestApiClientFactory, storage: AppSettings) {

    /** The backend's reply; null when no one is signed in or no backend is set. Throws IOException when it can't be reached. */
    suspend fun sendPhone(phoneNumber: String, token: String): Response<TwoFactorPhoneResponse>? {
        val client = restApiClientFactory.createAuthenticatedRestApiClient() ?: return null
        return client.sendTwoFactorPhone(TwoFactorPhoneRequest(phoneNumber, token))
    }
}
