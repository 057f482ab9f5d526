package com.server.auditor.ssh.client.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** An S3 bucket picked as a host, with the region and key pair that open it. */
@Parcelize
data class HostBucketWrapper(
    val bucketName: String,
    val region: String,
    val accessKey: String,
    val secretKey: String,
) : Parcelable
