package com.server.auditor.ssh.client.iaas.aws.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.server.auditor.ssh.client.R
import com.server.auditor.ssh.client.models.HostBucketWrapper

/** Where the AWS credentials screen navigates, by the destination ids of the main window's graph. */
object AwsEnterCredentialsDirections {

    /** To [S3BucketsListScreen], offering [buckets]. */
    fun actionAwsEnterCredentialsToS3BucketsList(buckets: Array<HostBucketWrapper>): NavDirections =
        object : NavDirections {
            override val actionId = R.id.s3_buckets_list
            override val arguments = Bundle().apply { putParcelableArray(S3BucketsListScreen.BUCKETS, buckets) }
        }
}
