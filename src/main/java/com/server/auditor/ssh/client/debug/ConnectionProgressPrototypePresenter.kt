/*
 * Drives a prototype connection-progress screen: each start method forwards one call to the Moxy
 * view state to show its step, and the view is set up once when it first attaches.
 */
package com.server.auditor.ssh.client.debug

import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class ConnectionProgressPrototypePresenter : MvpPresenter<ConnectionProgressPrototypeView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Moxy calls this only on the first attach, so initView is not repeated when a view
        // reattaches.
        viewState.initView()
    }

    fun startFirstStep() {
        // Launched in presenterScope, so the step is not shown if the presenter is destroyed
        // first; every step method below follows this pattern.
        presenterScope.launch {
            viewState.showFirstStep()
        }
    }

    fun startSecondStep() {
        presenterScope.launch {
            viewState.showSecondStep()
        }
    }

    fun startThirdStep() {
        presenterScope.launch {
            viewState.showThirdStep()
        }
    }

    fun startFourthStep() {
        presenterScope.launch {
            viewState.showFourthStep()
        }
    }

    fun startFifthStep() {
        presenterScope.launch {
            viewState.showFifthStep()
        }
    }

    fun startSixthStep() {
        presenterScope.launch {
            viewState.showSixthStep()
        }
    }

    fun startSeventhStep() {
        presenterScope.launch {
            viewState.showSeventhStep()
        }
    }

    fun startEighthStep() {
        presenterScope.launch {
            viewState.showEighthStep()
        }
    }

    fun startNinthStep() {
        presenterScope.launch {
            viewState.showNinthStep()
        }
    }

}
