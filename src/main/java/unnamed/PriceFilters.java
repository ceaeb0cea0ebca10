/*
 * Holds three fixed integer groups and two helpers, one for building a capped item map and one for
 * spotting comparison expressions.
 */
package unnamed;

import kotlin.collections.SetsKt;
import kotlin.text.StringsKt;

import com.galrenor.R;

import java.util.LinkedHashMap;
import java.util.Set;

public abstract class PriceFilters {

    public static final Set<Integer> firstGroup = SetsKt.setOf(new Integer[]{17, 20, 21, 25, 28});
    public static final Set<Integer> secondGroup = SetsKt.setOf(new Integer[]{60, 61, 65, 70, 75, 76, 80, 85, 90, 95});
    public static final Set<Integer> thirdGroup = SetsKt.setOf(new Integer[]{100, 105, 110, 115});

    /**
     * Keeps at most 8 entries and only the first entry for each key; LinkedHashMap keeps insertion
     * order, and every added item uses the ic_output drawable.
     */
    public static void addLimitedItem(LinkedHashMap<Integer, AiActionResources> linkedHashMap, int i, int titleRes) {
        if (linkedHashMap.size() >= 8 || linkedHashMap.containsKey(i)) {
            return;
        }

        linkedHashMap.put(i, new AiActionResources(i, titleRes, R.drawable.ic_output));
    }

    /**
     * This is a case-sensitive substring test, so "price gte(10)" matches while "GT(10)" does not.
     */
    public static boolean isComparisonExpression(String str) {
        return StringsKt.contains(str, "gt(", false) || StringsKt.contains(str, "lt(", false)
                || StringsKt.contains(str, "gte(", false) || StringsKt.contains(str, "lte(", false);
    }
}
