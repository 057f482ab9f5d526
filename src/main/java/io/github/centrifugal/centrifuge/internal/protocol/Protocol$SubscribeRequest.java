package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$SubscribeRequest extends
        GeneratedMessageLite<
            Protocol$SubscribeRequest, Protocol$SubscribeRequest.Builder> implements
        MessageLiteOrBuilder {
  private Protocol$SubscribeRequest() {
    channel_ = "";
    token_ = "";
    epoch_ = "";
  }
  public static final int CHANNEL_FIELD_NUMBER = 1;
  private String channel_;
  /**
   * @return The channel.
   */
  public String getChannel() {
    return channel_;
  }
  /**
   * @return The bytes for channel.
   */
  public ByteString
      getChannelBytes() {
    return ByteString.copyFromUtf8(channel_);
  }
  /**
   * @param value The channel to set.
   */
  private void setChannel(
      String value) {
    value.getClass();
    channel_ = value;
  }
  /**
   * @param value The bytes for channel to set.
   */
  private void setChannelBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    channel_ = value.toStringUtf8();
  }
  private void clearChannel() {

    channel_ = getDefaultInstance().getChannel();
  }

  public static final int TOKEN_FIELD_NUMBER = 2;
  private String token_;
  /**
   * @return The token.
   */
  public String getToken() {
    return token_;
  }
  /**
   * @return The bytes for token.
   */
  public ByteString
      getTokenBytes() {
    return ByteString.copyFromUtf8(token_);
  }
  /**
   * @param value The token to set.
   */
  private void setToken(
      String value) {
    value.getClass();
    token_ = value;
  }
  /**
   * @param value The bytes for token to set.
   */
  private void setTokenBytes(
      ByteString value) {
    checkByteStringIsUtf8(value);
    token_ = value.toStringUtf8();
  }
  private void clearToken() {

    token_ = getDefaultInstance().getToken();
  }

  public static final int RECOVER_FIELD_NUMBER = 3;
  private boolean recover_;
  /**
   * @return The recover.
   */
  public boolean getRecover() {
    return recover_;
  }
  /**
   * @param value The recover to set.
   */
  private void setRecover(boolean value) {

    recover_ = value;
  }
  private void clearRecover() {

    recover_ = false;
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

  public static final int OFFSET_FIELD_NUMBER = 7;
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

  public static Protocol$SubscribeRequest parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$SubscribeRequest parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$SubscribeRequest parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$SubscribeRequest parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$SubscribeRequest parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
  }
  public static Protocol$SubscribeRequest parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, data, extensionRegistry);
  }
  public static Protocol$SubscribeRequest parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Protocol$SubscribeRequest parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$SubscribeRequest parseDelimitedFrom(InputStream input)
      throws IOException {
    return parseDelimitedFrom(DEFAULT_INSTANCE, input);
  }
  public static Protocol$SubscribeRequest parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return parseDelimitedFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }
  public static Protocol$SubscribeRequest parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input);
  }
  public static Protocol$SubscribeRequest parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessageLite.parseFrom(
        DEFAULT_INSTANCE, input, extensionRegistry);
  }

  public static Builder newBuilder() {
    return (Builder) DEFAULT_INSTANCE.createBuilder();
  }
  public static Builder newBuilder(Protocol$SubscribeRequest prototype) {
    return (Builder) DEFAULT_INSTANCE.createBuilder(prototype);
  }

  public static final class Builder extends
      GeneratedMessageLite.Builder<
        Protocol$SubscribeRequest, Builder> implements
      MessageLiteOrBuilder {
    // Construct using Protocol$SubscribeRequest.newBuilder()
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    /**
     * @param value The channel to set.
     * @return This builder for chaining.
     */
    public Builder setChannel(
        String value) {
      copyOnWrite();
      instance.setChannel(value);
      return this;
    }
    /**
     * @param value The token to set.
     * @return This builder for chaining.
     */
    public Builder setToken(
        String value) {
      copyOnWrite();
      instance.setToken(value);
      return this;
    }
    /**
     * @param value The recover to set.
     * @return This builder for chaining.
     */
    public Builder setRecover(boolean value) {
      copyOnWrite();
      instance.setRecover(value);
      return this;
    }
    /**
     * @param value The epoch to set.
     * @return This builder for chaining.
     */
    public Builder setEpoch(
        String value) {
      copyOnWrite();
      instance.setEpoch(value);
      return this;
    }
    /**
     * @param value The offset to set.
     * @return This builder for chaining.
     */
    public Builder setOffset(long value) {
      copyOnWrite();
      instance.setOffset(value);
      return this;
    }

  }
  @Override
  @SuppressWarnings("unchecked")
  protected final Object dynamicMethod(
      MethodToInvoke method,
      Object arg0, Object arg1) {
    switch (method) {
      case NEW_MUTABLE_INSTANCE: {
        return new Protocol$SubscribeRequest();
      }
      case NEW_BUILDER: {
        return new Builder();
      }
      case BUILD_MESSAGE_INFO: {
          Object[] objects = new Object[] {
            "channel_",
            "token_",
            "recover_",
            "epoch_",
            "offset_",
          };
          String info =
              "\u0000\u0005\u0000\u0000\u0001\u0007\u0005\u0000\u0000\u0000\u0001\u0208\u0002\u0208\u0003" +
              "\u0007\u0006\u0208\u0007\u0003";
          return newMessageInfo(DEFAULT_INSTANCE, info, objects);
      }
      case GET_DEFAULT_INSTANCE: {
        return DEFAULT_INSTANCE;
      }
      case GET_PARSER: {
        com.google.protobuf.Parser<Protocol$SubscribeRequest> parser = PARSER;
        if (parser == null) {
          synchronized (Protocol$SubscribeRequest.class) {
            parser = PARSER;
            if (parser == null) {
              parser =
                  new DefaultInstanceBasedParser<Protocol$SubscribeRequest>(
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


  private static final Protocol$SubscribeRequest DEFAULT_INSTANCE;
  static {
    Protocol$SubscribeRequest defaultInstance = new Protocol$SubscribeRequest();
    DEFAULT_INSTANCE = defaultInstance;
    GeneratedMessageLite.registerDefaultInstance(
      Protocol$SubscribeRequest.class, defaultInstance);
  }

  public static Protocol$SubscribeRequest getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile com.google.protobuf.Parser<Protocol$SubscribeRequest> PARSER;

  public static com.google.protobuf.Parser<Protocol$SubscribeRequest> parser() {
    return DEFAULT_INSTANCE.getParserForType();
  }
}
