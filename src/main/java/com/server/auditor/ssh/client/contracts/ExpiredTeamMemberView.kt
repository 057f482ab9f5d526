package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** The screen a team member sees once the team's subscription has expired. */
interface ExpiredTeamMemberView : MvpView {
    fun initView(teamUrl: String)
    fun showMemberName(memberName: String)
    fun showProgress()
    fun hideProgress()
    fun showError()
}
