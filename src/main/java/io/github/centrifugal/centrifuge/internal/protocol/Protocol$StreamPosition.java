package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

// Stream position of a history request; no field is read here, so any it carries stays an unknown field.
public final class Protocol$StreamPosition extends
        GeneratedMessageLite<Protocol$StreamPosition, Protocol$StreamPosition.StreamPositionBuilder> implements
        MessageLiteOrBuilder {
    private Protocol$StreamPosition() {
    }

    public static Protocol$StreamPosition getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static StreamPositionBuilder newBuilder(Protocol$StreamPosition prototype) {
        return (StreamPositionBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    // Lite runtime hook: creates instances and builders, describes the schema and supplies the parser.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$StreamPosition();
            }
            case NEW_BUILDER: {
                return new StreamPositionBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$StreamPosition> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$StreamPosition.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$StreamPosition>(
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

    public static final class StreamPositionBuilder extends
            GeneratedMessageLite.Builder<
                    Protocol$StreamPosition, StreamPositionBuilder>
            implements
            MessageLiteOrBuilder {
        private StreamPositionBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final Protocol$StreamPosition DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$StreamPosition> PARSER;

    static {
        Protocol$StreamPosition defaultInstance = new Protocol$StreamPosition();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Protocol$StreamPosition.class, defaultInstance);
    }
}
