/*
 * Turns the repository's initialization outcome into a two-way SurveyInitResult.
 * requestInitialization awaits the repository, then maps Skipped to Ignored and each other listed
 * outcome to Error, first logging the throwable carried by an Error outcome. executeBlocking
 * offers the same call to code outside a coroutine.
 */
package garlato

import kotlin.coroutines.resume
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine
import logging.ErrorLogger
import ui.RequestGarlaToInitializationRepository
import ui.RequestGarlaToInitializationRepository.InitializationResult

class RequestGarlaToInitUseCase(private val requestGarlaToInitializationRepository: RequestGarlaToInitializationRepository) {

    sealed class SurveyInitResult {
        object Ignored : SurveyInitResult()
        object Error : SurveyInitResult()
    }

    suspend fun requestInitialization(): SurveyInitResult {
        val initResult = requestGarlaToInitializationRepository.requestInitialization()
        // The continuation is resumed inside the block itself, so the coroutine does not wait
        // here.
        return suspendCancellableCoroutine<SurveyInitResult> { continuation ->
            when (initResult) {
                InitializationResult.Skipped -> continuation.resume(SurveyInitResult.Ignored)
                InitializationResult.Unavailable -> continuation.resume(SurveyInitResult.Error)
                InitializationResult.Failed -> continuation.resume(SurveyInitResult.Error)
                is InitializationResult.Error -> {
                    ErrorLogger.logException(initResult.throwable)
                    continuation.resume(SurveyInitResult.Error)
                }
            }
        }
    }

    /**
     * Blocks the calling thread until requestInitialization finishes.
     */
    fun executeBlocking(): SurveyInitResult {
        return runBlocking { requestInitialization() }
    }
}
