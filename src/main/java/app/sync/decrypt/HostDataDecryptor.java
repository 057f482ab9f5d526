/*
 * Decrypts a synced HostFullData by handing it with its class to the Encryptor and returning the
 * decrypted object of that type.
 */
package app.sync.decrypt;

import com.server.auditor.ssh.client.synchronization.api.models.host.HostFullData;

import crypto.Encryptor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class HostDataDecryptor {
    private final Encryptor decryptor;

    public HostDataDecryptor(Encryptor encryptByAnnotation) {
        Intrinsics.checkNotNullParameter(encryptByAnnotation, "encryptByAnnotation");
        this.decryptor = encryptByAnnotation;
    }

    public final Object decryptHost(HostFullData data, Continuation<? super HostFullData> continuation) {
        // Runs synchronously and returns the value directly; a null result from decrypt throws
        // instead of being returned.
        Object decrypted = this.decryptor.decrypt(data, HostFullData.class);
        Intrinsics.checkNotNullExpressionValue(decrypted, "decrypt(...)");
        return decrypted;
    }
}
