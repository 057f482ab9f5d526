package ui

import com.server.auditor.ssh.client.synchronization.api.models.user.GarlaToAction
import com.server.auditor.ssh.client.synchronization.api.models.user.GarlaToDataRequestBody
import com.server.auditor.ssh.client.synchronization.retrofit.SyncRestApiClientFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.withContext

/** Sends the user's survey answer to the backend. */
class SendGarlaToDataApiRepository(
    private val restApiClientFactory: SyncRestApiClientFactory,
    private val networkDispatcher: CoroutineDispatcher,
) {
    /**
     * There is no success of its own: an answer the backend took leaves the app nothing to do, and is
     * Skipped. Rejected is the backend refusing the answer (400); any other refusal, or no signed-in
     * client, is Failed.
     */
    sealed class SendDataResult {
        data object Rejected : SendDataResult()
        data object Skipped : SendDataResult()
        data object Failed : SendDataResult()
        data class Error(val throwable: Throwable) : SendDataResult()
    }

    suspend fun sendSurveyData(action: GarlaToAction, rate: Int?, userRatedAt: Date, feedback: String?): SendDataResult {
        val apiClient = restApiClientFactory.createAuthenticatedRestApiClient()
            ?: return SendDataResult.Failed
        val ratedAt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
            .apply { timeZone = TimeZone.getTimeZone("UTC") }
            .format(userRatedAt)
        return try {
            val response = withContext(networkDispatcher) {
                apiClient.sendGarlaToData(GarlaToDataRequestBody(action, rate, ratedAt, feedback))
            }
            when {
                response.isSuccessful -> SendDataResult.Skipped
                response.code() == 400 -> SendDataResult.Rejected
                else -> SendDataResult.Failed
            }
        } catch (e: Exception) {
            SendDataResult.Error(e)
        }
    }
}
