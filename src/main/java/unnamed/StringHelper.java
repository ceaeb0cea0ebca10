/*
 * Joins two or three strings in order, with nothing between them.
 */
package unnamed;

public final class StringHelper {
    public static String concat(String first, String second) {
        return first + second;
    }

    public static String join(String first, String second, String third) {
        return first + second + third;
    }
}
