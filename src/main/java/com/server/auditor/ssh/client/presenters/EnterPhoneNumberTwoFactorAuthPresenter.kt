/*
 * Sends an entered phone number through a PhoneSender, together with the token given at
 * construction, and turns the sender's callbacks into view changes. submitPhone shows progress
 * before sending, and every callback hides that progress first. After that, success opens the next
 * step, cancel finishes the screen, timeout marks the phone number as wrong and error shows the
 * message. Every view call runs in a presenterScope coroutine.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.app.AppSettings
import com.server.auditor.ssh.client.contracts.EnterPhoneNumberTwoFactorAuthView
import di.AppComponent
import ie.PhoneSender
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics
import rg.PhoneApi

class EnterPhoneNumberTwoFactorAuthPresenter(private val token: String) :
    MvpPresenter<EnterPhoneNumberTwoFactorAuthView>(), PhoneSender.Callback {

    private val analytics = Analytics.getInstance()
    /**
     * Built at construction from the app component's REST client factory and the settings
     * instance, with this presenter as the callback, so the send result comes back through the
     * overrides below.
     */
    private val phoneSender = AppComponent.instance.run {
        PhoneSender(PhoneApi(syncRestApiClientFactory, AppSettings.getInstance()), this@EnterPhoneNumberTwoFactorAuthPresenter)
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun submitPhone(phoneValue: String) {
        presenterScope.launch {
            viewState.showProgress()
            phoneSender.send(phoneValue, token)
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            analytics.reportEnterPhoneNumberScreenShown()
            viewState.showLoading()
        }
    }

    override fun onSuccess(token: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.openNextStep()
        }
    }

    override fun onCancel() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.finish()
        }
    }

    override fun onTimeout() {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showPhoneNumberError()
        }
    }

    override fun onError(message: String) {
        presenterScope.launch {
            viewState.hideProgress()
            viewState.showError(message)
        }
    }
}
