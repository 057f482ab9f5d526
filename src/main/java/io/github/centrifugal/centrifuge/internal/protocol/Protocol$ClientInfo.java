package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

// Client info of a publication, join or leave and of presence entries; no field is read here, so any it carries stays an unknown field.
public final class Protocol$ClientInfo extends
        GeneratedMessageLite<Protocol$ClientInfo, Protocol$ClientInfo.ClientInfoBuilder> implements
        MessageLiteOrBuilder {
    private Protocol$ClientInfo() {
    }

    public static Protocol$ClientInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static ClientInfoBuilder newBuilder(Protocol$ClientInfo prototype) {
        return (ClientInfoBuilder) DEFAULT_INSTANCE.createBuilder(prototype);
    }

    // Lite runtime hook: creates instances and builders, describes the schema and supplies the parser.
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new Protocol$ClientInfo();
            }
            case NEW_BUILDER: {
                return new ClientInfoBuilder();
            }
            case BUILD_MESSAGE_INFO: {
                return newMessageInfo(DEFAULT_INSTANCE, "\u0000\u0000", null);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<Protocol$ClientInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (Protocol$ClientInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<Protocol$ClientInfo>(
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

    public static final class ClientInfoBuilder extends
            GeneratedMessageLite.Builder<
                    Protocol$ClientInfo, ClientInfoBuilder>
            implements
            MessageLiteOrBuilder {
        private ClientInfoBuilder() {
            super(DEFAULT_INSTANCE);
        }
    }

    private static final Protocol$ClientInfo DEFAULT_INSTANCE;
    private static volatile Parser<Protocol$ClientInfo> PARSER;

    static {
        Protocol$ClientInfo defaultInstance = new Protocol$ClientInfo();
        DEFAULT_INSTANCE = defaultInstance;
        registerDefaultInstance(Protocol$ClientInfo.class, defaultInstance);
    }
}
