package ui

import com.server.auditor.ssh.client.synchronization.api.models.ErrorDetail
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import di.AppComponent
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import retrofit2.Response

/** Lists the signed-in user's vaults from the backend. */
class VaultsRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    sealed class Result {
        data class Success(val data: List<VaultModel>) : Result()
        data class Error(val error: Throwable) : Result()
        data object NoInternet : Result()
        data object Unknown : Result()
        data class Failed(val errorMessage: String) : Result()
    }

    /** A refusal is Failed with the backend's message, or Unknown when it gave none (as without a client). */
    suspend fun fetchVaults(): Result {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient() ?: return Result.Unknown
        return try {
            val response = withContext(networkDispatcher) { apiClient.fetchVaults() }
            val body = response.body()
            if (response.isSuccessful && body != null) {
                Result.Success(body)
            } else {
                response.errorDetail()?.let { Result.Failed(it) } ?: Result.Unknown
            }
        } catch (e: IOException) {
            Result.NoInternet
        } catch (e: Exception) {
            Result.Error(e)
        }
    }
}

/** The message of a refused request's body, when it has one. */
internal fun Response<*>.errorDetail(): String? = try {
    AppComponent.instance.json.decodeFromString(ErrorDetail.serializer(), errorBody()?.string() ?: "").detail
} catch (e: IllegalArgumentException) {
    null
}
