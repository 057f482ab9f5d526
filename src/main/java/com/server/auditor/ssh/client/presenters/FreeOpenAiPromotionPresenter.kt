/*
 * Drives a view that offers a free trial: each public call posts one view command from a coroutine
 * in the presenter's scope, and the first view attachment initialises the view and registers an
 * analytics session under an id made once per presenter.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.FreeOpenAiPromotionView
import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics
import java.util.UUID

class FreeOpenAiPromotionPresenter : MvpPresenter<FreeOpenAiPromotionView>() {

    companion object {
        /**
         * Shared by all instances and handed to the view whenever a trial is available.
         */
        private val trialPeriod: SubscriptionPeriodInfo.Days = SubscriptionPeriodInfo.Days(14);
    }

    private val analytics: Analytics = Analytics.getInstance();
    /**
     * Random per presenter instance, so a recreated presenter registers a new session.
     */
    private val sessionId = UUID.randomUUID().toString();

    fun startIdleTask() {
        presenterScope.launch {
        }
    }

    fun showTrialState(isTrialAvailable: Boolean) {
        presenterScope.launch {
            // True shows the 14-day period; false shows the unavailable state instead.
            if (isTrialAvailable) {
                viewState.showTrialPeriod(trialPeriod)
            } else {
                viewState.showTrialUnavailable()
            }
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.setLoadingState(0)
        }
    }

    fun showFreeTrialOffer() {
        presenterScope.launch {
            viewState.showFreeTrial();
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.init()

        analytics.registerSession(sessionId);
    }
}
