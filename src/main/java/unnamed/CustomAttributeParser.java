/*
 * Scans the attributes of one element. The name attribute becomes the key and any other attribute
 * the value, and the pair goes into the given map.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Xml;

import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;

/** Reads a CustomAttribute or CustomMethod element into the map under its attribute name. */
public final class CustomAttributeParser {
    public static void parse(Context context, XmlPullParser parser, HashMap customAttributes) {
        AttributeSet attrs = Xml.asAttributeSet(parser);
        String name = null;
        String value = null;
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            // Matching by suffix also accepts prefixed names. With several value attributes, the
            // last one read wins.
            if (attrs.getAttributeName(i).endsWith("attributeName") || attrs.getAttributeName(i).endsWith("methodName")) {
                name = attrs.getAttributeValue(i);
            } else {
                value = attrs.getAttributeValue(i);
            }
        }
        // Without a name attribute nothing is stored; a stored value may still be null.
        if (name != null) {
            customAttributes.put(name, value);
        }
    }
}
