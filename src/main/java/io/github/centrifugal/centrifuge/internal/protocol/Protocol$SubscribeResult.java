package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class Protocol$SubscribeResult extends
        GeneratedMessageLite<
            Protocol$SubscribeResult, Protocol$SubscribeResult.Builder> implements
        MessageLiteOrBuilder {
  private Protocol$SubscribeResult() {
    epoch_ = "";
    publications_ = emptyProtobufList();
    data_ = ByteString.EMPTY;
  }
  public static final int EXPIRES_FIELD_NUMBER = 1;
  private boolean expires_;
  /**
   * @return The expires.
   */
  public boolean getExpires() {
    return expires_;
  }
  /**
   * @param value The expires to set.
   */
  private void setExpires(boolean value) {

    expires_ = value;
  }
  private void clearExpires() {

    expires_ = false;
  }

  public static final int TTL_FIELD_NUMBER = 2;
  private int ttl_;
  /**
   * @return The ttl.
   */
  public int getTtl() {
    return ttl_;
  }
  /**
   * @param value The ttl to set.
   */
  private void setTtl(int value) {

    ttl_ = value;
  }
  private void clearTtl() {

    ttl_ = 0;
  }

  public static final int RECOVERABLE_FIELD_NUMBER = 3;
  private boolean recoverable_;
  /**
   * @return The recoverable.
   */
  public boolean getRecoverable() {
    return recoverable_;
  }
  /**
   * @param value The recoverable to set.
   */
  private void setRecoverable(boolean value) {

    recoverable_ = value;
  }
  private void clearRecoverable() {

    recoverable_ = false;
  }

  public static final int EPOCH_FIELD_NUMBER = 6;
  private String epoch_;
  /**
   * @return The epoch.
   */
  public String getEpoch() {
    return epoch_;
  }
  /**
   * @return The bytes for epoch.
   */
  public ByteString
      getEpochBytes() {
    return ByteString.copyFromUtf8(epoch_);
  }
  /**
   * @param value The epoch to set.
   */
  private void setEpoch(
      String value) {
    value.getClass();
    epoch_ = value;
  }
  /**
   * @param value The bytes for epoch to set.
   */
  private void setEpochBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    epoch_ = value.toStringUtf8();
  }
  private void clearEpoch() {
    epoch_ = getDefaultInstance().getEpoch();
  }

  public static final int PUBLICATIONS_FIELD_NUMBER = 7;
  private Internal.ProtobufList<Protocol$Publication> publications_;
  public List<Protocol$Publication> getPublicationsList() {
    return publications_;
  }
  public List<? extends PublicationOrBuilder>
      getPublicationsOrBuilderList() {
    return publications_;
  }
  public int getPublicationsCount() {
    return publications_.size();
  }
  public Protocol$Publication getPublications(int index) {
    return publications_.get(index);
  }
  public PublicationOrBuilder getPublicationsOrBuilder(
      int index) {
    return publications_.get(index);
  }
  private void ensurePublicationsIsMutable() {
    Internal.ProtobufList<Protocol$Publication> tmp = publications_;
    if (!tmp.isModifiable()) {
      publications_ =
          GeneratedMessageLite.mutableCopy(tmp);
    }
  }

  private void setPublications(
      int index, Protocol$Publication value) {
    value.getClass();
  ensurePublicationsIsMutable();
    publications_.set(index, value);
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
  private void addAllPublications(
      Iterable<? extends Protocol$Publication> values) {
    ensurePublicationsIsMutable();
    AbstractMessageLite.addAll(
        values, publications_);
  }
  private void clearPublications() {
    publications_ = emptyProtobufList();
  }
  private void removePublications(int index) {
    ensurePublicationsIsMutable();
    publications_.remove(index);
  }

  public static final int RECOVERED_FIELD_NUMBER = 8;
  private boolean recovered_;
  /**
   * @return The recovered.
   */
  public boolean getRecovered() {
    return recovered_;
  }
  /**
   * @param value The recovered to set.
   */
  private void setRecovered(boolean value) {

    recovered_ = value;
  }
  private void clearRecovered() {

    recovered_ = false;
  }

  public static final int OFFSET_FIELD_NUMBER = 9;
  private long offset_;
  /**
   * @return The offset.
   */
  public long getOffset() {
    return offset_;
  }
  /**
   * @param value The offset to set.
   */
  private void setOffset(long value) {

    offset_ = value;
  }
  private void clearOffset() {

    offset_ = 0L;
  }

  public static final int POSITIONED_FIELD_NUMBER = 10;
  private boolean positioned_;
  /**
   * @return The positioned.
   */
  public boolean getPositioned() {
    return positioned_;
  }
  /**
   * @param value The positioned to set.
   */
  private void setPositioned(boolean value) {

    positioned_ = value;
  }
  private void clearPositioned() {

    positioned_ = false;
  }

  public static final int DATA_FIELD_NUMBER = 11;
  private ByteString data_;
  /**
   * @return The data.
   */
  public ByteString getData() {
    return data_;
  }
  /**
   * @param value The data to set.
   */
  private void setData(ByteString value) {
    value.getClass();

    data_ = value;
  }
  private void clearData() {

    data_ = getDefaultInstance().getData();
  }

  public static Protocol$SubscribeResult parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$SubscribeResult parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$SubscribeResult parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$SubscribeResult parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$SubscribeResult parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$SubscribeResult parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$SubscribeResult parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Protocol$SubscribeResult parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$SubscribeResult parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$SubscribeResult parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$SubscribeResult parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Protocol$SubscribeResult parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Protocol$SubscribeResult prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Protocol$SubscribeResult, Builder> implements
      MessageLiteOrBuilder {
    // Construct using Protocol$SubscribeResult.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

  }
  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Protocol$SubscribeResult();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "expires_",
            "ttl_",
            "recoverable_",
            "epoch_",
            "publications_",
            Protocol$Publication.class,
            "recovered_",
            "offset_",
            "positioned_",
            "data_",
          };
          String info =
              "\u0000\t\u0000\u0000\u0001\u000b\t\u0000\u0001\u0000\u0001\u0007\u0002\u000b\u0003\u0007" +
              "\u0006\u0208\u0007\u001b\b\u0007\t\u0003\n\u0007\u000b\n";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Protocol$SubscribeResult> parser = PARSER;
        if (parser == null) {
          synchronized (Protocol$SubscribeResult.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Protocol$SubscribeResult>(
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


  private static final Protocol$SubscribeResult DEFAULT_INSTANCE;
  static {
    Protocol$SubscribeResult defaultInstance = new Protocol$SubscribeResult();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Protocol$SubscribeResult.class, defaultInstance);
  }

  public static Protocol$SubscribeResult getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Protocol$SubscribeResult> PARSER;

  public static com.google.protobuf.Parser<Protocol$SubscribeResult> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
