/*
 * Backs an AWS credentials form: it asks an interactor to load, save and check access keys and
 * buckets, and turns each interactor callback into updates of the attached view. The interactor is
 * built with this presenter as its callback, so its work starts from the public methods here and
 * its results come back through the overridden callbacks. Every callback and view-facing method
 * runs its view calls inside presenterScope, which ties them to this presenter's lifetime. A
 * connect attempt normally runs onLoading, then one of onBucketsResponse, onOfflineError or an
 * error callback, each of which hides the loader again.
 */
package com.server.auditor.ssh.client.presenters.sftp

import com.server.auditor.ssh.client.contracts.AwsEnterCredentialsView
import com.server.auditor.ssh.client.models.HostBucketWrapper
import kh.AwsCredentialsInteractor
import kotlinx.coroutines.launch
import moxy.MvpPresenter
import moxy.presenterScope
import analytics.Analytics
import aws.AwsCredentials

class AwsCredentialsPresenter : MvpPresenter<AwsEnterCredentialsView>(), AwsCredentialsInteractor.Callback {
    private val analytics: Analytics = Analytics.getInstance()
    /**
     * Passing this presenter as the callback is what routes loaded credentials, bucket lists and
     * errors back into the methods below.
     */
    private val credentialsStorage: AwsCredentialsInteractor = AwsCredentialsInteractor(this)

    fun doNothing() {
        /**DO NOTHING**/
    }

    /**
     * Listeners are set up before anything is loaded, and stored credentials are requested before
     * the bucket list; both results reach the view later through showCredentials and
     * onBucketsResponse.
     */
    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.initListeners()
        credentialsStorage.loadCredentials()
        credentialsStorage.loadBuckets()
    }

    /**
     * Enabling the form only changes whether the action button is visible; the input fields
     * themselves are not touched.
     */
    override fun setFormEnabled(enabled: Boolean) {
        presenterScope.launch {
            viewState.setActionButtonVisibility(enabled)
        }
    }

    override fun showCredentials(awsCredentials: AwsCredentials) {
        presenterScope.launch {
            viewState.applyAccessKey(awsCredentials.accessKey())
            viewState.applySecretToken(awsCredentials.secretKey())
            viewState.applyRegion(awsCredentials.region())
            viewState.setSpecificBucketText(awsCredentials.bucket())
        }
    }

    /**
     * The loader is hidden first so the progress indicator does not stay on screen next to the
     * error messages.
     */
    override fun showInvalidCredentials() {
        presenterScope.launch {
            analytics.logError("Incorrect credentials to receive buckets")
            viewState.setLoadingVisibility(false)
            viewState.showAccessKeyError("The access key is invalid")
            viewState.showErrorMessage("The secret token is invalid")
            viewState.showSecretError("")
        }
    }

    override fun showAccessKeyError(errorMessage: String) {
        presenterScope.launch {
            viewState.showAccessKeyError(errorMessage)
        }
    }

    override fun showSecretError(errorMessage: String) {
        presenterScope.launch {
            viewState.showSecretError(errorMessage)
        }
    }

    /**
     * Besides logging, this reports the same key errors as showInvalidCredentials and also writes
     * a message into the bucket field.
     */
    override fun showBucketError() {
        presenterScope.launch {
            analytics.logError("Incorrect credentials to connect to specific bucket")
            viewState.setLoadingVisibility(false)
            viewState.showAccessKeyError("The access key is invalid")
            viewState.showErrorMessage("The secret token is invalid")
            viewState.showSecretError("")
            viewState.setSpecificBucketText("The specific bucket name is invalid")
        }
    }

    override fun showErrorMessage(errorMessage: String) {
        presenterScope.launch {
            viewState.showErrorMessage(errorMessage)
        }
    }

    fun openImportDialog() {
        presenterScope.launch {
            viewState.openImportDialog()
        }
    }

    fun navigateBack() {
        presenterScope.launch {
            viewState.navigateBackOrFinish()
        }
    }

    fun showImportMenu() {
        presenterScope.launch {
            viewState.showImportMenu()
        }
    }

    /**
     * The bucket state in analytics is reset before each save. The remember flag is passed to
     * storage unchanged.
     */
    fun saveCredentials(awsCredentials: AwsCredentials, remember: Boolean) {
        presenterScope.launch {
            analytics.resetBucketsState()
            credentialsStorage.saveCredentials(awsCredentials, remember)
        }
    }

    override fun connect(awsCredentials: AwsCredentials) {
        presenterScope.launch {
            // The branch depends on the bucket field of the credentials
            if (awsCredentials.bucket().isNotBlank()) {
                credentialsStorage.saveWithBucket(awsCredentials)
            } else {
                credentialsStorage.saveWithoutBucket(awsCredentials)
            }
        }
    }

    override fun onLoading() {
        presenterScope.launch {
            viewState.setLoadingVisibility(true)
        }
    }

    /**
     * The action button is hidden here because all four fields have just been emptied.
     */
    override fun clearCredentialsFields() {
        presenterScope.launch {
            viewState.applyAccessKey("")
            viewState.applySecretToken("")
            viewState.applyRegion("")
            viewState.setSpecificBucketText("")
            viewState.setActionButtonVisibility(false)
        }
    }

    override fun onOfflineError() {
        presenterScope.launch {
            viewState.setLoadingVisibility(false)
            viewState.showNetworkError()
        }
    }

    /**
     * The loader is hidden before the view is sent to the list, so it does not remain visible
     * after navigation.
     */
    override fun onBucketsResponse(buckets: MutableList<HostBucketWrapper>) {
        presenterScope.launch {
            viewState.setLoadingVisibility(false)
            viewState.navigateToBucketList(buckets)
        }
    }

    /**
     * The analytics loading state is stopped before the chosen bucket is handed back by the view.
     */
    override fun selectBucket(bucket: HostBucketWrapper) {
        presenterScope.launch {
            analytics.stopLoading()
            viewState.returnHostBucket(bucket)
        }
    }

    fun removeStoredCredentials() {
        presenterScope.launch {
            credentialsStorage.clearStoredCredentials()
        }
    }

    companion object
}
