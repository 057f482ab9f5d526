/*
 * Declares a Retrofit call, used as a Kotlin suspend function, that fetches a String response for
 * a password hash prefix placed in the path.
 */
package com.server.auditor.ssh.client.synchronization;

import kotlin.coroutines.Continuation;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface HaveIBeenPwnedRestInterface {
    @Headers("User-Agent: ExampleClient")
    @GET("range/{f5ch}")
    Object requestPasswordBreachCheck(
            @Path("f5ch") String hashPrefix,
            Continuation<? super Response<String>> continuation
    );
}
