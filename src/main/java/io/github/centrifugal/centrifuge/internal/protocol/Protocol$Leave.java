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

public final class Protocol$Leave extends GeneratedMessageLite<io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave, io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.LeaveBuilder> implements MessageLiteOrBuilder {
    private static final io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave DEFAULT_INSTANCE;
    /**
     * Tag number for the field {@code info}.
     */
    public static final int INFO_FIELD_NUMBER = 1;
    private static volatile Parser<io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave> PARSER;
    private io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo info_;

    static {
        DEFAULT_INSTANCE = new io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave();
        GeneratedMessageLite.registerDefaultInstance(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.class, io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE);
    }

    private Protocol$Leave() {
        super();
    }

    static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave defaultInstance() {
        return io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE;
    }

    private void mergeInfo(io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo value) {
        value.getClass();
        final Protocol$ClientInfo info_ = this.info_;
        if (info_ != null) {
            if (info_ == Protocol$ClientInfo.getDefaultInstance()) {
                this.info_ = value;
            } else this.info_ = Protocol$ClientInfo.newBuilder(this.info_).mergeFrom(value).buildPartial();
        } else this.info_ = value;
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.LeaveBuilder newBuilder() {
        return (io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.LeaveBuilder) io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE.createBuilder();
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseDelimitedFrom(final InputStream input) throws IOException {
        return (Protocol$Leave) GeneratedMessageLite.parseDelimitedFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, input);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, data);
    }

    public static Parser<io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave> parser() {
        return Protocol$Leave.DEFAULT_INSTANCE.getParserForType();
    }

    private void setInfo(final io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo value) {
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

    public io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo getInfo() {
        final io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo info_ = this.info_;
        if (info_ == null) {
            return Protocol$ClientInfo.getDefaultInstance();
        }
        return info_;
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.LeaveBuilder newBuilder(final io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave prototype) {
        return (io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.LeaveBuilder) io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$Leave) GeneratedMessageLite.parseDelimitedFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, data);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, data);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final InputStream input) throws IOException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, input);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final CodedInputStream input) throws IOException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, input);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$Leave) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearInfo() {
        this.info_ = null;
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave getDefaultInstance() {
        return io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave.DEFAULT_INSTANCE;
    }

    public boolean hasInfo() {
        return this.info_ != null;
    }

    public static final class LeaveBuilder extends GeneratedMessageLite.Builder<io.github.centrifugal.centrifuge.internal.protocol.Protocol$Leave, LeaveBuilder> implements MessageLiteOrBuilder {
        private LeaveBuilder() {
            super(Protocol$Leave.defaultInstance());
        }
    }
}
