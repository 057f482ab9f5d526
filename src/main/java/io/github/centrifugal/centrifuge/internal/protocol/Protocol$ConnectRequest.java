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

public final class Protocol$ConnectRequest extends GeneratedMessageLite<Protocol$ConnectRequest, Protocol$ConnectRequest.ConnectRequestBuilder> implements MessageLiteOrBuilder {
    public static final int DATA_FIELD_NUMBER = 2;
    public static final int NAME_FIELD_NUMBER = 4;
    private static volatile Parser<Protocol$ConnectRequest> PARSER = null;
    public static final int SUBS_FIELD_NUMBER = 3;
    public static final int TOKEN_FIELD_NUMBER = 1;
    public static final int VERSION_FIELD_NUMBER = 5;
    private static final Protocol$ConnectRequest DEFAULT_INSTANCE = new Protocol$ConnectRequest();
    private com.google.protobuf.MapFieldLite<String, Protocol$SubscribeRequest> subs_ = com.google.protobuf.MapFieldLite.emptyMapField();
    private String token_ = "";
    private ByteString data_ = ByteString.EMPTY;
    private String name_ = "";
    private String version_ = "";

    private Protocol$ConnectRequest() {
    }

    static Map mutableSubsMapOf(Protocol$ConnectRequest request) {
        return request.getMutableSubsMap();
    }

    private Map<String, Protocol$SubscribeRequest> getMutableSubsMap() {
        return internalGetMutableSubs();
    }

    private com.google.protobuf.MapFieldLite<String, Protocol$SubscribeRequest> internalGetMutableSubs() {
        if (!this.subs_.isMutable()) {
            this.subs_ = this.subs_.mutableCopy();
        }
        return this.subs_;
    }

    static void assignToken(Protocol$ConnectRequest request, String value) {
        request.setToken(value);
    }

    private void clearToken() {
        this.token_ = getDefaultInstance().getToken();
    }

    private void setToken(String value) {
        value.getClass();
        this.token_ = value;
    }

    private void setTokenBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.token_ = value.toStringUtf8();
    }

    static void assignData(Protocol$ConnectRequest request, ByteString value) {
        request.setData(value);
    }

    private void clearData() {
        this.data_ = getDefaultInstance().getData();
    }

    private void setData(ByteString value) {
        value.getClass();
        this.data_ = value;
    }

    static void assignName(Protocol$ConnectRequest request, String value) {
        request.setName(value);
    }

    private void clearName() {
        this.name_ = getDefaultInstance().getName();
    }

    private void setName(String value) {
        value.getClass();
        this.name_ = value;
    }

    private void setNameBytes(ByteString value) {
        AbstractMessageLite.checkByteStringIsUtf8(value);
        this.name_ = value.toStringUtf8();
    }

    static void assignVersion(Protocol$ConnectRequest request, String value) {
        request.setVersion(value);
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

    public int getSubsCount() {
        return internalGetSubs().size();
    }

    public boolean containsSubs(String key) {
        key.getClass();
        return internalGetSubs().containsKey(key);
    }

    @Deprecated
    public Map<String, Protocol$SubscribeRequest> getSubs() {
        return getSubsMap();
    }

    public Map<String, Protocol$SubscribeRequest> getSubsMap() {
        return Collections.unmodifiableMap(internalGetSubs());
    }

    public Protocol$SubscribeRequest getSubsOrDefault(String key, Protocol$SubscribeRequest defaultValue) {
        key.getClass();
        Map<String, Protocol$SubscribeRequest> subs = internalGetSubs();
        return subs.containsKey(key) ? subs.get(key) : defaultValue;
    }

    public Protocol$SubscribeRequest getSubsOrThrow(String key) {
        key.getClass();
        Map<String, Protocol$SubscribeRequest> subs = internalGetSubs();
        if (subs.containsKey(key)) {
            return subs.get(key);
        }
        throw new IllegalArgumentException();
    }

    private com.google.protobuf.MapFieldLite<String, Protocol$SubscribeRequest> internalGetSubs() {
        return this.subs_;
    }

    public String getToken() {
        return this.token_;
    }

    public ByteString getTokenBytes() {
        return ByteString.copyFromUtf8(this.token_);
    }

    public ByteString getData() {
        return this.data_;
    }

    public String getName() {
        return this.name_;
    }

    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(this.name_);
    }

    public String getVersion() {
        return this.version_;
    }

    public ByteString getVersionBytes() {
        return ByteString.copyFromUtf8(this.version_);
    }

    public static Protocol$ConnectRequest parseFrom(ByteBuffer byteBuffer) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer);
    }

    public static Protocol$ConnectRequest parseFrom(ByteBuffer byteBuffer, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, byteBuffer, extensionRegistry);
    }

    public static Protocol$ConnectRequest parseFrom(ByteString value) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value);
    }

    public static Protocol$ConnectRequest parseFrom(ByteString value, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, value, extensionRegistry);
    }

    public static Protocol$ConnectRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$ConnectRequest parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$ConnectRequest parseFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$ConnectRequest parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$ConnectRequest parseDelimitedFrom(InputStream inputStream) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream);
    }

    public static Protocol$ConnectRequest parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, inputStream, extensionRegistry);
    }

    public static Protocol$ConnectRequest parseFrom(com.google.protobuf.CodedInputStream input) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$ConnectRequest parseFrom(com.google.protobuf.CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static final class ConnectRequestBuilder extends GeneratedMessageLite.Builder<Protocol$ConnectRequest, ConnectRequestBuilder> implements MessageLiteOrBuilder {
        public ConnectRequestBuilder setToken(String value) {
            copyOnWrite();
            Protocol$ConnectRequest.assignToken(this.instance, value);
            return this;
        }

        public ConnectRequestBuilder setData(ByteString value) {
            copyOnWrite();
            Protocol$ConnectRequest.assignData(this.instance, value);
            return this;
        }

        public ConnectRequestBuilder setName(String value) {
            copyOnWrite();
            Protocol$ConnectRequest.assignName(this.instance, value);
            return this;
        }

        public ConnectRequestBuilder setVersion(String value) {
            copyOnWrite();
            Protocol$ConnectRequest.assignVersion(this.instance, value);
            return this;
        }

        public ConnectRequestBuilder putSubs(String key, Protocol$SubscribeRequest subscribeRequest) {
            key.getClass();
            subscribeRequest.getClass();
            copyOnWrite();
            Protocol$ConnectRequest.mutableSubsMapOf(this.instance).put(key, subscribeRequest);
            return this;
        }

        private ConnectRequestBuilder() {
            super(Protocol$ConnectRequest.sharedDefaultInstance());
        }
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new Protocol$ConnectRequest();
            case NEW_BUILDER:
                return new ConnectRequestBuilder();
            case BUILD_MESSAGE_INFO:
                // Encoded field layout read by the protobuf runtime, paired with the field names below.
                return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\0\u0005\0\0\u0001\u0005\u0005\u0001\0\0\u0001\u0208\u0002\n\u00032\u0004\u0208\u0005\u0208", new Object[]{"token_", "data_", "subs_", RequestSubsDefaults.SUBS_ENTRY_DEFAULT, "name_", "version_"});
            case GET_DEFAULT_INSTANCE:
                return DEFAULT_INSTANCE;
            case GET_PARSER:
                Parser<Protocol$ConnectRequest> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$ConnectRequest.class) {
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

    static {
        GeneratedMessageLite.registerDefaultInstance(Protocol$ConnectRequest.class, DEFAULT_INSTANCE);
    }

    public static Protocol$ConnectRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ConnectRequestBuilder newBuilder() {
        return (ConnectRequestBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static ConnectRequestBuilder newBuilder(Protocol$ConnectRequest prototype) {
        return (ConnectRequestBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Parser<Protocol$ConnectRequest> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    static Protocol$ConnectRequest sharedDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Default map entry describing the key and value types of the subs field.
    private abstract static class RequestSubsDefaults {
        static final com.google.protobuf.MapEntryLite<String, Protocol$SubscribeRequest> SUBS_ENTRY_DEFAULT = com.google.protobuf.MapEntryLite.newDefaultInstance(WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, Protocol$SubscribeRequest.getDefaultInstance());
    }
}
