package com.server.auditor.ssh.client.iaas.aws.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import com.server.auditor.ssh.client.models.HostBucketWrapper

/**
 * The S3 buckets the entered credentials open; the one picked goes back to the calling activity as the AWS
 * credentials screen returns a bucket (result 1002, extra "selected_aws_host").
 */
class S3BucketsListScreen : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val buckets = BundleCompat.getParcelableArray(requireArguments(), BUCKETS, HostBucketWrapper::class.java)!!
            .map { it as HostBucketWrapper }
        return ListView(requireContext()).apply {
            adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, buckets.map { it.bucketName })
            setOnItemClickListener { _, _, position, _ ->
                requireActivity().apply {
                    setResult(1002, Intent().putExtra("selected_aws_host", buckets[position]))
                    finish()
                }
            }
        }
    }

    companion object {
        const val BUCKETS = "buckets"
    }
}
