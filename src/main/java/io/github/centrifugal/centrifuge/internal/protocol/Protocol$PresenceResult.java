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

public final class Protocol$PresenceResult extends GeneratedMessageLite<Protocol$PresenceResult, Protocol$PresenceResult.PresenceResultBuilder> implements MessageLiteOrBuilder {
    private static final Protocol$PresenceResult DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$PresenceResult> PARSER;
    /**
     * Tag number for the field {@code presence}.
     */
    public static final int PRESENCE_FIELD_NUMBER = 1;
    private MapFieldLite<String, Protocol$ClientInfo> presence_;

    static {
        DEFAULT_INSTANCE = new Protocol$PresenceResult();
        GeneratedMessageLite.registerDefaultInstance(Protocol$PresenceResult.class, Protocol$PresenceResult.DEFAULT_INSTANCE);
    }

    private Protocol$PresenceResult() {
        super();
        this.presence_ = MapFieldLite.emptyMapField();
    }

    private Map<String, Protocol$ClientInfo> getMutablePresenceMap() {
        return this.internalGetMutablePresence();
    }

    private MapFieldLite<String, Protocol$ClientInfo> internalGetMutablePresence() {
        if (!this.presence_.isMutable()) {
            this.presence_ = this.presence_.mutableCopy();
        }
        return this.presence_;
    }

    static Protocol$PresenceResult defaultInstance() {
        return Protocol$PresenceResult.DEFAULT_INSTANCE;
    }

    public static Protocol$PresenceResult.PresenceResultBuilder newBuilder() {
        return (Protocol$PresenceResult.PresenceResultBuilder) Protocol$PresenceResult.DEFAULT_INSTANCE.createBuilder();
    }

    public static Protocol$PresenceResult parseDelimitedFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceResult parseFrom(final ByteBuffer data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, data);
    }

    public static Parser<Protocol$PresenceResult> parser() {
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
    public Map<String, Protocol$ClientInfo> getPresence() {
        return this.getPresenceMap();
    }

    public int getPresenceCount() {
        return this.internalGetPresence().size();
    }

    public Map<String, Protocol$ClientInfo> getPresenceMap() {
        return Collections.unmodifiableMap(this.internalGetPresence());
    }

    public Protocol$ClientInfo getPresenceOrDefault(final String key, final Protocol$ClientInfo defaultValue) {
        key.getClass();
        final Map<String, Protocol$ClientInfo> presence = this.internalGetPresence();
        if (presence.containsKey(key)) {
            return presence.get(key);
        }
        return defaultValue;
    }

    public Protocol$ClientInfo getPresenceOrThrow(final String key) {
        key.getClass();
        final Map<String, Protocol$ClientInfo> presence = this.internalGetPresence();
        if (presence.containsKey(key)) {
            return presence.get(key);
        }
        throw new IllegalArgumentException();
    }

    public static Protocol$PresenceResult.PresenceResultBuilder newBuilder(final Protocol$PresenceResult prototype) {
        return (Protocol$PresenceResult.PresenceResultBuilder) Protocol$PresenceResult.DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$PresenceResult parseDelimitedFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(final ByteBuffer data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(final ByteString data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, data);
    }

    public static Protocol$PresenceResult parseFrom(final ByteString data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(final byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, data);
    }

    public static Protocol$PresenceResult parseFrom(final byte[] data, final ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(final InputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceResult parseFrom(final InputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceResult parseFrom(final CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, input);
    }

    public static Protocol$PresenceResult parseFrom(final CodedInputStream input, final ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(Protocol$PresenceResult.DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$PresenceResult getDefaultInstance() {
        return Protocol$PresenceResult.DEFAULT_INSTANCE;
    }

    private MapFieldLite<String, Protocol$ClientInfo> internalGetPresence() {
        return this.presence_;
    }

    public static final class PresenceResultBuilder extends GeneratedMessageLite.Builder<Protocol$PresenceResult, PresenceResultBuilder> implements MessageLiteOrBuilder {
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
