package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;

/** A constraint set read from XML: its constraints by view id. */
public class ConstraintSetBuilder {
    public final HashMap constraints = new HashMap();

    /** A constraint read from the attributes of one element; override marks a ConstraintOverride. */
    public static ConstraintBuilder fromAttributes(Context context, AttributeSet attrs, boolean override) {
        ConstraintBuilder constraint = new ConstraintBuilder();
        constraint.override = override;
        constraint.layout.fill(context, attrs);
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("id".equals(attrs.getAttributeName(i))) {
                constraint.id = attrs.getAttributeResourceValue(i, -1);
            }
        }
        return constraint;
    }
}
