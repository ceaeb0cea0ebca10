package unnamed

import android.media.ExifInterface
import java.io.InputStream
import java.nio.ByteOrder

/**
 * The EXIF data of a picture read from a stream: single tags by name, and the byte order their
 * values are stored in.
 */
class ExifReader(stream: InputStream) {
    private val exif = ExifInterface(stream)

    /** The order the platform reader hands values back in. */
    val byteOrder: ByteOrder = ByteOrder.BIG_ENDIAN

    /** The tag of that name, or null when the picture has none. */
    fun getAttribute(name: String): ExifTag? = exif.getAttribute(name)?.let { ExifTag(it) }
}

/**
 * One EXIF tag value.
 */
class ExifTag(private val value: String) {
    /** The value as a number; a value that is not one throws NumberFormatException. */
    fun getIntValue(order: ByteOrder): Int = value.trim().toInt()
}
