package usertype

import com.server.auditor.ssh.client.synchronization.api.models.user.UserTypeResponse
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Asks the backend for the signed-in account's type and its standing with the introductory offer. */
class UserTypeRemoteSource(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    sealed class Result {
        data class Success(val userType: UserTypeResponse) : Result()
        data object NetworkError : Result()

        /** The backend refused, or no one is signed in, or no backend is set. */
        data object Failed : Result()
    }

    suspend fun fetchUserType(): Result {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient() ?: return Result.Failed
        return try {
            val response = withContext(networkDispatcher) { apiClient.fetchUserType() }
            response.body()?.let { Result.Success(it) } ?: Result.Failed
        } catch (e: IOException) {
            Result.NetworkError
        }
    }
}
