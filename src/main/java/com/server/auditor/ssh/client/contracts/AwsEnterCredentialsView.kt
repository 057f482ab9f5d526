package com.server.auditor.ssh.client.contracts

import com.server.auditor.ssh.client.models.HostBucketWrapper
import moxy.MvpView
import moxy.viewstate.strategy.alias.OneExecution

/**
 * The AWS credentials screen. Field states are kept and shown again on a new view; dialogs, messages,
 * navigation and the result run once.
 */
interface AwsEnterCredentialsView : MvpView {
    @OneExecution
    fun openImportDialog()
    fun applyRegion(region: String)
    fun applyAccessKey(accessKeyValue: String)
    fun applySecretToken(secretTokenValue: String)
    fun setSpecificBucketText(specificBucket: String)
    fun setActionButtonVisibility(isVisible: Boolean)
    @OneExecution
    fun returnHostBucket(hostBucketWrapper: HostBucketWrapper)
    fun setLoadingVisibility(isVisible: Boolean)
    @OneExecution
    fun navigateToBucketList(buckets: List<HostBucketWrapper>)
    @OneExecution
    fun navigateBackOrFinish()
    fun initListeners()
    fun showAccessKeyError(errorMessage: String)
    fun showSecretError(errorMessage: String)
    @OneExecution
    fun showErrorMessage(errorMessage: String)
    @OneExecution
    fun showNetworkError()
    @OneExecution
    fun showImportMenu()
}
