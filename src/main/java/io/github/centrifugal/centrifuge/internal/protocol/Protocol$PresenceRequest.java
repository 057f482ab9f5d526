package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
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

public final class Protocol$PresenceRequest extends GeneratedMessageLite<Protocol$PresenceRequest, Protocol$PresenceRequest.PresenceRequestBuilder> implements MessageLiteOrBuilder {
    /**
     * Tag number for the field {@code channel}.
     */
    public static final int CHANNEL_FIELD_NUMBER = 1;
    private static final Protocol$PresenceRequest DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$PresenceRequest> PARSER;
    private String channel_;

    static {
        DEFAULT_INSTANCE = new Protocol$PresenceRequest();
        GeneratedMessageLite.registerDefaultInstance(Protocol$PresenceRequest.class, Protocol$PresenceRequest.DEFAULT_INSTANCE);
    }

    private Protocol$PresenceRequest() {
        super();
        this.channel_ = "";
    }

    private void clearChannel() {
        this.channel_ = getDefaultInstance().getChannel();
    }

    static void assignChannel(final Protocol$PresenceRequest request, final String channel) {
        request.setChannel(channel);
    }

    static Protocol$PresenceRequest defaultInstance() {
        return Protocol$PresenceRequest.DEFAULT_INSTANCE;
    }

    public static Protocol$PresenceRequest.PresenceRequestBuilder newBuilder() {
        return (Protocol$PresenceRequest.PresenceRequestBuilder) Protocol$PresenceRequest.DEFAULT_INSTANCE.createBuilder();
    }

    public static Protocol$PresenceRequest parseDelimitedFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceRequest parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, data);
    }

    public static Parser<Protocol$PresenceRequest> parser() {
        return Protocol$PresenceRequest.DEFAULT_INSTANCE.getParserForType();
    }

    private void setChannel(final String channel_) {
        channel_.getClass();
        this.channel_ = channel_;
    }

    private void setChannelBytes(final ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.channel_ = value.toStringUtf8();
    }

    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object argument, final Object secondArgument) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$PresenceRequest();
            case NEW_BUILDER:
                return new PresenceRequestBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(Protocol$PresenceRequest.DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\u0208", new Object[]{"channel_"});
            case GET_DEFAULT_INSTANCE:
                return Protocol$PresenceRequest.DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Protocol$PresenceRequest> parser = Protocol$PresenceRequest.PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceRequest.class) {
                        parser = Protocol$PresenceRequest.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Protocol$PresenceRequest>(Protocol$PresenceRequest.DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public ByteString getChannelBytes() {
        return ByteString.copyFromUtf8(this.channel_);
    }

    public static Protocol$PresenceRequest.PresenceRequestBuilder newBuilder(final Protocol$PresenceRequest prototype) {
        return (Protocol$PresenceRequest.PresenceRequestBuilder) Protocol$PresenceRequest.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$PresenceRequest parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceRequest parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$PresenceRequest parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, data);
    }

    public static Protocol$PresenceRequest parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$PresenceRequest parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, data);
    }

    public static Protocol$PresenceRequest parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$PresenceRequest parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceRequest parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceRequest parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceRequest parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceRequest.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceRequest getDefaultInstance() {
        return Protocol$PresenceRequest.DEFAULT_INSTANCE;
    }

    public String getChannel() {
        return this.channel_;
    }

    public static final class PresenceRequestBuilder extends GeneratedMessageLite.Builder<Protocol$PresenceRequest, PresenceRequestBuilder> implements MessageLiteOrBuilder {
        private PresenceRequestBuilder() {
            super(Protocol$PresenceRequest.defaultInstance());
        }

        public PresenceRequestBuilder setChannel(final String channel) {
            this.copyOnWrite();
            assignChannel(this.instance, channel);
            return this;
        }
    }
}
