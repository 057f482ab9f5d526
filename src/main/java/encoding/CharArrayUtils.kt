package encoding

import java.nio.ByteBuffer
import java.nio.CharBuffer

/** UTF-8 between chars and bytes without a String in between, so each copy can be wiped. */
object CharArrayUtils {

    fun toBytes(chars: CharArray): ByteArray {
        val buffer = Charsets.UTF_8.encode(CharBuffer.wrap(chars))
        val bytes = ByteArray(buffer.remaining())
        buffer.get(bytes)
        buffer.array().fill(0)
        return bytes
    }

    fun toChars(bytes: ByteArray): CharArray {
        val buffer = Charsets.UTF_8.decode(ByteBuffer.wrap(bytes))
        val chars = CharArray(buffer.remaining())
        buffer.get(chars)
        buffer.array().fill('\u0000')
        return chars
    }
}
