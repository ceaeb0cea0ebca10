/*
 * Reads android.os.Build.VERSION.SDK_INT by reflection once, when the class loads, and any
 * Throwable is caught. sdkVersion is null when the lookup fails, the value is not an Integer, or
 * it is zero or less.
 */
package unnamed;

public abstract class BuildVersion {
    public static final Integer sdkVersion;

    static {
        Integer sdkInt;
        Integer positiveSdkInt = null;
        try {
            Object obj = Class.forName("android.os.Build$VERSION").getField("SDK_INT").get(null);
            sdkInt = obj instanceof Integer ? (Integer) obj : null;
        } catch (Throwable unused) {
            sdkInt = null;
        }
        if (sdkInt != null && sdkInt.intValue() > 0) {
            positiveSdkInt = sdkInt;
        }
        sdkVersion = positiveSdkInt;
    }
}
