/*
 * Builds Typefaces through the hidden android.graphics.FontFamily API, reached by reflection. The
 * static block resolves the FontFamily class, its no-arg constructor, addFontWeightStyle and
 * Typeface.createFromFamiliesWithDefault once. Both creation paths then make a new family,
 * memory-map each font's bytes, add them with addFontToFamily, and turn the family into a Typeface
 * with createTypeface. A failure at any step makes the whole call return null rather than a
 * partial family.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.net.Uri;

import androidx.collection.SimpleArrayMap;
import androidx.core.content.res.FontResourcesParserCompat.FontFamilyFilesResourceEntry;
import androidx.core.content.res.FontResourcesParserCompat.FontFileResourceEntry;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat.FontInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.util.List;

public final class FontFamilyLoader extends TypefaceUtils {
    /**
     * These four handles are set only when every lookup succeeds; otherwise all four are null.
     */
    public static final Class fontFamilyClass;
    public static final Constructor familyConstructor;
    public static final Method addFontWeightStyleMethod;
    public static final Method createFromFamiliesMethod;

    static {
        Class familyClass = null;
        Constructor constructor = null;
        Method addMethod = null;
        Method createMethod = null;

        try {
            familyClass = Class.forName("android.graphics.FontFamily");
            constructor = familyClass.getConstructor();
            addMethod = familyClass.getMethod("addFontWeightStyle",
                    new Class[]{ByteBuffer.class, int.class, List.class, int.class, boolean.class});

            // The parameter type FontFamily[] is known only at run time, so its Class is taken
            // from a one-element array instance.
            Class fontFamilyArray = Array.newInstance(familyClass, 1).getClass();
            createMethod = Typeface.class.getMethod("createFromFamiliesWithDefault",
                    new Class[]{fontFamilyArray});
        } catch (NoSuchMethodException | ClassNotFoundException e) {
            // Without the whole hidden FontFamily API none of the handles are usable
            familyClass = null;
            constructor = null;
            addMethod = null;
            createMethod = null;
        }

        fontFamilyClass = familyClass;
        familyConstructor = constructor;
        addFontWeightStyleMethod = addMethod;
        createFromFamiliesMethod = createMethod;
    }


    @Override
    public final Typeface createFromFontFamily(Context context, FontFamilyFilesResourceEntry fontFamily, Resources resources, int style) {
        Object family = null;
        try {
            // Passing null as the argument array means no constructor arguments; a reflective
            // failure leaves family null and ends in the null return below.
            family = (FontFamilyLoader.familyConstructor.newInstance(null));
        }
        catch(IllegalAccessException | InstantiationException | InvocationTargetException unused_ex) {
        }

        if(family == null) {
            return null;
        }

        for(FontFileResourceEntry font : fontFamily.getEntries()) {
            MappedByteBuffer buffer = null;
            int resourceId = font.getResourceId();
            // Resource fonts are copied to a temp file first so they can be memory-mapped; a
            // missing temp file or a failed copy leaves buffer null.
            File file = TypefaceCompatUtil.getTempFile(context);
            if(file != null) {
                try {
                    if(TypefaceCompatUtil.copyToFile(file, resources, resourceId)) {
                        try(FileInputStream is = new FileInputStream(file)) {
                            FileChannel channel = is.getChannel();
                            // The read-only mapping stays usable after the stream is closed, so
                            // the buffer outlives this try block.
                            buffer = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size());
                        }
                        catch(IOException unused_ex) {
                            buffer = null;
                        }
                    }
                }
                finally {
                    // The temp file is removed whether or not the copy or the mapping worked.
                    file.delete();
                }
            }

            if(buffer == null) {
                return null;
            }

            // Each entry carries its own TTC index, weight and italic flag into the family.
            if(!FontFamilyLoader.addFontToFamily(family, buffer, font.getTtcIndex(), font.getWeight(), font.isItalic())) {
                return null;
            }
        }

        return FontFamilyLoader.createTypeface(family);
    }

    @Override
    public final Typeface createFromFontInfo(Context context, FontInfo[] fontSources, int style) {
        Object family = null;
        try {
            family = (FontFamilyLoader.familyConstructor.newInstance(null));
        }
        catch(IllegalAccessException | InstantiationException | InvocationTargetException unused_ex) {
        }

        if(family == null) {
            return null;
        }

        // Caches one buffer per Uri, so several FontInfo entries pointing at the same file, for
        // example with different TTC indices, map it only once.
        SimpleArrayMap fontDataMap = new SimpleArrayMap();
        for(FontInfo fontSource: fontSources) {
            Uri uri = fontSource.getUri();
            ByteBuffer buffer = (ByteBuffer)fontDataMap.getOrDefault(uri, null);
            if(buffer == null) {
                buffer = TypefaceCompatUtil.mmap(context, null, uri);
                fontDataMap.put(uri, buffer);
            }

            if(buffer == null) {
                return null;
            }

            if(!FontFamilyLoader.addFontToFamily(family, buffer, fontSource.getTtcIndex(), fontSource.getWeight(), fontSource.isItalic())) {
                return null;
            }
        }

        Typeface typeface = createTypeface(family);
        // The family is built without a style; the requested style is applied afterwards by
        // deriving a Typeface from the result.
        return typeface == null ? null : Typeface.create(typeface, style);
    }

    /**
     * Calls addFontWeightStyle(buffer, ttcIndex, null, weight, italic) on the family, passing null
     * for its List argument; the boolean named style is sent as the italic flag, and invocation
     * failures count as false.
     */
    public static boolean addFontToFamily(Object family, ByteBuffer byteBuffer, int ttcIndex, int weight, boolean style) {
        try {
            return (Boolean) addFontWeightStyleMethod.invoke(family, byteBuffer, ttcIndex, null, weight,
                    style);
        } catch (IllegalAccessException | InvocationTargetException e) {
            return false;
        }
    }

    public static Typeface createTypeface(Object family) {
        try {
            // Wraps the single family in a one-element FontFamily array because the static factory
            // takes an array, and invokes it with a null receiver because it is static.
            Object familyArray = Array.newInstance(FontFamilyLoader.fontFamilyClass, 1);
            Array.set(familyArray, 0, family);
            return (Typeface) createFromFamiliesMethod.invoke(null, new Object[]{familyArray});
        } catch (IllegalAccessException | InvocationTargetException e) {
            return null;
        }
    }
}
