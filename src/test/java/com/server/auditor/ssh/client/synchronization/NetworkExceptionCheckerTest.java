/*
 * Pins down which exceptions the companion of NetworkExceptionChecker counts as network failures.
 * Host lookup, socket timeout and TLS handshake errors count. A bind error, an unrelated state
 * error and an IOException that only wraps a lookup failure do not.
 */
package com.server.auditor.ssh.client.synchronization;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.IOException;
import java.net.BindException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

public class NetworkExceptionCheckerTest {

    private final NetworkExceptionChecker.Companion checker = NetworkExceptionChecker.Companion;

    @Test
    public void networkExceptionsAreRecognisedByTheirExactClass() {
        assertTrue(checker.isNetworkRelatedException(new UnknownHostException("host")));
        assertTrue(checker.isNetworkRelatedException(new SocketTimeoutException()));
        assertTrue(checker.isNetworkRelatedException(new SSLHandshakeException("handshake")));
        assertFalse(checker.isNetworkRelatedException(new BindException()));
        // Wrapping does not count: the outer exception is judged, not its cause.
        assertFalse(checker.isNetworkRelatedException(new IOException(new UnknownHostException())));
        assertFalse(checker.isNetworkRelatedException(new IllegalStateException()));
    }
}
