package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Protocol$Publication extends GeneratedMessageLite<Protocol$Publication, Protocol$Publication.PublicationBuilder> implements PublicationOrBuilder {
   public static final int DATA_FIELD_NUMBER = 4;
   public static final int INFO_FIELD_NUMBER = 5;
   public static final int OFFSET_FIELD_NUMBER = 6;
   private static final Protocol$Publication DEFAULT_INSTANCE;
   private static volatile Parser PARSER;
   private com.google.protobuf.ByteString data_;
   private Protocol$ClientInfo info_;
   private long offset_;

   static {
      Protocol$Publication instance = new Protocol$Publication();
      DEFAULT_INSTANCE = instance;
      GeneratedMessageLite.registerDefaultInstance(Protocol$Publication.class, instance);
   }

   private Protocol$Publication() {
      this.data_ = com.google.protobuf.ByteString.EMPTY;
   }

   // Gives the builder access to the default instance.
   static Protocol$Publication defaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void clearData() {
      this.data_ = getDefaultInstance().getData();
   }

   private void clearInfo() {
      this.info_ = null;
   }

   private void clearOffset() {
      this.offset_ = 0L;
   }

   public static Protocol$Publication getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   private void mergeInfo(Protocol$ClientInfo value) {
      value.getClass();
      Protocol$ClientInfo current = this.info_;
      if (current != null && current != Protocol$ClientInfo.getDefaultInstance()) {
         this.info_ = Protocol$ClientInfo.newBuilder(this.info_).mergeFrom(value).buildPartial();
      } else {
         this.info_ = value;
      }
   }

   public static Protocol$Publication.PublicationBuilder newBuilder() {
      return (Protocol$Publication.PublicationBuilder)DEFAULT_INSTANCE.createBuilder();
   }

   public static Protocol$Publication.PublicationBuilder newBuilder(Protocol$Publication prototype) {
      return (Protocol$Publication.PublicationBuilder)DEFAULT_INSTANCE.createBuilder(prototype);
   }

   public static Protocol$Publication parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$Publication parseDelimitedFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseDelimitedFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Protocol$Publication parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$Publication parseFrom(ByteBuffer data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$Publication parseFrom(com.google.protobuf.ByteString data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$Publication parseFrom(com.google.protobuf.ByteString data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$Publication parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
   }

   public static Protocol$Publication parseFrom(byte[] data, ExtensionRegistryLite registry) throws InvalidProtocolBufferException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, registry);
   }

   public static Protocol$Publication parseFrom(InputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$Publication parseFrom(InputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Protocol$Publication parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
   }

   public static Protocol$Publication parseFrom(CodedInputStream input, ExtensionRegistryLite registry) throws IOException {
      return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, registry);
   }

   public static Parser parser() {
      return DEFAULT_INSTANCE.getParserForType();
   }

   private void setData(com.google.protobuf.ByteString value) {
      value.getClass();
      this.data_ = value;
   }

   private void setInfo(Protocol$ClientInfo value) {
      value.getClass();
      this.info_ = value;
   }

   private void setOffset(long value) {
      this.offset_ = value;
   }

   @Override
   protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
      switch(method) {
      case NEW_MUTABLE_INSTANCE:
         return new Protocol$Publication();
      case NEW_BUILDER:
         return new Protocol$Publication.PublicationBuilder();
      case BUILD_MESSAGE_INFO:
         return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0003\u0000\u0000\u0004\u0006\u0003\u0000\u0000\u0000\u0004\n\u0005\t\u0006\u0003", new Object[]{"data_", "info_", "offset_"});
      case GET_DEFAULT_INSTANCE:
         return DEFAULT_INSTANCE;
      case GET_PARSER:
         // Lazily created with double-checked locking.
         Parser parser = PARSER;
         if (parser == null) {
            synchronized(Protocol$Publication.class) {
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

   public com.google.protobuf.ByteString getData() {
      return this.data_;
   }

   public Protocol$ClientInfo getInfo() {
      Protocol$ClientInfo info = this.info_;
      if (info == null) {
         info = Protocol$ClientInfo.getDefaultInstance();
      }

      return info;
   }

   public long getOffset() {
      return this.offset_;
   }

   public boolean hasInfo() {
      boolean result;
      if (this.info_ != null) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   public static final class PublicationBuilder extends GeneratedMessageLite.Builder<Protocol$Publication, PublicationBuilder> implements PublicationOrBuilder {
      private PublicationBuilder() {
         super(Protocol$Publication.defaultInstance());
      }
   }
}
