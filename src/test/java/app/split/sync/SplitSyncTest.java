/*
 * Plain JUnit checks of small sync helpers, each built with empty anonymous implementations of the
 * interfaces it needs. They check matcher and grouper results directly, read the polling
 * controller's private flag through reflection, and inspect what the SSE client factory hands to
 * the client and to its backoff counter.
 */
package app.split.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import events.EventBus;
import http.HttpClient;
import io.split.android.client.service.sseclient.FixedIntervalBackoffCounter;
import io.split.android.client.service.sseclient.ReconnectBackoffCounter;
import logging.Logger;
import sse.SseClient;
import storage.Repository;
import storage.Storage;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class SplitSyncTest {

    @Test
    public void anyOfMatcherNeedsAnOverlapOnlyWhenItHasFilters() {
        AnyOfMatcher matcher = new AnyOfMatcher(List.of("a", "b"));
        assertTrue(matcher.matchesAny(Set.of("b", "z")));
        assertFalse(matcher.matchesAny(Set.of("z")));
        // A matcher with filters rejects null input, while one with no filters accepts anything,
        // even null.
        assertFalse(matcher.matchesAny(null));
        assertTrue(new AnyOfMatcher(List.of()).matchesAny(null));
    }

    @Test
    public void grouperMergesItemsOfEqualKeysInOrderAndDropsEmptyKeys() {
        SplitChange.Key flags = new SplitChange.Key("flags");
        // Keys built separately with the same name group together, so Key compares by value; items
        // join in input order, and a key with no items is left out.
        Map grouped = new SplitChangeGrouper().groupByKey(List.of(
                new SplitChange(flags, List.of("a")),
                new SplitChange(new SplitChange.Key("flags"), List.of("b", "c")),
                new SplitChange(new SplitChange.Key("empty"), List.of())));
        assertEquals(Set.of(flags), grouped.keySet());
        assertEquals(List.of("a", "b", "c"), ((SplitChange) grouped.get(flags)).getItems());
    }

    @Test
    public void pollingStartsOnFollowsSetPollingAndNeedsEveryCollaborator() throws Exception {
        SplitPollingController controller = new SplitPollingController(new Repository() { }, new Storage() { },
                new EventBus() { }, new SplitDefaults(), new Logger() { });
        // polling is private, so reflection reads the AtomicBoolean the controller itself sets; it
        // starts true.
        Field field = SplitPollingController.class.getDeclaredField("polling");
        field.setAccessible(true);
        AtomicBoolean polling = (AtomicBoolean) field.get(controller);
        assertTrue(polling.get());
        controller.setPolling(false);
        assertFalse(polling.get());
        // A null SplitDefaults makes the constructor throw a NullPointerException.
        assertThrows(NullPointerException.class, () -> new SplitPollingController(new Repository() { },
                new Storage() { }, new EventBus() { }, null, new Logger() { }));
    }

    @Test
    public void sseClientFactoryGivesTheMaxAttemptsToTheClientOnly() {
        HttpClient http = new HttpClient() { };
        // The plain client gets 5 as its backoff counter's base.
        SseClient plain = new SseClientFactory().createEventSource(http, 5);
        assertSame(http, plain.getHttpClient());
        assertEquals(5, ((ReconnectBackoffCounter) plain.getBackoffCounter()).getBackoffBase());
        // With a fixed interval, 5 becomes the counter's retry interval and 30 the client's
        // maximum attempts.
        SseClient fixedInterval = new SseClientFactory().createEventSourceWithFixedInterval(http, 5, 30);
        assertEquals(5, ((FixedIntervalBackoffCounter) fixedInterval.getBackoffCounter()).getRetryInterval());
        assertEquals(30, fixedInterval.getMaxAttempts());
    }
}
