package authapi

import com.server.auditor.ssh.client.synchronization.api.models.user.EmailAuthRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.EmailAuthResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Asks the backend how the account of an email signs in. */
class AuthApiRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /** The backend's reply; null when no backend is set. Throws IOException when it can't be reached. */
    suspend fun requestEmailAuth(email: String, recaptchaToken: String?): Response<EmailAuthResponse>? {
        val apiClient = restApiClientFactory.createRestApiClient() ?: return null
        return withContext(networkDispatcher) { apiClient.requestEmailAuth(EmailAuthRequest(email, recaptchaToken)) }
    }
}
