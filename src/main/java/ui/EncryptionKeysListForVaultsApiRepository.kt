package ui

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.io.IOException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Lists the data keys of the signed-in user's vaults from the backend. */
class EncryptionKeysListForVaultsApiRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    sealed class Result {
        data class Success(val data: List<EncryptionKeyData>) : Result()
        data class Error(val error: Throwable) : Result()
        data object NoInternet : Result()
        data object Unknown : Result()
        data class Failed(val errorMessage: String) : Result()
    }

    /** A refusal is Failed with the backend's message, or Unknown when it gave none (as without a client). */
    suspend fun fetchKeys(): Result {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient() ?: return Result.Unknown
        return try {
            val response = withContext(networkDispatcher) { apiClient.fetchVaultKeys() }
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
