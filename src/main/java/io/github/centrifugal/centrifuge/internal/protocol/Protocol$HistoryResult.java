package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Protocol$HistoryResult extends
        GeneratedMessageLite<Protocol$HistoryResult, Protocol$HistoryResult.HistoryResultBuilder> implements
        MessageLiteOrBuilder {
    private Protocol$HistoryResult() {
        publications_ = emptyProtobufList();
        epoch_ = "";
    }

    private void addAllPublications(
            Iterable<? extends Protocol$Publication> values) {
        ensurePublicationsIsMutable();
        AbstractMessageLite.addAll(values, publications_);
    }

    private void addPublications(Protocol$Publication value) {
        value.getClass();
        ensurePublicationsIsMutable();
        publications_.add(value);
    }

    private void addPublications(
            int index, Protocol$Publication value) {
        value.getClass();
        ensurePublicationsIsMutable();
        publications_.add(index, value);
    }

    private void clearEpoch() {
        epoch_ = getDefaultInstance().getEpoch();
    }

    private void clearOffset() {
        offset_ = 0L;
    }

    private void clearPublications() {
        publications_ = emptyProtobufList();
    }

    private void ensurePublicationsIsMutable() {
        Internal.ProtobufList<Protocol$Publication> tmp = publications_;
        if (!tmp.isModifiable()) {
            publications_ = mutableCopy(tmp);
        }
    }

    public static Protocol$HistoryResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static HistoryResultBuilder newBuilder() {
        return (HistoryResultBuilder) DEFAULT_INSTANCE.createBuilder();
    }

    public static HistoryResultBuilder newBuilder(Protocol$HistoryResult prototype) {
        return (HistoryResultBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    public static Protocol$HistoryResult parseDelimitedFrom(InputStream input) throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$HistoryResult parseDelimitedFrom(InputStream input,
                                                            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$HistoryResult parseFrom(ByteString data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$HistoryResult parseFrom(ByteString data,
                                                   ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$HistoryResult parseFrom(CodedInputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$HistoryResult parseFrom(CodedInputStream input,
                                                   ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$HistoryResult parseFrom(InputStream input) throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input);
    }

    public static Protocol$HistoryResult parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Protocol$HistoryResult parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$HistoryResult parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Protocol$HistoryResult parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data);
    }

    public static Protocol$HistoryResult parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static Parser<Protocol$HistoryResult> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    private void removePublications(int index) {
        ensurePublicationsIsMutable();
        publications_.remove(index);
    }

    private void setEpoch(
            String value) {
        value.getClass();
        epoch_ = value;
    }

    private void setEpochBytes(
            ByteString value) {
        checkByteStringIsUtf8(value);
        epoch_ = value.toStringUtf8();
    }

    private void setOffset(long value) {
        offset_ = value;
    }

    private void setPublications(
            int index, Protocol$Publication value) {
        value.getClass();
        ensurePublicationsIsMutable();
        publications_.set(index, value);
    }

    // Lite runtime hook: creates instances and builders, describes the schema and supplies the parser.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$HistoryResult();
            }
            case NEW_BUILDER: {
                return new HistoryResultBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "publications_",
                        Protocol$Publication.class,
                        "epoch_",
                        "offset_",
                };
                String info =
                        "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0001\u0000\u0001\u001b\u0002\u0208\u0003\u0003";
                return newMessageInfo(DEFAULT_INSTANCE, info, objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$HistoryResult> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$HistoryResult.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$HistoryResult>(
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
     * <code>string epoch = 2;</code>
     *
     * @return The epoch.
     */
    public String getEpoch() {
        return epoch_;
    }

    /**
     * <code>string epoch = 2;</code>
     *
     * @return The bytes for epoch.
     */
    public ByteString
    getEpochBytes() {
        return ByteString.copyFromUtf8(epoch_);
    }

    /**
     * @return The offset.
     */
    public long getOffset() {
        return offset_;
    }

    public Protocol$Publication getPublications(int index) {
        return publications_.get(index);
    }

    public int getPublicationsCount() {
        return publications_.size();
    }

    public List<Protocol$Publication> getPublicationsList() {
        return publications_;
    }

    public PublicationOrBuilder getPublicationsOrBuilder(
            int index) {
        return publications_.get(index);
    }

    public List<? extends PublicationOrBuilder>
    getPublicationsOrBuilderList() {
        return publications_;
    }

    public static final class HistoryResultBuilder extends
            GeneratedMessageLite.Builder<
                    Protocol$HistoryResult, HistoryResultBuilder>
            implements
            MessageLiteOrBuilder {
        private HistoryResultBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    public static final int PUBLICATIONS_FIELD_NUMBER = 1;
    public static final int EPOCH_FIELD_NUMBER = 2;
    public static final int OFFSET_FIELD_NUMBER = 3;
    private static final Protocol$HistoryResult DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$HistoryResult> PARSER;
    private Internal.ProtobufList<
            Protocol$Publication> publications_;
    private String epoch_;
    private long offset_;

    static {
        Protocol$HistoryResult defaultInstance = new Protocol$HistoryResult();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Protocol$HistoryResult.class, defaultInstance);
    }

    static Protocol$HistoryResult defaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
