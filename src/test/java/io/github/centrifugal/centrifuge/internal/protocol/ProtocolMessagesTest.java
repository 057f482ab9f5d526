/*
 * Checks the protocol message classes of the centrifuge client by round-tripping their bytes.
 * Requests are built with their builders and must parse back equal. Server replies are written by
 * hand: encode runs a field writer into a byte buffer and flushes it. The result is parsed,
 * checked field by field and serialized again to the identical bytes.
 */
package io.github.centrifugal.centrifuge.internal.protocol;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class ProtocolMessagesTest {

    /**
     * A field writer that may throw, so lambdas can call CodedOutputStream directly.
     */
    private interface Fields {
        void write(CodedOutputStream out) throws IOException;
    }

    private static byte[] encode(Fields fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        CodedOutputStream out = CodedOutputStream.newInstance(bytes);
        fields.write(out);
        // CodedOutputStream buffers internally; without flush the array could lack its last bytes.
        out.flush();
        return bytes.toByteArray();
    }

    @Test
    public void builtRequestsComeBackFromTheirBytes() throws IOException {
        Protocol$ConnectRequest connect = Protocol$ConnectRequest.newBuilder().setToken("jwt").setName("android")
                .putSubs("news", Protocol$SubscribeRequest.newBuilder().setChannel("news").setOffset(42).build())
                .build();
        Protocol$ConnectRequest parsed = Protocol$ConnectRequest.parseFrom(connect.toByteArray());
        assertEquals(connect, parsed);
        assertEquals(42, parsed.getSubsOrThrow("news").getOffset());

        Protocol$PresenceRequest presence = Protocol$PresenceRequest.newBuilder().setChannel("room").build();
        assertEquals("room", Protocol$PresenceRequest.parseFrom(presence.toByteString()).getChannel());
        Protocol$RefreshRequest refresh = (Protocol$RefreshRequest) Protocol$RefreshRequest.newBuilder().setToken("t2").build();
        assertEquals("t2", Protocol$RefreshRequest.parseFrom(refresh.toByteArray()).getToken());
    }

    @Test
    public void serverRepliesParseWithRepeatedAndNestedMessagesAndWriteBackAsGiven() throws IOException {
        // The client info carries a field this side does not know; it must survive as an unknown field.
        byte[] info = encode(out -> out.writeString(1, "user-1"));
        // Per the assertions below, field 4 is the data, 5 the info message and 6 the offset.
        byte[] publication = encode(out -> {
            out.writeBytes(4, ByteString.copyFromUtf8("hi"));
            out.writeByteArray(5, info);
            out.writeUInt64(6, 7);
        });
        // Field 1 written twice gives two publications; the second has only an offset of 8 and no
        // info. Field 2 is the epoch.
        byte[] history = encode(out -> {
            out.writeByteArray(1, publication);
            out.writeByteArray(1, encode(inner -> inner.writeUInt64(6, 8)));
            out.writeString(2, "epoch-1");
            out.writeUInt64(3, 8);
        });
        Protocol$HistoryResult result = Protocol$HistoryResult.parseFrom(history);
        assertEquals(2, result.getPublicationsCount());
        assertEquals("hi", result.getPublications(0).getData().toStringUtf8());
        assertTrue(result.getPublications(0).hasInfo());
        assertFalse(result.getPublications(1).hasInfo());
        assertEquals(8, result.getPublicationsList().get(1).getOffset());
        assertEquals("epoch-1", result.getEpoch());
        // Byte-for-byte equality relies on the fields having been written in ascending number
        // order, the order in which protobuf writes them back, with the unknown field kept.
        assertArrayEquals(history, result.toByteArray());

        byte[] reply = encode(out -> {
            out.writeUInt32(1, 3);
            // Field 2 holds a nested error message, and its presence alone makes hasError true.
            out.writeByteArray(2, encode(inner -> inner.writeUInt32(1, 100)));
            out.writeBytes(3, ByteString.copyFromUtf8("{}"));
        });
        Protocol$Reply parsedReply = Protocol$Reply.parseFrom(reply);
        assertEquals(3, parsedReply.getId());
        assertTrue(parsedReply.hasError());
        assertEquals("{}", parsedReply.getResult().toStringUtf8());
        assertArrayEquals(reply, parsedReply.toByteArray());
        // A reply with only an id has no error.
        assertFalse(Protocol$Reply.parseFrom(encode(out -> out.writeUInt32(1, 4))).hasError());
    }
}
