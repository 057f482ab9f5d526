package ui

import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Asks the backend to open the survey for the signed-in user. */
class RequestGarlaToInitializationRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /**
     * There is no success of its own: a survey the backend opened leaves the app nothing to do, and is
     * Skipped. Unavailable is the survey service switched off (503); any other refusal, or no
     * signed-in client, is Failed.
     */
    sealed class InitializationResult {
        data object Skipped : InitializationResult()
        data object Unavailable : InitializationResult()
        data object Failed : InitializationResult()
        data class Error(val throwable: Throwable) : InitializationResult()
    }

    suspend fun requestInitialization(): InitializationResult {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return InitializationResult.Failed
        return try {
            val response = withContext(networkDispatcher) { apiClient.requestGarlaToInitialization() }
            when {
                response.isSuccessful -> InitializationResult.Skipped
                response.code() == 503 -> InitializationResult.Unavailable
                else -> InitializationResult.Failed
            }
        } catch (e: Exception) {
            InitializationResult.Error(e)
        }
    }
}
