/*
 * Presenter commands for the introductory-offer survey: each of its three questions has a progress
 * setter, the first two also have an animated one, and setProgress sets the overall progress.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView

interface IntroductoryOfferSurveyView : MvpView {
    fun showContent()
    fun setAppUsageProgress(progress: Int)
    fun setManageDevicesProgress(progress: Int)
    fun setNeededToolsProgress(progress: Int)
    fun animateAppUsageProgress(progress: Int)
    fun animateManageDevicesProgress(progress: Int)
    fun setProgress(progress: Int)
    fun showProgress()
    fun hideProgress()
    /**
     * The only case of the offer shown here is FreeTrial.
     */
    fun showOfferGranted(offer: IntroductoryOfferGranted)
    fun showNetworkError()
    fun showOfferNotAvailable()
    fun showEducationOffer()
    fun close()
    fun goBack()
}
