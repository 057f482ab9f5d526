package com.server.auditor.ssh.client.contracts

import moxy.MvpView

/** The screen a team owner sees once the team's subscription has expired. */
interface ExpiredTeamOwnerView : MvpView {
    fun initView()
    fun openUrl(url: String)
    fun showProgress()
    fun hideProgress()
    fun removeMember(username: String?)
}
