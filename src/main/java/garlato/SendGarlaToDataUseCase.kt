/*
 * Sends a survey answer through the repository and reduces the outcome to Rejected, Ignored or
 * Error for the caller. sendSurveyData passes action, rating, rating time and feedback straight
 * through. It then maps Rejected to Rejected, Skipped to Ignored, and Failed or Error to Error,
 * logging the throwable of an Error outcome. executeBlocking offers the same call to non-coroutine
 * code.
 */
package garlato

import com.server.auditor.ssh.client.synchronization.api.models.user.GarlaToAction

import java.util.Date

import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorLogger
import ui.SendGarlaToDataApiRepository
import ui.SendGarlaToDataApiRepository.SendDataResult
import utils.exhaustive

class SendGarlaToDataUseCase(private val sendGarlaToDataApiRepository: SendGarlaToDataApiRepository) {

    sealed class SendSurveyResult {
        object Rejected : SendSurveyResult()
        object Ignored : SendSurveyResult()
        object Error : SendSurveyResult()
    }

    suspend fun sendSurveyData(action: GarlaToAction, rate: Int?, userRatedAt: Date, feedback: String?): SendSurveyResult {
        val result = sendGarlaToDataApiRepository.sendSurveyData(action, rate, userRatedAt, feedback)
        return suspendCancellableCoroutine<SendSurveyResult> { continuation ->
            when (result) {
                SendDataResult.Rejected -> continuation.resume(SendSurveyResult.Rejected)
                SendDataResult.Skipped -> continuation.resume(SendSurveyResult.Ignored)
                SendDataResult.Failed -> continuation.resume(SendSurveyResult.Error)
                is SendDataResult.Error -> {
                    ErrorLogger.logException(result.throwable)
                    continuation.resume(SendSurveyResult.Error)
                }
            }.exhaustive
        }
    }

    /**
     * Blocks the calling thread until sendSurveyData returns.
     */
    fun executeBlocking(surveyAction: GarlaToAction, rate: Int?, userRatedAt: Date, feedback: String?): SendSurveyResult {
        return runBlocking { sendSurveyData(surveyAction, rate, userRatedAt, feedback) }
    }
}
