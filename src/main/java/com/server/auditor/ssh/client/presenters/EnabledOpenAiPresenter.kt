/*
 * Drives a confirmation screen: on first attach the view shows its initial state, and pressing
 * continue hands RESULT_OK to the view as its result.
 */
package com.server.auditor.ssh.client.presenters

import android.app.Activity
import com.server.auditor.ssh.client.contracts.EnabledOpenAiView
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope

class EnabledOpenAiPresenter : MvpPresenter<EnabledOpenAiView>() {

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        viewState.showInitialState()
    }

    fun onContinueClicked() {
        presenterScope.launch {
            viewState.setResult(Activity.RESULT_OK)
        }
    }

    fun reset() {}

}
