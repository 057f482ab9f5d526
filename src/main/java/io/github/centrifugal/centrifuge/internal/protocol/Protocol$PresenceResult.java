package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntryLite;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Protocol$PresenceResult extends GeneratedMessageLite<io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult, io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.PresenceResultBuilder> implements MessageLiteOrBuilder {
    private static final io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult DEFAULT_INSTANCE;
    private static volatile Parser<io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult> PARSER;
    /**
     * Tag number for the field {@code presence}.
     */
    public static final int PRESENCE_FIELD_NUMBER = 1;
    private MapFieldLite<String, io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo> presence_;

    static {
        DEFAULT_INSTANCE = new io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult();
        GeneratedMessageLite.registerDefaultInstance(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.class, io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE);
    }

    private Protocol$PresenceResult() {
        super();
        this.presence_ = MapFieldLite.emptyMapField();
    }

    private Map<String, io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo> getMutablePresenceMap() {
        return this.internalGetMutablePresence();
    }

    private MapFieldLite<String, io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo> internalGetMutablePresence() {
        if (!this.presence_.isMutable()) {
            this.presence_ = this.presence_.mutableCopy();
        }
        return this.presence_;
    }

    static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult defaultInstance() {
        return io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE;
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.PresenceResultBuilder newBuilder() {
        return (io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.PresenceResultBuilder) io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE.createBuilder();
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseDelimitedFrom(final InputStream input) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseDelimitedFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, input);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, data);
    }

    public static Parser<io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult> parser() {
        return Protocol$PresenceResult.DEFAULT_INSTANCE.getParserForType();
    }

    public boolean containsPresence(final String key) {
        key.getClass();
        return this.internalGetPresence().containsKey(key);
    }

    @Override
    protected final Object dynamicMethod(final GeneratedMessageLite.MethodToInvoke method, final Object argument, final Object secondArgument) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$PresenceResult();
            case NEW_BUILDER:
                return new PresenceResultBuilder();
            case BUILD_MESSAGE_INFO:
                return GeneratedMessageLite.newMessageInfo(Protocol$PresenceResult.DEFAULT_INSTANCE, "\0\u0001\0\0\u0001\u0001\u0001\u0001\0\0\u00012", new Object[]{"presence_", PresenceResultDefaults.presenceDefaultEntry});
            case GET_DEFAULT_INSTANCE:
                return Protocol$PresenceResult.DEFAULT_INSTANCE;
            case GET_PARSER: {
                Parser<Protocol$PresenceResult> parser = Protocol$PresenceResult.PARSER;
                if (parser == null) {
                    synchronized (Protocol$PresenceResult.class) {
                        parser = Protocol$PresenceResult.PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<Protocol$PresenceResult>(Protocol$PresenceResult.DEFAULT_INSTANCE);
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

    @Deprecated
    public Map<String, io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo> getPresence() {
        return this.getPresenceMap();
    }

    public int getPresenceCount() {
        return this.internalGetPresence().size();
    }

    public Map<String, io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo> getPresenceMap() {
        return Collections.unmodifiableMap(this.internalGetPresence());
    }

    public io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo getPresenceOrDefault(final String key, final io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo defaultValue) {
        key.getClass();
        final Map<String, Protocol$ClientInfo> presence = this.internalGetPresence();
        if (presence.containsKey(key)) {
            return presence.get(key);
        }
        return defaultValue;
    }

    public io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo getPresenceOrThrow(final String key) {
        key.getClass();
        final Map<String, Protocol$ClientInfo> presence = this.internalGetPresence();
        if (presence.containsKey(key)) {
            return presence.get(key);
        }
        throw new IllegalArgumentException();
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.PresenceResultBuilder newBuilder(final io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult prototype) {
        return (io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.PresenceResultBuilder) io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseDelimitedFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, data);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, data);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final InputStream input) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, input);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final CodedInputStream input) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, input);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return (Protocol$PresenceResult) GeneratedMessageLite.parseFrom(io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult getDefaultInstance() {
        return io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult.DEFAULT_INSTANCE;
    }

    private MapFieldLite<String, io.github.centrifugal.centrifuge.internal.protocol.Protocol$ClientInfo> internalGetPresence() {
        return this.presence_;
    }

    public static final class PresenceResultBuilder extends GeneratedMessageLite.Builder<io.github.centrifugal.centrifuge.internal.protocol.Protocol$PresenceResult, PresenceResultBuilder> implements MessageLiteOrBuilder {
        private PresenceResultBuilder() {
            super(Protocol$PresenceResult.defaultInstance());
        }
    }

    private abstract static class PresenceResultDefaults
    {
        static final MapEntryLite<String, Protocol$ClientInfo> presenceDefaultEntry;

        static {
            presenceDefaultEntry = MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Protocol$ClientInfo.getDefaultInstance());
        }
    }
}
