/*
 * Checks the breach-range call of HaveIBeenPwnedRestInterface against a local BreachRangeServer
 * holding two passwords with counts. Asking for a five-character hash prefix must return only the
 * matching entry, as the hash suffix and its count joined by a colon.
 */
package com.server.auditor.ssh.client.synchronization

import backend.BreachRangeServer
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.scalars.ScalarsConverterFactory

class HaveIBeenPwnedRestInterfaceTest {

    @Test
    fun rangeListsTheSuffixesOfBreachedHashesWithThatPrefix() = BreachRangeServer().start().use { server ->
        server.addBreachedPassword("password", 42)
        server.addBreachedPassword("letmein", 7)
        // The scalars converter gives the body as a plain String, so the assertion compares the
        // server's exact text.
        val api = Retrofit.Builder()
            .baseUrl(server.url)
            .addConverterFactory(ScalarsConverterFactory.create())
            .build()
            .create(HaveIBeenPwnedRestInterface::class.java)

        // SHA-1 of "password"
        val response = runBlocking { api.requestPasswordBreachCheck("5BAA6") }
        assertEquals("1E4C9B93F3F0682250B6CF8331B7EE68FD8:42", response.body())
    }
}
