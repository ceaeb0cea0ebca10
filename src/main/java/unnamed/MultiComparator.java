/*
 * A single Comparator whose type picks the ordering, with target holding that ordering's context.
 * Type 0 wraps another comparator, type 1 ranks Size values by closeness, type 2 orders map
 * entries by parsed keys, type 3 orders indices by float values, and any other type orders
 * MaterialButtons.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;

import java.util.Comparator;
import java.util.Map;
import kotlin.comparisons.ComparisonsKt;

public final class MultiComparator implements Comparator {
    public final int type;
    public final Object target;

    public MultiComparator(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        switch (this.type) {
            case 0:
                int compare = ((Comparator) this.target).compare(obj, obj2);
                if (compare == 0) {
                    // Ties fall back to ChatSession timestamp with the arguments reversed, so the
                    // larger timestamp sorts first: 200 comes before 100.
                    return ComparisonsKt.compareValues(Long.valueOf(((ChatSession) obj2).timestamp), Long.valueOf(((ChatSession) obj).timestamp));
                }
                return compare;
            case 1:
                Size size = (Size) obj;
                Size size2 = (Size) obj2;
                Size size3 = (Size) this.target;
                int c = size.getWidth();
                // Ranks by the sum of width and height gaps to the target, smallest first. For
                // target 1920x1080, 1280x720 scores 640+360=1000 and 1920x1200 scores 120, so
                // 1920x1200 sorts first.
                return ComparisonsKt.compareValues(Integer.valueOf(Math.abs(size3.getHeight() - size.getHeight()) + Math.abs(size3.getWidth() - c)), Integer.valueOf(Math.abs(size3.getHeight() - size2.getHeight()) + Math.abs(size3.getWidth() - size2.getWidth())));
            case 2:
                String str = (String) ((Map.Entry) obj2).getKey();
                Context context = (Context) this.target;
                // Keys are parsed with the Context held in target, and obj2 is compared before
                // obj, so larger parsed values come first.
                return ComparisonsKt.compareValues(ValueParser.parseMonthYearMillis(context, str), ValueParser.parseMonthYearMillis(context, (String) ((Map.Entry) obj).getKey()));
            case 3:
                // The compared objects are indices into target. For {0.2, 0.9, 0.5}, the indices
                // 0, 1, 2 sort as 1, 2, 0, highest value first.
                return ComparisonsKt.compareValues(Float.valueOf(((float[]) this.target)[((Number) obj2).intValue()]), Float.valueOf(((float[]) this.target)[((Number) obj).intValue()]));
            default:
                MaterialButton a2 = (MaterialButton) obj;
                MaterialButton b2 = (MaterialButton) obj2;
                // false sorts before true, so unchecked buttons come before checked ones and
                // unpressed before pressed. Remaining ties go by child index in the group.
                int c2 = Boolean.valueOf(a2.isChecked()).compareTo(Boolean.valueOf(b2.isChecked()));
                if (c2 == 0) {
                    c2 = Boolean.valueOf(a2.isPressed()).compareTo(Boolean.valueOf(b2.isPressed()));
                    if (c2 == 0) {
                        MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.target;
                        return Integer.valueOf(materialButtonToggleGroup.indexOfChild(a2)).compareTo(Integer.valueOf(materialButtonToggleGroup.indexOfChild(b2)));
                    }
                }
                return c2;
        }
    }
}
