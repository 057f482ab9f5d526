/*
 * Runs a three-question survey screen that leads into the introductory offer. Each answer is
 * written into one stage object, and attachView reads that object to redraw the three progress
 * bars on any reattach. A completed needed-tools answer fills the overall progress, waits briefly
 * and fetches the user type. Non-starters close the screen with the offer-shown flag cleared,
 * starters who picked education get the education offer, and other starters run the eligibility
 * check. That check is held in surveyJob so retries cannot overlap, and its result picks the
 * granted trial, a close, a network error or a not-available screen.
 */
package com.server.auditor.ssh.client.presenters

import app.subscription.expired.PromoPreferences
import offer.OfferEligibilityChecker
import offer.OfferPreferences
import offer.VaultUserTypeStore
import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.IntroductoryOfferGranted
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyAppUsageType
import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurveyView
import com.server.auditor.ssh.client.models.UserType
import di.AppComponent
import services.AppServices
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics
import analytics.AnalyticsScreen
import usertype.UserTypeProvider

class IntroductoryOfferSurveyScreenPresenter : MvpPresenter<IntroductoryOfferSurveyView>() {

    companion object {
        /**
         * Milliseconds resolveUserType waits after setting the overall progress to 100 and before
         * it fetches the user type.
         */
        private const val SMALL_DELAY = 700L
    }

    /**
     * Kept for the presenter's lifetime: the select handlers write answers into it and attachView
     * reads them back to restore the bars.
     */
    private val stage = IntroductoryOfferSurveyStage()

    private val termiusStorage = AppSettings.getInstance()
    private val analytics = Analytics.getInstance()
    private val syncServiceHelper = AppServices.getInstance().syncServiceHelper
    private val offerEligibilityChecker = AppComponent.offerEligibilityChecker
    private val offerPreferences = OfferPreferences(termiusStorage)
    private val userTypeProvider = UserTypeProvider(
        settings = termiusStorage,
        liveSharedPreferences = AppComponent.liveSharedPreferences,
        promoPreferences = PromoPreferences(termiusStorage.insensitiveKeyValueRepository),
        vaultUserTypeStore = VaultUserTypeStore(sharedPreferences = AppComponent.liveSharedPreferences)
    )
    /**
     * Non-null only while an eligibility check runs. The check sets it when launched and clears it
     * after hiding progress, so a second call in between returns at once.
     */
    private var surveyJob: Job? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showContent()
    }

    override fun attachView(view: IntroductoryOfferSurveyView?) {
        super.attachView(view)

        // Runs on every attach, not just the first, so a reattached view shows each progress bar
        // full only for a completed answer.
        viewState.setAppUsageProgress(if (stage.appUsage.isCompleted) 100 else 0)
        viewState.setManageDevicesProgress(if (stage.manageDevices.isCompleted) 100 else 0)
        viewState.setNeededToolsProgress(if (stage.neededTools.isCompleted) 100 else 0)
    }

    private fun checkOfferEligibility() {
        if (surveyJob != null) return
        surveyJob = presenterScope.launch {
            viewState.showProgress()
            val result = offerEligibilityChecker.checkEligibility()
            when (result) {
                OfferEligibilityChecker.Result.Eligible -> {
                    syncServiceHelper.startProfileAndBulkSync()
                    // Logged only on the eligible path, after the sync starts and before the
                    // granted screen is shown; the username argument is null when no API key is
                    // stored.
                    analytics.logEvent(
                        termiusStorage.apiKey?.username,
                        AnalyticsScreen.Group.SEGMENTATION_ONBOARDING,
                        AnalyticsScreen.Source.EMAIL,
                        false,
                        "14"
                    )
                    viewState.showOfferGranted(IntroductoryOfferGranted.FreeTrial)
                }

                OfferEligibilityChecker.Result.AlreadyUsed -> {
                    // Same exit as a non-starter user type: the offer-shown flag is cleared before
                    // the screen closes.
                    offerPreferences.setOfferShown(shown = false)
                    viewState.close()
                }

                OfferEligibilityChecker.Result.NetworkError -> {
                    // The screen stays open here, and onRetryClicked runs the check again.
                    viewState.showNetworkError()
                }

                OfferEligibilityChecker.Result.NotAvailable -> {
                    viewState.showOfferNotAvailable()
                }
            }
            viewState.hideProgress()
            surveyJob = null
        }
    }

    fun onAppUsageSelected(selectedAppUsageType: IntroductoryOfferSurvey.AppUsageType) {
        presenterScope.launch {
            stage.appUsage = selectedAppUsageType
            // Only two bar values exist: a completed answer animates to 100 and anything else
            // animates back to 0.
            val progress = if (selectedAppUsageType.isCompleted) 100 else 0
            viewState.animateAppUsageProgress(progress)
        }
    }

    fun onManageDevicesSelected(selectedManageDevices: IntroductoryOfferSurvey.ManageDevices) {
        presenterScope.launch {
            stage.manageDevices = selectedManageDevices
            val progress = if (selectedManageDevices.isCompleted) 100 else 0
            viewState.animateManageDevicesProgress(progress)
        }
    }

    fun onNeededToolsSelected(selectedNeededTools: IntroductoryOfferSurvey.NeededTools) {
        presenterScope.launch {
            stage.neededTools = selectedNeededTools
            // An incomplete third answer resets the overall progress to 0 and stops here; only a
            // completed one goes on to resolveUserType.
            if (!selectedNeededTools.isCompleted) {
                viewState.setProgress(0)
                return@launch
            }

            resolveUserType()
        }
    }

    fun onRetryClicked() {
        presenterScope.launch {
            // checkOfferEligibility launches its own coroutine, and its surveyJob guard ignores a
            // retry while a check is still running.
            checkOfferEligibility()
        }
    }

    fun onSurveyBackClicked() {
        presenterScope.launch {
            viewState.goBack()
        }
    }

    // Users with a paid or undefined plan leave the offer; starters get the education offer or the eligibility check.
    private suspend fun resolveUserType() {
        viewState.setProgress(100)
        delay(SMALL_DELAY)
        // Read before the fetch; only the Education choice in the app-usage answer routes a
        // starter to the education offer instead of the eligibility check.
        val education = stage.appUsage.selectedType is IntroductoryOfferSurveyAppUsageType.Education

        when (val type = userTypeProvider.fetchUserType()) {
            is UserType.Pro,
            is UserType.ProTrial,
            is UserType.TeamMember,
            is UserType.TeamOwner,
            is UserType.BusinessTeamMember,
            is UserType.BusinessTeamOwner,
            is UserType.TeamTrialOwner,
            is UserType.TeamTrialWithPro,
            is UserType.GitHubStudent,
            is UserType.GitHubTeacher,
            UserType.Undefined -> {
                offerPreferences.setOfferShown(shown = false)
                viewState.close()
            }

            is UserType.Starter -> {
                if (education) viewState.showEducationOffer()
                else checkOfferEligibility()
            }
        }
    }

    /**
     * Holds the three answers in mutable fields, each defaulting to a newly constructed answer
     * object, so each new presenter starts from its own defaults.
     */
    data class IntroductoryOfferSurveyStage(
        var appUsage: IntroductoryOfferSurvey.AppUsageType = IntroductoryOfferSurvey.AppUsageType(),
        var manageDevices: IntroductoryOfferSurvey.ManageDevices = IntroductoryOfferSurvey.ManageDevices(),
        var neededTools: IntroductoryOfferSurvey.NeededTools = IntroductoryOfferSurvey.NeededTools()
    )
}
