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

import collect.CollectionUtils;

import reflect.TypeReference;

import runtime.TypeReferences;

public final class NetworkExceptionChecker {

    public static final Companion Companion = new Companion();

    public static final int $stable = 0;

    public static final class Companion {

        // Matches the exact exception class only, not its subclasses
        public final boolean isNetworkRelatedException(Exception exception) {
            // Because the comparison is by exact class, each subclass that should match must be
            // listed on its own. BindException, for instance, extends SocketException but is
            // absent, so it returns false.
            TypeReference[] networkExceptionTypes = {TypeReferences.of(UnknownHostException.class), TypeReferences.of(ConnectException.class), TypeReferences.of(HttpRetryException.class), TypeReferences.of(MalformedURLException.class), TypeReferences.of(NoRouteToHostException.class), TypeReferences.of(PortUnreachableException.class), TypeReferences.of(ProtocolException.class), TypeReferences.of(SocketException.class), TypeReferences.of(SocketTimeoutException.class), TypeReferences.of(UnknownServiceException.class), TypeReferences.of(URISyntaxException.class), TypeReferences.of(SSLException.class), TypeReferences.of(SSLHandshakeException.class)};

            // Exceptions wrapping a network cause are not unwrapped; only the outer class is
            // compared.
            return CollectionUtils.setOf(networkExceptionTypes).contains(TypeReferences.of(exception.getClass()));
        }

        private Companion() {
        }
    }
}
