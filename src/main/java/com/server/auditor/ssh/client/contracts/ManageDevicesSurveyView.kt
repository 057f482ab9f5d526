/*
 * Presenter commands for the survey's manage-devices question, with one checked-state setter for
 * each of its six options and three ways out.
 */
package com.server.auditor.ssh.client.contracts

import moxy.MvpView

interface ManageDevicesSurveyView : MvpView {
    fun initListeners()
    /**
     * The answer counts as completed only once checkedOptions is not empty.
     */
    fun sendManageDevicesResult(checkedManageDevices: IntroductoryOfferSurvey.ManageDevices)
    fun navigateToToolsSurvey()
    fun navigateBack()
    fun setContinueEnabled(enabled: Boolean)
    fun setFirstChecked(checked: Boolean)
    fun setSecondChecked(checked: Boolean)
    fun setThirdChecked(checked: Boolean)
    fun setFourthChecked(checked: Boolean)
    fun setFifthChecked(checked: Boolean)
    fun setSixthChecked(checked: Boolean)
}
