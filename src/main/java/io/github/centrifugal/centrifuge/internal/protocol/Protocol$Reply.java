package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$Reply extends GeneratedMessageLite<Protocol$Reply, Protocol$Reply.ReplyBuilder> implements MessageLiteOrBuilder {
   private static final Protocol$Reply DEFAULT_INSTANCE;
   public static final int ERROR_FIELD_NUMBER = 2;
   public static final int ID_FIELD_NUMBER = 1;
   private static volatile Parser PARSER;
   public static final int RESULT_FIELD_NUMBER = 3;
   private Protocol$Error error_;
   private int id_;
   private com.google.protobuf.ByteString result_;

   static {
      Protocol$Reply instance = new Protocol$Reply();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(Protocol$Reply.class, instance);
   }

   private Protocol$Reply() {
      this.result_ = com.google.protobuf.ByteString.EMPTY;
   }

   // Gives the builder access to the default instance.
   static Protocol$Reply defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void clearError() {
      this.error_ = null;
   }

   private void clearId() {
      this.id_ = 0;
   }

   private void clearResult() {
      this.result_ = getDefaultInstance().getResult();
   }

   public static Protocol$Reply getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeError(Protocol$Error value) {
      value.getClass();
      Protocol$Error current = this.error_;
      if (current != null && current != Protocol$Error.getDefaultInstance()) {
         this.error_ = Protocol$Error.newBuilder(this.error_).mergeFrom(value).buildPartial();
      } else {
         this.error_ = value;
      }
   }

   public static Protocol$Reply.ReplyBuilder newBuilder() {
      return (Protocol$Reply.ReplyBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Protocol$Reply.ReplyBuilder newBuilder(Protocol$Reply prototype) {
      return (Protocol$Reply.ReplyBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Protocol$Reply parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$Reply parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Protocol$Reply parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$Reply parseFrom(ByteBuffer data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$Reply parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$Reply parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$Reply parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$Reply parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$Reply parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$Reply parseFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Protocol$Reply parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$Reply parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setError(Protocol$Error value) {
      value.getClass();
      this.error_ = value;
   }

   private void setId(int value) {
      this.id_ = value;
   }

   private void setResult(com.google.protobuf.ByteString value) {
      value.getClass();
      this.result_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Protocol$Reply();
      case NEW_BUILDER:
         return new Protocol$Reply.ReplyBuilder();
      case BUILD_MESSAGE_INFO:
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0001\u0003\u0003\u0000\u0000\u0000\u0001\u000b\u0002\t\u0003\n", new Object[]{"id_", "error_", "result_"});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily created with double-checked locking.
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Protocol$Reply.class) {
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

   public Protocol$Error getError() {
      Protocol$Error error = this.error_;
      if (error == null) {
         error = Protocol$Error.getDefaultInstance();
      }

      return error;
   }

   public int getId() {
      return this.id_;
   }

   public com.google.protobuf.ByteString getResult() {
      return this.result_;
   }

   public boolean hasError() {
      boolean result;
      if (this.error_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final class ReplyBuilder extends GeneratedMessageLite.Builder<Protocol$Reply, ReplyBuilder> implements MessageLiteOrBuilder {
      private ReplyBuilder() {
         super(Protocol$Reply.defaultInstance());
      }
   }
}
