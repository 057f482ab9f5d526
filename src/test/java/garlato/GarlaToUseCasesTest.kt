/*
 * Runs the two survey use cases against the backend of BackendRule through the app's REST client
 * factory. An answer sent before init is Rejected. After init gives Ignored, a rate of 9 is
 * Rejected, while a rate of 4 with feedback gives Ignored and is stored exactly as posted. With
 * the survey service off both calls give Error, and init gives Error again once the server is
 * closed.
 */
package garlato

import backend.BackendRule
import backend.BackendRule.Companion.USER
import com.server.auditor.ssh.client.synchronization.api.models.user.GarlaToAction
import di.AppComponent
import java.util.Date
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ui.RequestGarlaToInitializationRepository
import ui.SendGarlaToDataApiRepository

@RunWith(RobolectricTestRunner::class)
class GarlaToUseCasesTest {

    @get:Rule
    val backend = BackendRule()

    @Test
    fun surveyIsOpenedAndAnsweredOrTheRefusalIsToldApart() {
        val factory = AppComponent.syncRestApiClientFactory
        val init = RequestGarlaToInitUseCase(RequestGarlaToInitializationRepository(factory, Dispatchers.IO))
        val send = SendGarlaToDataUseCase(SendGarlaToDataApiRepository(factory, Dispatchers.IO))
        // 86,400,000 ms is one day after the epoch, which the stored rated_at below shows in UTC.
        val ratedAt = Date(86_400_000L)

        assertEquals(SendGarlaToDataUseCase.SendSurveyResult.Rejected, send.executeBlocking(GarlaToAction.RATED, 5, ratedAt, null))
        assertEquals(RequestGarlaToInitUseCase.SurveyInitResult.Ignored, init.executeBlocking())
        assertEquals(SendGarlaToDataUseCase.SendSurveyResult.Rejected, send.executeBlocking(GarlaToAction.RATED, 9, ratedAt, null))
        assertEquals(SendGarlaToDataUseCase.SendSurveyResult.Ignored, send.executeBlocking(GarlaToAction.RATED, 4, ratedAt, "Handy"))
        // Only the accepted answer is on the server, with its fields as the use case posted them.
        assertEquals(
            """[{"action":"rated","rate":4,"rated_at":"1970-01-02T00:00:00Z","feedback":"Handy"}]""",
            backend.server.surveyAnswersOf(USER).toString()
        )

        backend.server.surveyAvailable = false
        assertEquals(RequestGarlaToInitUseCase.SurveyInitResult.Error, init.executeBlocking())
        assertEquals(SendGarlaToDataUseCase.SendSurveyResult.Error, send.executeBlocking(GarlaToAction.DISMISSED, null, ratedAt, null))
        // Closing the server makes the call fail to connect, which init also reports as Error.
        backend.server.close()
        assertEquals(RequestGarlaToInitUseCase.SurveyInitResult.Error, init.executeBlocking())
    }
}
