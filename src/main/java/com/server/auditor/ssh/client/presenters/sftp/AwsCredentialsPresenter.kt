package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.AwsCredentialsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import ip.n_2
import kh.AwsCredentialsInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import qk.Analytics
import wg.AwsCredentials

/**
 * Passes itself as the interactor's callback. Each callback posts its view updates through
 * presenterScope, so none of them run once that scope is cancelled.
 */
class AwsCredentialsPresenter : MvpPresenter<AwsCredentialsView>(), AwsCredentialsInteractor.Callback {
    private val awsInteractor: Analytics = Analytics.getInstance()
    private val credentialsStorage: AwsCredentialsInteractor = AwsCredentialsInteractor(this)

    fun doNothing() {
        /**DO NOTHING**/
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        // The view is initialised before loading starts, so stored credentials and buckets arrive
        // at a view that is already set up.
        viewState.initView()
        credentialsStorage.loadCredentials()
        credentialsStorage.loadBuckets()
    }

    override fun setFormEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setFormEnabled(enabled)
        }
    }

    override fun showCredentials(awsCredentials: AwsCredentials) {
        presenterScope.launch {
            viewState.setAccessKey(awsCredentials.accessKey())
            viewState.setSecretKey(awsCredentials.secretKey())
            viewState.setRegion(awsCredentials.region())
            viewState.setBucket(awsCredentials.bucket())
        }
    }

    /**
     * Progress is hidden first so the form does not stay busy. The access-key and general errors
     * are set, and the secret-key error is set to an empty string.
     */
    override fun showInvalidCredentials() {
        presenterScope.launch {
            awsInteractor.logError("Incorrect credentials to receive buckets")
            viewState.setProgressVisible(false)
            viewState.setAccessKeyError("The access key is invalid")
            viewState.showError("The secret token is invalid")
            viewState.setSecretKeyError("")
        }
    }

    override fun showAccessKeyError(errorMessage: String) {
        presenterScope.launch {
            viewState.setAccessKeyError(errorMessage)
        }
    }

    override fun showSecretError(errorMessage: String) {
        presenterScope.launch {
            viewState.setSecretKeyError(errorMessage)
        }
    }

    /**
     * Follows showInvalidCredentials, and also writes a message into the bucket field.
     */
    override fun showBucketError() {
        presenterScope.launch {
            awsInteractor.logError("Incorrect credentials to connect to specific bucket")
            viewState.setProgressVisible(false)
            viewState.setAccessKeyError("The access key is invalid")
            viewState.showError("The secret token is invalid")
            viewState.setSecretKeyError("")
            viewState.setBucket("The specific bucket name is invalid")
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        presenterScope.launch {
            viewState.showError(errorMessage)
        }
    }

    fun showBucketsLoading() {
        presenterScope.launch {
            viewState.showBucketsLoading()
        }
    }

    fun hideProgress() {
        presenterScope.launch {
            viewState.hideProgress()
        }
    }

    fun showEmptyState() {
        presenterScope.launch {
            viewState.showEmptyState()
        }
    }

    fun saveCredentials(awsCredentials: AwsCredentials, remember: Boolean) {
        presenterScope.launch {
            // The bucket state is reset before the save, within the same coroutine.
            awsInteractor.resetBucketsState()
            credentialsStorage.saveCredentials(awsCredentials, remember)
        }
    }

    override fun connect(awsCredentials: AwsCredentials) {
        presenterScope.launch {
            // The branch depends on the bucket field of the credentials
            if (n_2.v(awsCredentials.bucket())) {
                credentialsStorage.saveWithBucket(awsCredentials)
            } else {
                credentialsStorage.saveWithoutBucket(awsCredentials)
            }
        }
    }

    override fun onLoading() {
        presenterScope.launch {
            viewState.setProgressVisible(true)
        }
    }

    /**
     * All four fields are emptied and the form is disabled.
     */
    override fun clearCredentialsFields() {
        presenterScope.launch {
            viewState.setAccessKey("")
            viewState.setSecretKey("")
            viewState.setRegion("")
            viewState.setBucket("")
            viewState.setFormEnabled(false)
        }
    }

    override fun onOfflineError() {
        presenterScope.launch {
            viewState.showOfflineError()
        }
    }

    override fun onBucketsResponse(buckets: MutableList<HostBucketWrapper>) {
        presenterScope.launch {
            // Loading is stopped before the list is shown, so both happen in one coroutine, in
            // this order.
            awsInteractor.stopLoading()
            viewState.showBuckets(buckets)
        }
    }

    override fun selectBucket(bucket: HostBucketWrapper) {
        presenterScope.launch {
            awsInteractor.stopLoading()
            viewState.selectBucket(bucket)
        }
    }

    fun removeStoredCredentials() {
        presenterScope.launch {
            credentialsStorage.clearStoredCredentials()
        }
    }

    companion object
}
