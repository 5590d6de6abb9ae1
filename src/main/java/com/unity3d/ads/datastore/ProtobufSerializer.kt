package com.unity3d.ads.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.core.Serializer
import com.google.protobuf.InvalidProtocolBufferException
import com.google.protobuf.MessageLite
import java.io.InputStream
import java.io.OutputStream

/**
 * Reads and writes one store's protobuf message; an empty file reads as [defaultValue] and a file
 * that does not parse as a [CorruptionException].
 */
class ProtobufSerializer<T : MessageLite>(override val defaultValue: T) : Serializer<T> {
    override suspend fun readFrom(input: InputStream): T {
        try {
            // parserForType is typed for MessageLite, so the parsed message is cast back to T.
            @Suppress("UNCHECKED_CAST")
            return defaultValue.parserForType.parseFrom(input) as T
        } catch (exception: InvalidProtocolBufferException) {
            // DataStore treats a CorruptionException as a corrupt file; the parse error is kept as
            // its cause.
            throw CorruptionException("Cannot read proto.", exception)
        }
    }

    override suspend fun writeTo(t: T, output: OutputStream) = t.writeTo(output)
}
