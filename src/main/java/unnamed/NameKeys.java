/*
 * Preset JsonReader options that match the keys nm, mm and hd by index 0, 1 and 2.
 */
package unnamed;

import com.airbnb.lottie.parser.moshi.JsonReader;

public abstract class NameKeys {
    public static final JsonReader.Options KEY_NAMES = JsonReader.Options.of("nm", "mm", "hd");
}
