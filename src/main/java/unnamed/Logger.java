package unnamed;

/** Logging of the composition loader; warnings go to Lottie's logger. */
public final class Logger {
    public static void debug() {
    }

    public static void warn(String message) {
        com.airbnb.lottie.utils.Logger.warning(message);
    }
}
