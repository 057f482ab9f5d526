package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.Map;

public final class Protocol$ConnectResult extends GeneratedMessageLite<Protocol$ConnectResult, Protocol$ConnectResult.ConnectResultBuilder> implements MessageLiteOrBuilder {
    public static final int CLIENT_FIELD_NUMBER = 1;
    public static final int DATA_FIELD_NUMBER = 5;
    public static final int EXPIRES_FIELD_NUMBER = 3;
    private static volatile Parser<Protocol$ConnectResult> PARSER = null;
    public static final int SUBS_FIELD_NUMBER = 6;
    public static final int TTL_FIELD_NUMBER = 4;
    public static final int VERSION_FIELD_NUMBER = 2;
    private boolean expires_;
    private int ttl_;
    private String client_ = "";
    private String version_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private com.google.protobuf.MapFieldLite<String, Protocol$SubscribeResult> subs_ = com.google.protobuf.MapFieldLite.emptyMapField();
    private static final Protocol$ConnectResult DEFAULT_INSTANCE = new Protocol$ConnectResult();

    private Protocol$ConnectResult() {
    }

    private Map<String, Protocol$SubscribeResult> getMutableSubsMap() {
        return internalGetMutableSubs();
    }

    private com.google.protobuf.MapFieldLite<String, Protocol$SubscribeResult> internalGetMutableSubs() {
        if (!this.subs_.isMutable()) {
            this.subs_ = this.subs_.mutableCopy();
        }
        return this.subs_;
    }

    private void clearClient() {
        this.client_ = getDefaultInstance().getClient();
    }

    private void setClient(String value) {
        value.getClass();
        this.client_ = value;
    }

    private void setClientBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.client_ = value.toStringUtf8();
    }

    private void clearVersion() {
        this.version_ = getDefaultInstance().getVersion();
    }

    private void setVersion(String value) {
        value.getClass();
        this.version_ = value;
    }

    private void setVersionBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.version_ = value.toStringUtf8();
    }

    private void clearData() {
        this.data_ = getDefaultInstance().getData();
    }

    private void setData(ByteString value) {
        value.getClass();
        this.data_ = value;
    }

    public int getSubsCount() {
        return internalGetSubs().size();
    }

    public boolean containsSubs(String key) {
        key.getClass();
        return internalGetSubs().containsKey(key);
    }

    @Deprecated
    public Map<String, Protocol$SubscribeResult> getSubs() {
        return getSubsMap();
    }

    public Map<String, Protocol$SubscribeResult> getSubsMap() {
        return Collections.unmodifiableMap(internalGetSubs());
    }

    public Protocol$SubscribeResult getSubsOrDefault(String key, Protocol$SubscribeResult defaultValue) {
        key.getClass();
        Map<String, Protocol$SubscribeResult> subs = internalGetSubs();
        return subs.containsKey(key) ? subs.get(key) : defaultValue;
    }

    public Protocol$SubscribeResult getSubsOrThrow(String key) {
        key.getClass();
        Map<String, Protocol$SubscribeResult> subs = internalGetSubs();
        if (subs.containsKey(key)) {
            return subs.get(key);
        }
        throw new IllegalArgumentException();
    }

    private com.google.protobuf.MapFieldLite<String, Protocol$SubscribeResult> internalGetSubs() {
        return this.subs_;
    }

    public String getClient() {
        return this.client_;
    }

    public ByteString getClientBytes() {
        return ByteString.copyFromUtf8(this.client_);
    }

    public String getVersion() {
        return this.version_;
    }

    public ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(this.version_);
    }

    public ByteString getData() {
        return this.data_;
    }

    public static Protocol$ConnectResult parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Protocol$ConnectResult parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(ByteString value) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value);
    }

    public static Protocol$ConnectResult parseFrom(ByteString value, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$ConnectResult parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$ConnectResult parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$ConnectResult parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$ConnectResult parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$ConnectResult parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$ConnectResult parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    private void clearExpires() {
        this.expires_ = false;
    }

    private void setExpires(boolean value) {
        this.expires_ = value;
    }

    private void clearTtl() {
        this.ttl_ = 0;
    }

    private void setTtl(int value) {
        this.ttl_ = value;
    }

    public boolean getExpires() {
        return this.expires_;
    }

    public int getTtl() {
        return this.ttl_;
    }

    public static final class ConnectResultBuilder extends GeneratedMessageLite.Builder<Protocol$ConnectResult, ConnectResultBuilder> implements MessageLiteOrBuilder {
        private ConnectResultBuilder() {
            super(Protocol$ConnectResult.sharedDefaultInstance());
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$ConnectResult();
            case NEW_BUILDER:
                return new ConnectResultBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime, paired with the field names below.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0006\0\0\u0001\u0006\u0006\u0001\0\0\u0001\u0208\u0002\u0208\u0003\u0007\u0004\u000b\u0005\n\u00062", new Object[]{"client_", "version_", "expires_", "ttl_", "data_", "subs_", ResultSubsDefaults.SUBS_ENTRY_DEFAULT});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$ConnectResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$ConnectResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            case GET_MEMOIZED_IS_INITIALIZED:
                return (byte) 1;
            case SET_MEMOIZED_IS_INITIALIZED:
                return null;
            default:
                throw new UnsupportedOperationException();
        }
    }

    // Default map entry describing the key and value types of the subs field.
    private abstract static class ResultSubsDefaults {
        static final com.google.protobuf.MapEntryLite<String, Protocol$SubscribeResult> SUBS_ENTRY_DEFAULT = com.google.protobuf.MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Protocol$SubscribeResult.getDefaultInstance());
    }

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$ConnectResult.class, DEFAULT_INSTANCE);
    }

    public static Protocol$ConnectResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConnectResultBuilder newBuilder() {
        return (ConnectResultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConnectResultBuilder newBuilder(Protocol$ConnectResult prototype) {
        return (ConnectResultBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Protocol$ConnectResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static Protocol$ConnectResult sharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
