/*
 * Member-less interface that binds this package to the protobuf-lite extendable message-or-builder
 * contract.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.protobuf.GeneratedMessageLite;

public interface ExtendableProtoMessage extends GeneratedMessageLite.ExtendableMessageOrBuilder {
}
