package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

// Error of a reply; no field is read here, so any it carries stays an unknown field.
public final class Protocol$Error extends
        GeneratedMessageLite<Protocol$Error, Protocol$Error.ErrorBuilder> implements
        MessageLiteOrBuilder {
    private Protocol$Error() {
    }

    public static Protocol$Error getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ErrorBuilder newBuilder(Protocol$Error prototype) {
        return (ErrorBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    // Lite runtime hook: creates instances and builders, describes the schema and supplies the parser.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$Error();
            }
            case NEW_BUILDER: {
                return new ErrorBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$Error> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$Error.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$Error>(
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

    public static final class ErrorBuilder extends
            GeneratedMessageLite.Builder<
                    Protocol$Error, ErrorBuilder>
            implements
            MessageLiteOrBuilder {
        private ErrorBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final Protocol$Error DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$Error> PARSER;

    static {
        Protocol$Error defaultInstance = new Protocol$Error();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Protocol$Error.class, defaultInstance);
    }
}
