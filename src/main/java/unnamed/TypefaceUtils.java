/*
 * Gathers unrelated helpers: mapping the saved "app_theme" preference to an AppCompat night mode
 * or a dark/light answer, progression arithmetic, picking and loading typefaces, RecyclerView
 * scrollbar math, building an output URL, and a parenthesis check. Typefaces are loaded by copying
 * data to a temporary file, reading it and deleting the file. Two static values are shared by all
 * instances: a flag that disables the transition-alpha calls after the first NoSuchMethodError,
 * and a reflective handle to View's flag field that is looked up at most once.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.RecyclerView.State;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public abstract class TypefaceUtils {
    public static boolean alphaApiAvailable = true;
    public static Field viewFlagsField;
    /**
     * Set after the first lookup attempt even if it fails, so a missing field is never searched
     * for again.
     */
    public static boolean viewFlagsFieldResolved;

    public TypefaceUtils() {
        new ConcurrentHashMap();
    }

    public TypefaceUtils(int i) {
    }

    public static void applySavedTheme(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        // A stored null is treated like a missing value and falls back to "system".
        String string = AppUtils.getPrefs(context).getString("app_theme", "system");
        if (string == null) {
            string = "system";
        }
        applyThemeMode(string);
    }

    public static void applyThemeMode(String str) {
        // The hash checks only narrow the candidates; equals confirms each match. Traced: "light"
        // gives 1, "system" gives -1, while "dark" and any unrecognised string keep the starting
        // 2.
        int iHashCode = str.hashCode();
        int i = 2;
        if (iHashCode != -887328209) {
            if (iHashCode != 3075958) {
                if (iHashCode == 102970646 && str.equals("light")) {
                    i = 1;
                }
            } else if (str.equals("dark")) {
                i = 2;
            }
        } else if (str.equals("system")) {
            i = -1;
        }
        // store the new night mode and re-apply it to every live delegate
        if ((i == -1 || i == 0 || i == 1 || i == 2 || i == 3) && AppCompatDelegate.getDefaultNightMode() != i) {
            // AppCompatDelegate keeps the live delegates and re-applies the mode to each of them.
            AppCompatDelegate.setDefaultNightMode(i);
        }
    }

    /**
     * Searches each direct child and its descendants in child order and returns the first hit; the
     * view itself is never matched, and a non-group view yields null.
     */
    public static View findChildViewById(View view, int i) {
        if (!(view instanceof ViewGroup)) {
            return null;
        }
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View viewFindViewById = viewGroup.getChildAt(i2).findViewById(i);
            if (viewFindViewById != null) {
                return viewFindViewById;
            }
        }
        return null;
    }

    // last element of the progression running from i towards i2 with step i3
    public static final int alignToStep(int i, int i2, int i3) {
        // Positive step: the gap between i2 and i, reduced into 0..step-1, is trimmed from i2.
        // Example i = 0, i2 = 10, step 3: 10 mod 3 = 1 and 0 mod 3 = 0, so 1 is removed and 9 is
        // returned. If i is not below i2, i2 comes back unchanged.
        if (i3 > 0) {
            if (i < i2) {
                int i4 = i2 % i3;
                // Java's % keeps the dividend's sign, so a negative remainder is shifted up by the
                // step.
                int i5 = i4 < 0 ? i4 + i3 : i4;
                int i6 = i % i3;
                int i7 = (i5 - (i6 < 0 ? i6 + i3 : i6)) % i3;
                i2 -= i7 < 0 ? i7 + i3 : i7;
            }
        } else {
            // A zero step is rejected; a negative step mirrors the positive case. Example i = 10,
            // i2 = 0, step -3: (1 - 0) mod 3 = 1 is added, giving 1, the last of 10, 7, 4, 1.
            if (i3 >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            if (i > i2) {
                int i5 = -i3;
                int i6 = i % i5;
                int i7 = i6 < 0 ? i6 + i5 : i6;
                int i8 = i2 % i5;
                int i9 = (i7 - (i8 < 0 ? i8 + i5 : i8)) % i5;
                i2 += i9 < 0 ? i9 + i5 : i9;
            }
        }
        return i2;
    }

    public static boolean isDarkTheme(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = AppUtils.getPrefs(context).getString("app_theme", "system");
        if (string == null) {
            string = "system";
        }
        int iHashCode = string.hashCode();
        if (iHashCode != -887328209) {
            if (iHashCode != 3075958) {
                if (iHashCode == 102970646 && string.equals("light")) {
                    return false;
                }
            } else if (string.equals("dark")) {
                return true;
            }
        } else if (string.equals("system")) {
            // Only the "system" choice consults the current configuration, testing the night bits
            // of its uiMode; "light" and unrecognised values both give false.
            return (context.getResources().getConfiguration().uiMode & 48) == 32;
        }
        return false;
    }

    // bit 0 of i asks for bold (700) instead of regular (400), bit 1 for italic; returns the closest entry
    public static Object findClosestMatch(Object[] objArr, int i, RequestBodyFactory requestBodyFactory) {
        int i2 = (i & 1) != 0 ? 700 : 400;
        boolean z = (i & 2) != 0;
        Object objO = null;
        int iAbs = Integer.MAX_VALUE;
        for (Object obj2 : objArr) {
            // Score is twice the weight distance plus one for an italic mismatch, so weight
            // dominates. Target 700 upright: weight 700 italic scores 1, weight 600 upright scores
            // 200.
            int iAbs2 = (Math.abs(requestBodyFactory.getWeight(obj2) - i2) * 2) + (requestBodyFactory.isItalic(obj2) == z ? 0 : 1);
            // A strict comparison keeps the earlier entry on ties; an empty array returns null.
            if (objO == null || iAbs > iAbs2) {
                iAbs = iAbs2;
                objO = obj2;
            }
        }
        return objO;
    }

    public static int getItemCountBetween(State state, OrientationHelper orientationHelper, View view, View view2, LayoutManager layoutManager, boolean z) {
        // All three scrollbar helpers return 0 when there are no laid-out children, no items, or
        // either edge view is null.
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            // When z is false the result is the inclusive span of adapter positions, e.g. 3 and 7
            // give 5; otherwise it is the pixel distance from the first view's start to the
            // second's end, capped at the total space.
            return Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1;
        }
        return Math.min(orientationHelper.getTotalSpace(), orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view));
    }

    public static int getItemScrollExtent(State state, OrientationHelper orientationHelper, View view, View view2, LayoutManager layoutManager, boolean z) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        if (!z) {
            return state.getItemCount();
        }
        // Average pixels per visible item times the item count: 500 px over 5 visible items with
        // 20 items gives 100 * 20 = 2000.
        return (int) ((float) (orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)) / (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1) * state.getItemCount());
    }

    public static int getItemScrollOffset(State state, OrientationHelper orientationHelper, View view, View view2, LayoutManager layoutManager, boolean z, boolean z2) {
        if (layoutManager.getChildCount() == 0 || state.getItemCount() == 0 || view == null || view2 == null) {
            return 0;
        }
        int iMin = Math.min(layoutManager.getPosition(view), layoutManager.getPosition(view2));
        int iMax = Math.max(layoutManager.getPosition(view), layoutManager.getPosition(view2));
        // Counts the items before the lower visible position, or after the higher one when z2 is
        // set, never below 0.
        int iMax2 = z2 ? Math.max(0, (state.getItemCount() - iMax) - 1) : Math.max(0, iMin);
        // With z true that count is scaled by average pixels per visible item and shifted by how
        // far the first view starts before the padding: 4 items at 100 px, padding start 0 and
        // view start -30 give 430.
        return !z ? iMax2 : Math.round((iMax2 * ((float) Math.abs(orientationHelper.getDecoratedEnd(view2) - orientationHelper.getDecoratedStart(view)) / (Math.abs(layoutManager.getPosition(view) - layoutManager.getPosition(view2)) + 1))) + (orientationHelper.getStartAfterPadding() - orientationHelper.getDecoratedStart(view)));
    }

    public static String buildOutputUrl(String output, String language, boolean isDark) {
        String objA;
        try {
            // Any failure, such as output not being JSON or lacking an "output" array, ends in
            // null through the outer catch.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("lang", language);
            jSONObject.put("output", new JSONObject(output).getJSONArray("output"));
            String string = jSONObject.toString();
            Intrinsics.checkNotNullExpressionValue(string, "toString(...)");
            String strA = null;
            try {
                // The compact JSON is Base64-encoded from its UTF-8 bytes and then URL-encoded
                // before it becomes the data parameter, with the theme added as dark or light.
                byte[] bytes = string.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "getBytes(...)");
                strA = Base64.encodeToString(bytes, 11);
            } catch (Exception unused) {
            }
            if (strA == null) {
                return null;
            }
            String strE = URLEncoder.encode(strA, "UTF-8");
            StringBuilder sb = new StringBuilder("https://calc.example/app/output/?data=");
            sb.append(strE);
            sb.append("&theme=");
            sb.append(isDark ? "dark" : "light");
            objA = sb.toString();
        } catch (Exception unused2) {
            objA = null;
        }
        return objA;
    }

    // true when current equals str2, or is str2 (trimmed) wrapped in one outer pair of parentheses
    public static boolean isWrappedEqual(String str, String str2) {
        Intrinsics.checkNotNullParameter(str, "current");
        if (Intrinsics.areEqual(str, str2)) {
            return true;
        }
        if (str.length() == 0) {
            return false;
        }
        // i tracks parenthesis depth and i2 the index; depth returning to 0 before the last
        // character, as in "(a)+(b)", means the outer pair does not enclose the whole string.
        int i = 0;
        int i2 = 0;
        for (int i3 = 0; i3 < str.length(); i3++) {
            char cCharAt = str.charAt(i3);
            int i4 = i2 + 1;
            if (i2 == 0 && cCharAt != '(') {
                return false;
            }
            if (cCharAt == '(') {
                i++;
            } else if (cCharAt == ')') {
                i--;
                if (i == 0 && i2 != str.length() - 1) {
                    return false;
                }
            }
            i2 = i4;
        }
        // Only a balanced string reaches the comparison: "( x )" against "x" strips the outer
        // pair, trims and matches, while "((x)" ends at depth 1 and fails.
        if (i == 0) {
            String strSubstring = str.substring(1, str.length() - 1);
            Intrinsics.checkNotNullExpressionValue(strSubstring, "this as java.lang.String…ing(startIndex, endIndex)");
            if (Intrinsics.areEqual(StringsKt.trim((CharSequence) strSubstring).toString(), str2)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Writes the stream into a temporary file and loads the typeface from it; the finally block
     * deletes the file after the attempt, and a missing temp file, failed copy or RuntimeException
     * all return null.
     */
    public Typeface createTypefaceFromStream(Context context, InputStream inputStream) {
        File fileR = TypefaceCompatUtil.getTempFile(context);
        if (fileR == null) {
            return null;
        }
        try {
            if (TypefaceCompatUtil.copyToFile(fileR, inputStream)) {
                return Typeface.createFromFile(fileR.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            fileR.delete();
        }
    }

    /**
     * Same temp-file route as the stream variant, with the data copied from resource id i; str and
     * i2 are not read.
     */
    public Typeface createTypefaceFromResource(Context context, Resources resources, int i, String str, int i2) {
        File fileR = TypefaceCompatUtil.getTempFile(context);
        if (fileR == null) {
            return null;
        }
        try {
            if (TypefaceCompatUtil.copyToFile(fileR, resources, i)) {
                return Typeface.createFromFile(fileR.getPath());
            }
            return null;
        } catch (RuntimeException unused) {
            return null;
        } finally {
            fileR.delete();
        }
    }

    public FontInfo findBestMatch(int i, FontInfo[] fontEntries) {
        return (FontInfo) findClosestMatch(fontEntries, i, new RequestBodyFactory(23));
    }

    public float getViewAlpha(View view) {
        // Once the transition-alpha method is found missing, the flag flips, and this call and
        // every later one use plain alpha.
        if (alphaApiAvailable) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                alphaApiAvailable = false;
            }
        }
        return view.getAlpha();
    }

    public void setViewAlpha(View view, float f) {
        if (alphaApiAvailable) {
            try {
                view.setTransitionAlpha(f);
                return;
            } catch (NoSuchMethodError unused) {
                alphaApiAvailable = false;
            }
        }
        view.setAlpha(f);
    }

    // replaces the visibility bits (mask 0xC) of the hidden mViewFlags field
    public void setViewVisibilityFlags(View view, int i) {
        Field field;
        if (!viewFlagsFieldResolved) {
            try {
                field = View.class.getDeclaredField("mViewFlags");
                viewFlagsField = field;
                field.setAccessible(true);
            } catch (NoSuchFieldException unused) {
            }
            viewFlagsFieldResolved = true;
        }
        if (viewFlagsField != null) {
            try {
                int i2 = viewFlagsField.getInt(view);
                // Bits of i outside the mask are ORed in as well, so callers must pass only
                // visibility bits; a failed field lookup or access leaves the view unchanged.
                viewFlagsField.setInt(view, i | (i2 & (-13)));
            } catch (IllegalAccessException unused2) {
            }
        }
    }

    public abstract Typeface createFromFontFamily(Context context, FontFamilyFilesResourceEntry fontFamilyEntry, Resources resources, int i);

    public abstract Typeface createFromFontInfo(Context context, FontInfo[] fontEntries, int i);
}
