package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** One constraint: its id and the attribute groups of its child elements. */
public class ConstraintBuilder {
    public int id = -1;
    public boolean override;
    public final Part layout = new Part();
    public final Part propertySet = new Part();
    public final Part transform = new Part();
    public final Part motion = new Part();
    public final HashMap customAttributes = new HashMap();

    /** One attribute group, kept as attribute name to value. */
    public static class Part {
        public boolean isGuideline;
        public int helperType = -1;
        public final HashMap values = new HashMap();

        public void fill(Context context, AttributeSet attrs) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                values.put(attrs.getAttributeName(i), attrs.getAttributeValue(i));
            }
        }
    }
}
