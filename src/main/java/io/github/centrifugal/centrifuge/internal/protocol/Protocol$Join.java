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

public final class Protocol$Join extends
        GeneratedMessageLite<Protocol$Join, Protocol$Join.JoinBuilder> implements
        MessageLiteOrBuilder {
    private Protocol$Join() {
    }

    private void clearInfo() {
        info_ = null;
    }

    public static Protocol$Join getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private void mergeInfo(Protocol$ClientInfo value) {
        value.getClass();
        if (info_ != null &&
                info_ != Protocol$ClientInfo.getDefaultInstance()) {
            info_ = Protocol$ClientInfo.newBuilder(info_).mergeFrom(value).buildPartial();
        } else {
            info_ = value;
        }
    }

    public static JoinBuilder newBuilder() {
        return (JoinBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static JoinBuilder newBuilder(Protocol$Join prototype) {
        return (JoinBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$Join parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$Join parseDelimitedFrom(InputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Join parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$Join parseFrom(ByteString data,
                                          ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Join parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$Join parseFrom(CodedInputStream input,
                                          ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Join parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$Join parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$Join parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$Join parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$Join parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$Join parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Protocol$Join> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void setInfo(Protocol$ClientInfo value) {
        value.getClass();
        info_ = value;
    }

    // Lite runtime hook: creates instances and builders, describes the schema and supplies the parser.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$Join();
            }
            case NEW_BUILDER: {
                return new JoinBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "info_",
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001\t";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$Join> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$Join.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$Join>(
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

    public Protocol$ClientInfo getInfo() {
        return info_ == null ? Protocol$ClientInfo.getDefaultInstance() : info_;
    }

    public boolean hasInfo() {
        return info_ != null;
    }

    public static final class JoinBuilder extends
            GeneratedMessageLite.Builder<
                    Protocol$Join, JoinBuilder>
            implements
            MessageLiteOrBuilder {
        private JoinBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final int INFO_FIELD_NUMBER = 1;
    private static final Protocol$Join DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$Join> PARSER;
    private Protocol$ClientInfo info_;

    static {
        Protocol$Join defaultInstance = new Protocol$Join();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Protocol$Join.class, defaultInstance);
    }

    static Protocol$Join defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
