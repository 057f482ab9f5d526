/*
 * Tells whether an exception's runtime class is exactly one of thirteen java.net and javax.net.ssl
 * types, through a single static Companion instance in the Kotlin style.
 */
package com.server.auditor.ssh.client.synchronization;

import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;

import javax.net.ssl.SSLException;
import javax.net.ssl.SSLHandshakeException;

import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

public final class NetworkExceptionChecker {

    /**
     * Callers reach the check as NetworkExceptionChecker.Companion.isNetworkRelatedException.
     */
    public static final Companion Companion = new Companion();

    public static final class Companion {

        // Matches the exact exception class only, not its subclasses
        public final boolean isNetworkRelatedException(Exception exception) {
            // The set is rebuilt on every call. A ConnectException matches, but a BindException
            // does not, even though it extends SocketException. A null argument throws
            // NullPointerException at getClass.
            KClass[] networkExceptionTypes = {Reflection.getOrCreateKotlinClass(UnknownHostException.class), Reflection.getOrCreateKotlinClass(ConnectException.class), Reflection.getOrCreateKotlinClass(HttpRetryException.class), Reflection.getOrCreateKotlinClass(MalformedURLException.class), Reflection.getOrCreateKotlinClass(NoRouteToHostException.class), Reflection.getOrCreateKotlinClass(PortUnreachableException.class), Reflection.getOrCreateKotlinClass(ProtocolException.class), Reflection.getOrCreateKotlinClass(SocketException.class), Reflection.getOrCreateKotlinClass(SocketTimeoutException.class), Reflection.getOrCreateKotlinClass(UnknownServiceException.class), Reflection.getOrCreateKotlinClass(URISyntaxException.class), Reflection.getOrCreateKotlinClass(SSLException.class), Reflection.getOrCreateKotlinClass(SSLHandshakeException.class)};

            return SetsKt.setOf(networkExceptionTypes).contains(Reflection.getOrCreateKotlinClass(exception.getClass()));
        }

        /**
         * The private constructor leaves Companion as the only instance.
         */
        private Companion() {
        }
    }
}
