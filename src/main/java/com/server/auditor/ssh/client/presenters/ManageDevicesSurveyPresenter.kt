/*
 * Tracks which of the six options are checked in a fixed-size array. Each per-option callback
 * funnels into one helper that records the state, echoes it to the view and re-evaluates Continue.
 * The result is sent before navigating on, so the survey has it when the tools question opens.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.IntroductoryOfferSurvey
import com.server.auditor.ssh.client.contracts.ManageDevicesSurveyView
import moxy.MvpPresenter

/**
 * The survey's manage-devices question: six options to check. Continue hands the checked ones on to the survey
 * and goes to the tools question; Skip hands on none.
 */
class ManageDevicesSurveyPresenter : MvpPresenter<ManageDevicesSurveyView>() {

    /**
     * Index 0 is the first option through index 5 for the sixth.
     */
    private val checked = BooleanArray(6)

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.initListeners()
        // Nothing is checked yet, so Continue starts disabled.
        viewState.setContinueEnabled(false)
    }

    fun onFirstOptionCheckedChanged(isChecked: Boolean) = onOptionCheckedChanged(0, isChecked, viewState::setFirstChecked)

    fun onSecondOptionCheckedChanged(isChecked: Boolean) = onOptionCheckedChanged(1, isChecked, viewState::setSecondChecked)

    fun onThirdOptionCheckedChanged(isChecked: Boolean) = onOptionCheckedChanged(2, isChecked, viewState::setThirdChecked)

    fun onFourthOptionCheckedChanged(isChecked: Boolean) = onOptionCheckedChanged(3, isChecked, viewState::setFourthChecked)

    fun onFifthOptionCheckedChanged(isChecked: Boolean) = onOptionCheckedChanged(4, isChecked, viewState::setFifthChecked)

    fun onSixthOptionCheckedChanged(isChecked: Boolean) = onOptionCheckedChanged(5, isChecked, viewState::setSixthChecked)

    fun onContinueButtonClicked() {
        viewState.sendManageDevicesResult(
            IntroductoryOfferSurvey.ManageDevices(checked.indices.filter { checked[it] }.map { it + 1 })
        )
        viewState.navigateToToolsSurvey()
    }

    fun onSkipButtonClicked() {
        // Skipping sends the result built with no argument, whatever was checked.
        viewState.sendManageDevicesResult(IntroductoryOfferSurvey.ManageDevices())
        viewState.navigateToToolsSurvey()
    }

    fun onBackPressed() {
        viewState.navigateBack()
    }

    private fun onOptionCheckedChanged(index: Int, isChecked: Boolean, setChecked: (Boolean) -> Unit) {
        checked[index] = isChecked
        setChecked(isChecked)
        // Continue stays enabled only while at least one option is checked.
        viewState.setContinueEnabled(checked.any { it })
    }
}
