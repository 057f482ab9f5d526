package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.models.SubscriptionPeriodInfo
import moxy.MvpView

/** The screen that promotes OpenAI features for free. */
interface FreeOpenAiPromotionView : MvpView {
    fun init()
    fun showTrialPeriod(period: SubscriptionPeriodInfo.Days)
    fun showTrialUnavailable()
    fun setLoadingState(state: Int)
    fun showFreeTrial()
}
