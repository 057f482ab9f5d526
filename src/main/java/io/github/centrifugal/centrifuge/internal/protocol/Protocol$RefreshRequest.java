package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$RefreshRequest extends GeneratedMessageLite<Protocol$RefreshRequest, Protocol$RefreshRequest.RefreshRequestBuilder> implements MessageLiteOrBuilder {
   private static final Protocol$RefreshRequest DEFAULT_INSTANCE;
   private static volatile Parser PARSER;
   public static final int TOKEN_FIELD_NUMBER = 1;
   private String token_;

   static {
      Protocol$RefreshRequest instance = new Protocol$RefreshRequest();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(Protocol$RefreshRequest.class, instance);
   }

   private Protocol$RefreshRequest() {
      this.token_ = "";
   }

   // Lets the builder set the token on its message.
   static void applyToken(Protocol$RefreshRequest request, String token) {
      request.setToken(token);
   }

   // Gives the builder access to the default instance.
   static Protocol$RefreshRequest defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void clearToken() {
      this.token_ = getDefaultInstance().getToken();
   }

   public static Protocol$RefreshRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   public static Protocol$RefreshRequest.RefreshRequestBuilder newBuilder() {
      return (Protocol$RefreshRequest.RefreshRequestBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Protocol$RefreshRequest.RefreshRequestBuilder newBuilder(Protocol$RefreshRequest prototype) {
      return (Protocol$RefreshRequest.RefreshRequestBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Protocol$RefreshRequest parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$RefreshRequest parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Protocol$RefreshRequest parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$RefreshRequest parseFrom(ByteBuffer data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$RefreshRequest parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$RefreshRequest parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$RefreshRequest parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$RefreshRequest parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$RefreshRequest parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$RefreshRequest parseFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Protocol$RefreshRequest parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$RefreshRequest parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setToken(String value) {
      value.getClass();
      this.token_ = value;
   }

   private void setTokenBytes(com.google.protobuf.ByteString value) {
      AbstractMessageLite.checkByteStringIsUtf8(value);
      this.token_ = value.toStringUtf8();
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Protocol$RefreshRequest();
      case NEW_BUILDER:
         return new Protocol$RefreshRequest.RefreshRequestBuilder();
      case BUILD_MESSAGE_INFO:
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0000\u0000\u0001Ȉ", new Object[]{"token_"});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily created with double-checked locking.
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Protocol$RefreshRequest.class) {
               parser = PARSER;
               if (parser == null) {
                  parser = new GeneratedMessageLite.DefaultInstanceBasedParser(DEFAULT_INSTANCE);
                  PARSER = parser;
               }
            }
         }
         return parser;
      case GET_MEMOIZED_IS_INITIALIZED:
         return (byte)1;
      case SET_MEMOIZED_IS_INITIALIZED:
         return null;
      default:
         throw new UnsupportedOperationException();
      }
   }

   public String getToken() {
      return this.token_;
   }

   public com.google.protobuf.ByteString getTokenBytes() {
      return com.google.protobuf.ByteString.copyFromUtf8(this.token_);
   }

   public static final class RefreshRequestBuilder extends GeneratedMessageLite.Builder<Protocol$RefreshRequest, RefreshRequestBuilder> implements MessageLiteOrBuilder {
      private RefreshRequestBuilder() {
         super(Protocol$RefreshRequest.defaultInstance());
      }

      public Protocol$RefreshRequest.RefreshRequestBuilder setToken(String token) {
         this.copyOnWrite();
         Protocol$RefreshRequest.applyToken(this.instance, token);
         return this;
      }
   }
}
