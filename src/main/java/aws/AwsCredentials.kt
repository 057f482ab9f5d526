package aws

/** AWS credentials as entered on the credentials screen: the key pair, a region and a bucket name (may be blank). */
class AwsCredentials(
    private val accessKey: String,
    private val secretKey: String,
    private val region: String,
    private val bucket: String,
) {
    fun accessKey() = accessKey

    fun secretKey() = secretKey

    fun region() = region

    fun bucket() = bucket
}
