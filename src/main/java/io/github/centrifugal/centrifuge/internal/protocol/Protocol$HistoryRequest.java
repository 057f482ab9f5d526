package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$HistoryRequest extends
        GeneratedMessageLite<Protocol$HistoryRequest, Protocol$HistoryRequest.HistoryRequestBuilder> implements
        MessageLiteOrBuilder {
    private Protocol$HistoryRequest() {
        channel_ = "";
    }

    private void clearChannel() {
        channel_ = getDefaultInstance().getChannel();
    }

    private void clearLimit() {
        limit_ = 0;
    }

    private void clearReverse() {
        reverse_ = false;
    }

    private void clearSince() {
        since_ = null;
    }

    public static Protocol$HistoryRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeSince(Protocol$StreamPosition value) {
        value.getClass();
        if (since_ != null &&
                since_ != Protocol$StreamPosition.getDefaultInstance()) {
            since_ = Protocol$StreamPosition.newBuilder(since_).mergeFrom(value).buildPartial();
        } else {
            since_ = value;
        }
    }

    public static HistoryRequestBuilder newBuilder() {
        return (HistoryRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static HistoryRequestBuilder newBuilder(Protocol$HistoryRequest prototype) {
        return (HistoryRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$HistoryRequest parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$HistoryRequest parseDelimitedFrom(InputStream input,
                                                             ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$HistoryRequest parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$HistoryRequest parseFrom(ByteString data,
                                                    ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$HistoryRequest parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$HistoryRequest parseFrom(CodedInputStream input,
                                                    ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$HistoryRequest parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$HistoryRequest parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$HistoryRequest parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$HistoryRequest parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$HistoryRequest parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$HistoryRequest parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Protocol$HistoryRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setChannel(
            String value) {
        value.getClass();
        channel_ = value;
    }

    private void setChannelBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        channel_ = value.toStringUtf8();
    }

    private void setLimit(int value) {
        limit_ = value;
    }

    private void setReverse(boolean value) {
        reverse_ = value;
    }

    private void setSince(Protocol$StreamPosition value) {
        value.getClass();
        since_ = value;
    }

    // Lite runtime hook: creates instances and builders, describes the schema and supplies the parser.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$HistoryRequest();
            }
            case NEW_BUILDER: {
                return new HistoryRequestBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "channel_",
                        "limit_",
                        "since_",
                        "reverse_",
                };
                String info =
                        "\u0000\u0004\u0000\u0000\u0001\t\u0004\u0000\u0000\u0000\u0001\u0208\u0007\u0004\b\t\t\u0007";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$HistoryRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$HistoryRequest.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$HistoryRequest>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    /**
     * <code>string channel = 1;</code>
     *
     * @return The channel.
     */
    public String getChannel() {
        return channel_;
    }

    /**
     * <code>string channel = 1;</code>
     *
     * @return The bytes for channel.
     */
    public ByteString
    getChannelBytes() {
        return ByteString.copyFromUtf8(channel_);
    }

    /**
     * @return The limit.
     */
    public int getLimit() {
        return limit_;
    }

    /**
     * <code>bool reverse = 9;</code>
     *
     * @return The reverse.
     */
    public boolean getReverse() {
        return reverse_;
    }

    public Protocol$StreamPosition getSince() {
        return since_ == null ? Protocol$StreamPosition.getDefaultInstance() : since_;
    }

    public boolean hasSince() {
        return since_ != null;
    }

    public static final class HistoryRequestBuilder extends
            GeneratedMessageLite.Builder<
                    Protocol$HistoryRequest, HistoryRequestBuilder>
            implements
            MessageLiteOrBuilder {
        private HistoryRequestBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final int CHANNEL_FIELD_NUMBER = 1;
    public static final int LIMIT_FIELD_NUMBER = 7;
    public static final int SINCE_FIELD_NUMBER = 8;
    public static final int REVERSE_FIELD_NUMBER = 9;
    private static final Protocol$HistoryRequest DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$HistoryRequest> PARSER;
    private String channel_;
    private int limit_;
    private Protocol$StreamPosition since_;
    private boolean reverse_;

    static {
        Protocol$HistoryRequest defaultInstance = new Protocol$HistoryRequest();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Protocol$HistoryRequest.class, defaultInstance);
    }

    static Protocol$HistoryRequest defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
