package accountapi

import com.server.auditor.ssh.client.synchronization.api.models.user.AccountExistsRequest
import com.server.auditor.ssh.client.synchronization.api.models.user.AccountExistsResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Asks the backend whether an account has an email. */
class AccountApiRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /** The backend's reply; null when no backend is set. Throws IOException when it can't be reached. */
    suspend fun checkAccountExists(email: String): Response<AccountExistsResponse>? {
        val apiClient = restApiClientFactory.createRestApiClient() ?: return null
        return withContext(networkDispatcher) { apiClient.checkAccountExists(AccountExistsRequest(email)) }
    }
}
