package io.github.centrifugal.centrifuge.internal.protocol;

import com.google.protobuf.MessageLiteOrBuilder;

// Read-only view of a Publication, as given by the publication lists of HistoryResult and SubscribeResult.
public interface PublicationOrBuilder extends MessageLiteOrBuilder {
}
