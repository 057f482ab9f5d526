/*
 * Forwards two-factor setup events to a Moxy view state and wraps each view call in a
 * presenterScope coroutine. On first attach it loads analytics settings and then shows loading,
 * which stays until the host calls hideLoading. The action string given at construction is passed
 * unchanged to showAction, and onResult closes the screen only for the phone step's result.
 */
package com.server.auditor.ssh.client.presenters

import com.server.auditor.ssh.client.contracts.ConfigureTwoFactorAuthView
import com.server.auditor.ssh.client.fragments.EnterPhoneNumberTwoFactorAuthScreen
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics

class ConfigureTwoFactorAuthPresenter(private val action: String) :
    MvpPresenter<ConfigureTwoFactorAuthView>(){

    /**
     * One analytics instance is fetched per presenter and is used only on first attach.
     */
    private val analytics = Analytics.getInstance()

    /**
     * Any code other than the phone step's code sent is ignored, so the screen stays open.
     */
    fun onResult(result: Int) {
        presenterScope.launch {
            // Only this result code closes the screen
            if (result == EnterPhoneNumberTwoFactorAuthScreen.CODE_SENT) {
                viewState.finish()
            }
        }
    }

    fun hideLoading() {
        presenterScope.launch {
            viewState.hideLoading()
        }
    }

    fun showAction() {
        presenterScope.launch {
            viewState.showAction(action)
        }
    }

    fun showError() {
        presenterScope.launch {
            viewState.showError()
        }
    }

    override fun onFirstViewAttach() {
        presenterScope.launch {
            analytics.loadSettings()
            viewState.showLoading()
        }
    }

}
