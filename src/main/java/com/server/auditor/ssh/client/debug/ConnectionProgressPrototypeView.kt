package com.server.auditor.ssh.client.debug

import moxy.MvpView

/** The prototype of the connection's progress, step by step. */
interface ConnectionProgressPrototypeView : MvpView {
    fun initView()
    fun showFirstStep()
    fun showSecondStep()
    fun showThirdStep()
    fun showFourthStep()
    fun showFifthStep()
    fun showSixthStep()
    fun showSeventhStep()
    fun showEighthStep()
    fun showNinthStep()
}
