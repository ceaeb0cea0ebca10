/*
 * Byte helpers built around two keys that are decoded from hex once, when the class loads.
 * hexToBytes turns hex text into bytes. xorEncodeToHex XORs a string's UTF-8 bytes with the
 * repeating secondary key and appends each result byte through String.format. xorPackInt combines
 * four bytes into one int.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;

import java.util.Arrays;

// Giải mã chuỗi cục bộ
/**
 * Các chuỗi xored mà có 2 độ ẩn chứa 2 key
 */
public abstract class StringCipher {
    public static final byte[] secondaryKey;
    public static final byte[] primaryKey;

    /**
     * Reads two characters per output byte, high nibble first, so the input needs an even length;
     * for example "1f" gives (1 << 4) + 15 = 31.
     */
    public static byte[] hexToBytes(String hex) {
        final int length = hex.length();
        byte[] bytes = new byte[length / 2];
        for (int i = 0; i < length; i += 2) {
            final int high = Character.digit(hex.charAt(i), 16) << 4;
            bytes[i / 2] = (byte) (Character.digit(hex.charAt(i + 1), 16) + high);
        }
        return bytes;
    }

    public static int xorPackInt(int packed, int addr) {
        byte[] bytes = {};
        for (int i = 0; i < 4; i++) bytes[i] ^= primaryKey[(addr + i) % primaryKey.length];
        // Little-endian packing: bytes[0] fills the lowest eight bits and bytes[3] the highest.
        return (bytes[0] & 0xFF) | (bytes[1] & 0xFF) << 8 | (bytes[2] & 0xFF) << 16 | (bytes[3] & 0xFF) << 24;
    }

    public static String xorEncodeToHex(String plainText) {
        Intrinsics.checkNotNullParameter(plainText, "plainText");
        final byte[] stringBytes = plainText.getBytes(Charsets.UTF_8);
        Intrinsics.checkNotNullExpressionValue(stringBytes, "getBytes(...)");

        final int intCapacity = stringBytes.length;
        byte[] intBytes = new byte[intCapacity];

        int i;
        int length;
        for (i = 0, length = stringBytes.length; i < length; ++i) {
            final byte i2 = stringBytes[i];
            // The key repeats, so byte i uses key byte i modulo the key length.
            final byte b = secondaryKey[i % secondaryKey.length];

            intBytes[i] = (byte)(i2 ^ b);
        }

        // Bước 2: Chuyển hexadecimal
        StringBuilder hexBuilder;
        // Reserves room for two characters per input byte.
        hexBuilder = new StringBuilder(intCapacity * 2);

        for (i = 0, length = intCapacity;  i < length; ++i) {
            final String format = String.format("", Arrays.copyOf(new Object[]{ (intBytes[i])}, 1));
            hexBuilder.append(format);
        }

        String string = hexBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(string, "toString(...)");

        return string;
    }

    static {
        // Runs before any static method can be called, so every call sees the same two key arrays.
        primaryKey = hexToBytes("");
        secondaryKey = hexToBytes("");
    }


}
