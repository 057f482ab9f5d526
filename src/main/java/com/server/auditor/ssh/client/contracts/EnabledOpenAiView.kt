package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** The screen that tells OpenAI features are enabled. */
interface EnabledOpenAiView : MvpView {
    fun showInitialState()
    fun setResult(result: Int)
}
