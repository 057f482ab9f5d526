/*
 * Decrypts a synced GroupFullData by handing it with its class to the Encryptor and returning the
 * decrypted object of that type.
 */
package app.sync.decrypt;

import com.server.auditor.ssh.client.synchronization.api.models.group.GroupFullData;

import crypto.Encryptor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

public final class GroupDataDecryptor {
    private final Encryptor decryptor;

    public GroupDataDecryptor(Encryptor encryptByAnnotation) {
        Intrinsics.checkNotNullParameter(encryptByAnnotation, "encryptByAnnotation");
        this.decryptor = encryptByAnnotation;
    }

    public final Object decryptGroup(GroupFullData data, Continuation<? super GroupFullData> continuation) {
        // Runs synchronously and returns the value directly; a null result from decrypt throws
        // instead of being returned.
        Object decrypted = this.decryptor.decrypt(data, GroupFullData.class);
        Intrinsics.checkNotNullExpressionValue(decrypted, "decrypt(...)");
        return decrypted;
    }
}
