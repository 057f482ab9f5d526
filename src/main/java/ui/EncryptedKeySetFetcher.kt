/*
 * Fetches the user's encrypted personal key set through an authenticated REST client and reduces
 * every outcome to a FetchResult. The request runs on the injected network dispatcher. I/O errors
 * become NetworkException, and all other failures become Failed.
 */
package ui

import com.server.auditor.ssh.client.synchronization.retrofit.EncryptedPersonalKeySet
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext
import java.io.IOException

class EncryptedKeySetFetcher(private val restApiClientFactory: SyncRestApiClientFactory, private val networkDispatcher: CoroutineDispatcher) {

    sealed class FetchResult {
        data class Success(val keySet: EncryptedPersonalKeySet): FetchResult()
        data object NetworkException: FetchResult()
        data object Failed: FetchResult()
    }

    suspend fun fetchEncryptedKeySet(): FetchResult {
        // With no authenticated client, Failed is returned and no request is made.
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient() ?: return FetchResult.Failed
        try {
            val response = withContext(networkDispatcher) {
                apiClient.fetchMyEncryptedKeySet()
            }
            // Success needs both a non-null body and a successful status; if either is missing,
            // the result is Failed.
            return response.body()?.let {
                if (response.isSuccessful) {
                    FetchResult.Success(it)
                } else {
                    FetchResult.Failed
                }
            } ?: FetchResult.Failed
        } catch (e: IOException) {
            return FetchResult.NetworkException
        } catch(e: Exception) {
            return FetchResult.Failed
        }
    }

}
