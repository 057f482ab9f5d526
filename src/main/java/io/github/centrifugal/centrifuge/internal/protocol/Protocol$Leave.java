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

public final class Protocol$Leave extends GeneratedMessageLite<Protocol$Leave, Protocol$Leave.LeaveBuilder> implements MessageLiteOrBuilder {
    private static final Protocol$Leave DEFAULT_INSTANCE;
    /**
     * Tag number for the field {@code info}.
     */
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<Protocol$Leave> PARSER;
    private Protocol$ClientInfo info_;

    static {
        DEFAULT_INSTANCE = new Protocol$Leave();
        GeneratedMessageLite.registerDefaultInstance(Protocol$Leave.class, Protocol$Leave.DEFAULT_INSTANCE);
    }

    private Protocol$Leave() {
        super();
    }

    static Protocol$Leave defaultInstance() {
        return Protocol$Leave.DEFAULT_INSTANCE;
    }

    private void mergeInfo(Protocol$ClientInfo value) {
        value.getClass();
        final Protocol$ClientInfo info_ = this.info_;
        if (info_ != null) {
            if (info_ == Protocol$ClientInfo.getDefaultInstance()) {
                this.info_ = value;
            } else this.info_ = Protocol$ClientInfo.newBuilder(this.info_).mergeFrom(value).buildPartial();
        } else this.info_ = value;
    }

    public static Protocol$Leave.LeaveBuilder newBuilder() {
        return (Protocol$Leave.LeaveBuilder) Protocol$Leave.DEFAULT_INSTANCE.createBuilder();
    }

    public static Protocol$Leave parseDelimitedFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(Protocol$Leave.DEFAULT_INSTANCE, input);
    }

    public static Protocol$Leave parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, data);
    }

    public static Parser<Protocol$Leave> parser() {
        return Protocol$Leave.DEFAULT_INSTANCE.getParserForType();
    }

    private void setInfo(final Protocol$ClientInfo value) {
        value.getClass();
        this.info_ = value;
    }

    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object argument, final Object secondArgument) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$Leave();
            case NEW_BUILDER:
                return new LeaveBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(Protocol$Leave.DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\0\0\0\u0001\t", new Object[]{"info_"});
            case GET_DEFAULT_INSTANCE:
                return Protocol$Leave.DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Protocol$Leave> parser = Protocol$Leave.PARSER;
                if (parser == null) {
                    synchronized (Protocol$Leave.class) {
                        parser = Protocol$Leave.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Protocol$Leave>(Protocol$Leave.DEFAULT_INSTANCE);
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

    public Protocol$ClientInfo getInfo() {
        final Protocol$ClientInfo info_ = this.info_;
        if (info_ == null) {
            return Protocol$ClientInfo.getDefaultInstance();
        }
        return info_;
    }

    public static Protocol$Leave.LeaveBuilder newBuilder(final Protocol$Leave prototype) {
        return (Protocol$Leave.LeaveBuilder) Protocol$Leave.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$Leave parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(Protocol$Leave.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Leave parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Leave parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, data);
    }

    public static Protocol$Leave parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Leave parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, data);
    }

    public static Protocol$Leave parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Leave parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, input);
    }

    public static Protocol$Leave parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Leave parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, input);
    }

    public static Protocol$Leave parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$Leave.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearInfo() {
        this.info_ = null;
    }

    public static Protocol$Leave getDefaultInstance() {
        return Protocol$Leave.DEFAULT_INSTANCE;
    }

    public boolean hasInfo() {
        return this.info_ != null;
    }

    public static final class LeaveBuilder extends GeneratedMessageLite.Builder<Protocol$Leave, LeaveBuilder> implements MessageLiteOrBuilder {
        private LeaveBuilder() {
            super(Protocol$Leave.defaultInstance());
        }
    }
}
