package sshkeytypes

/** The algorithm of an SSH key, as its OpenSSH name starts; shown by its title. */
enum class SshKeyType(private val title: String, private val prefix: String) {
    ED25519_SK("ED25519-SK", "sk-ssh-ed25519@openssh.com"),
    ECDSA_SK("ECDSA-SK", "sk-ecdsa-sha2-nistp256@openssh.com"),
    RSA("RSA", "ssh-rsa"),
    DSA("DSA", "ssh-dss"),
    ECDSA("ECDSA", "ecdsa-sha2-"),
    ED25519("ED25519", "ssh-ed25519");

    override fun toString() = title

    companion object {
        /** The type of an OpenSSH key name or public key line ("ssh-rsa AAAA… comment"), or null. */
        fun ofName(name: String): SshKeyType? = entries.firstOrNull { name.trim().startsWith(it.prefix) }
    }
}
