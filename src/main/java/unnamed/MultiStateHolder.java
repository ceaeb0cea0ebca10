package unnamed;

import android.animation.Animator;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.KeyListener;
import android.text.method.NumberKeyListener;
import android.util.AttributeSet;
import android.util.Log;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.util.Xml;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.galrenor.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipInputStream;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;
import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.jvm.internal.Intrinsics;
import androidx.core.util.Preconditions;
import androidx.appcompat.widget.TintTypedArray;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.network.FileExtension;
import com.google.android.material.datepicker.MaterialCalendar;
import com.google.android.material.resources.MaterialAttributes;
import com.google.android.material.resources.MaterialResources;
import kotlinx.coroutines.CompletableDeferred;
import okio.Buffer;
import okio.ByteString;
import okio.Options;
import kotlin.jvm.functions.Function0;
import androidx.core.content.res.ResourcesCompat;
import androidx.core.provider.FontsContractCompat;

/**
 * The interface methods are served by different constructions: the action-mode callbacks need a
 * kind 4 holder, filter and getSpans need a SpannableHolder slot and SpanHelper, cancel needs an
 * Animator in primary, and onResponse and onError need a listener holder in primary.
 */
public class MultiStateHolder implements ActionModeListener, Cancellable, SpanFilter, ResponseCallback {
    /**
     * Chosen by the constructor and never changed afterwards. Values seen here include 1 progress
     * bar, 2 toolbar, 4 action mode, 9 calendar styles, 15 edit-text watcher, 17 animation, 18
     * fragment store, 19 gradient, 21 surface, 22 JSON options, 23 frame info, 26 activity, 27
     * registry and 29 response listener; 25 and 28 are reached only through the constructors that
     * take a kind.
     */
    public final int kind;
    /**
     * Untyped slot whose content depends on the constructor used; methods cast it without checking
     * kind.
     */
    public Object primary;
    /**
     * Second untyped slot; several methods also overwrite it after construction, such as drawFrame
     * and roundDrawable.
     */
    public Object secondary;

    /**
     * Counts how many rows of perRow items are completely filled by count items. Example count 5,
     * perRow 2: column runs 1,0,1,0,1, rows ends at 2, and the final check 1+1>2 is false, so 2 is
     * returned and the partial third row is not counted. For positive perRow the column resets on
     * reaching perRow, so the column>perRow branch and the trailing check only change the result
     * when perRow is zero or negative.
     */
    public static int countRows(int count, int perRow) {
        int column = 0;
        int rows = 0;
        for (int index = 0; index < count; index++) {
            column++;
            if (column == perRow) {
                column = 0;
                rows++;
            } else if (column > perRow) {
                column = 1;
                rows++;
            }
        }
        if (column + 1 > perRow) {
            rows++;
        }
        return rows;
    }

    // Encodes each name as a quoted JSON string and builds the matching options.
    public static MultiStateHolder optionsOf(String... names) {
        try {
            // Parallel to names: encoded[i] holds the escaped form of names[i].
            ByteString[] encoded = new ByteString[names.length];
            // One Buffer serves every name; readByteString(size) at the end of each pass drains
            // it, so each name starts from an empty buffer.
            Buffer buffer = new Buffer();
            for (int i = 0; i < names.length; i++) {
                String name = names[i];
                // Indexed by character code below 0x80; a null entry means that character is
                // copied unchanged.
                String[] replacements = JsonStringWriter.replacementChars;
                // Writes the opening double quote; 34 is the same byte written again after the
                // name.
                buffer.writeByte(34);
                int length = name.length();
                // last marks the start of the run not yet copied, so plain characters are copied
                // in bulk between replacements. Example name a"b with a table entry for the quote:
                // index 1 writes "a" then the replacement and sets last to 2, and the tail "b" is
                // copied after the loop.
                int last = 0;
                for (int index = 0; index < length; index++) {
                    char c = name.charAt(index);
                    String replacement;
                    if (c < '\u0080') {
                        replacement = replacements[c];
                        if (replacement == null) {
                            continue;
                        }
                    } else if (c == '\u2028') {
                        replacement = "\\u2028";
                    } else {
                        if (c != '\u2029') {
                            continue;
                        }
                        replacement = "\\u2029";
                    }
                    if (last < index) {
                        buffer.writeUtf8(name, last, index);
                    }
                    buffer.writeUtf8(replacement);
                    last = index + 1;
                }
                // Copies the run after the last replacement, or the whole name when nothing needed
                // escaping.
                if (last < length) {
                    buffer.writeUtf8(name, last, length);
                }
                buffer.writeByte(34);
                // Discards the opening quote, so each stored entry is the escaped name followed
                // only by the closing quote.
                buffer.readByte();
                encoded[i] = buffer.readByteString(buffer.size());
            }
            // The names array is cloned so later changes to the caller's array do not reach the
            // holder; primary keeps the plain names and secondary the Options built from the
            // encoded entries.
            return new MultiStateHolder((String[]) names.clone(), 22, Options.of(encoded));
        } catch (IOException e) {
            // Buffer operations are in memory, so the declared IOException is turned into an
            // AssertionError instead of being propagated to callers.
            throw new AssertionError(e);
        }
    }

    /**
     * Returns a NumberKeyListener unchanged, returns an already wrapped listener unchanged, keeps
     * null as null, and wraps anything else in a KeyListenerWrapper. The secondary slot must hold
     * a CacheStore2 whose value is a holder, or the cast before the checks fails.
     */
    public KeyListener wrapKeyListener(KeyListener keyListener) {
        if (!(keyListener instanceof NumberKeyListener)) {
            ((MultiStateHolder) ((CacheStore2) this.secondary).value).getClass();
            if (!(keyListener instanceof KeyListenerWrapper)) {
                if (keyListener == null) {
                    keyListener = null;
                } else if (!(keyListener instanceof NumberKeyListener)) {
                    keyListener = new KeyListenerWrapper(keyListener);
                }
            }
        }
        return keyListener;
    }

    /**
     * Kind 15 attaches an EditTextWatcher to the field and installs a shared Editable factory; any
     * other kind only stores a CacheStore2 built around the field in secondary.
     */
    public MultiStateHolder(EditText editText, int kind) {
        this.kind = kind;
        switch (kind) {
            case 15: {
                this.primary = editText;
                EditTextWatcher watcher = new EditTextWatcher(editText);
                this.secondary = watcher;
                editText.addTextChangedListener(watcher);
                // Double-checked creation: the outer test skips locking once the factory exists,
                // and the inner test under the lock stops two threads from each building one.
                if (EditableFactoryHolder.instance == null) {
                    Object lock = EditableFactoryHolder.lock;
                    synchronized (lock) {
                        if (EditableFactoryHolder.instance == null) {
                            EditableFactoryHolder factory = new EditableFactoryHolder();
                            try {
                                // Loads the class without initializing it; if the lookup throws,
                                // watcherClass stays unset and the factory is still published.
                                EditableFactoryHolder.watcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactoryHolder.class.getClassLoader());
                            } catch (Throwable ignored) {
                            }
                            EditableFactoryHolder.instance = factory;
                        }
                    }
                }
                // Every kind 15 holder installs the same factory instance on its field.
                editText.setEditableFactory(EditableFactoryHolder.instance);
                return;
            }
            default:
                this.primary = editText;
                this.secondary = new CacheStore2(editText);
                return;
        }
    }

    public MultiStateHolder(Context context, SurfaceView surfaceView) {
        kind = 21;
        // Throws at once on a null context, before touching the surface.
        Intrinsics.checkNotNullParameter(context, "context");
        SurfaceHolder holder = surfaceView.getHolder();
        Intrinsics.checkNotNullExpressionValue(holder, "getHolder(...)");
        primary = holder;
        // The callback receives this holder, whose primary is the SurfaceHolder that drawFrame
        // draws into.
        holder.addCallback(new SurfaceCallback(this));
    }

    /**
     * Kind 4 layout used by the action-mode methods: secondary is the host whose decor and fade
     * state onFinish updates, primary is the listener every callback is forwarded to.
     */
    public MultiStateHolder(DelegateHost host, AdConfig listener) {
        kind = 4;
        secondary = host;
        primary = listener;
    }

    /**
     * Only the listener is kept; the request argument is not stored, and secondary stays null
     * until something assigns the active call that onResponse reads.
     */
    public MultiStateHolder(HttpRequest request, MultiStateHolder listener) {
        kind = 29;
        primary = listener;
    }

    public MultiStateHolder(Context context) {
        kind = 9;
        // Resolves the theme's calendar style attribute to a style resource and reads
        // MaterialCalendar attributes from it; the resolving call throws when the theme does not
        // define that attribute.
        TypedArray attributes = context.obtainStyledAttributes(MaterialAttributes.resolveTypedValueOrThrow(context, R.attr.materialCalendarStyle, MaterialCalendar.class.getCanonicalName()).data, R.styleable.MaterialCalendar);
        SpanHelper.createStyle(context, attributes.getResourceId(4, 0));
        SpanHelper.createStyle(context, attributes.getResourceId(2, 0));
        SpanHelper.createStyle(context, attributes.getResourceId(3, 0));
        SpanHelper.createStyle(context, attributes.getResourceId(5, 0));
        ColorStateList colors = MaterialResources.getColorStateList(context, attributes, 7);
        // Of the styles created from the array, only this one and the one stored in secondary are
        // kept; the rest are built and dropped.
        primary = SpanHelper.createStyle(context, attributes.getResourceId(9, 0));
        SpanHelper.createStyle(context, attributes.getResourceId(8, 0));
        secondary = SpanHelper.createStyle(context, attributes.getResourceId(10, 0));
        new Paint().setColor(colors.getDefaultColor());
        // Recycled last, after every read from the array has finished.
        attributes.recycle();
    }

    /**
     * Ignores the frame info and returns whatever secondary holds: the ContentState given to the
     * kind 23 constructor, or null for the int constructor's kind 23 branch.
     */
    public Object getSecond(FrameInfo info) {
        return secondary;
    }

    /**
     * Fills the single FrameInfo in primary with this frame's values and hands it to getSecond.
     * The same object is overwritten on every call, so anyone holding it sees only the latest
     * frame's values.
     */
    public Object updateValues(float from, float to, Object startValue, Object endValue, float progress, float easedProgress, float totalProgress) {
        FrameInfo info = (FrameInfo) primary;
        info.from = from;
        info.to = to;
        info.startValue = startValue;
        info.endValue = endValue;
        info.progress = progress;
        info.easedProgress = easedProgress;
        info.totalProgress = totalProgress;
        return getSecond(info);
    }

    /**
     * Kind 23 with a fresh FrameInfo that updateValues reuses for every frame.
     */
    public MultiStateHolder(ContentState state) {
        kind = 23;
        primary = new FrameInfo();
        secondary = state;
    }

    /**
     * Kind 17 holding only the view animation; the Animator slot stays null.
     */
    public MultiStateHolder(Animation animation) {
        kind = 17;
        primary = animation;
        secondary = null;
    }

    /**
     * Kind 17 holding only the Animator; the Animation slot stays null.
     */
    public MultiStateHolder(Animator animator) {
        kind = 17;
        primary = null;
        secondary = animator;
    }

    /**
     * Clears only the primary SparseIntArray of a kind 20 holder; entries in the secondary array
     * are kept.
     */
    public void clear2() {
        ((SparseIntArray) primary).clear();
    }

    /**
     * Reports active unconditionally, whatever cancel has done.
     */
    public boolean isActive() {
        return true;
    }

    /**
     * A CopyOnWriteArrayList means the dispatch methods iterate a snapshot, so changes to the list
     * during a dispatch do not throw ConcurrentModificationException.
     */
    public MultiStateHolder(FragmentStore store) {
        kind = 18;
        primary = new CopyOnWriteArrayList<>();
        secondary = store;
    }

    /**
     * Only the kind is stored; the flag is not read and both slots stay null.
     */
    public MultiStateHolder(int kind, boolean flag) {
        this.kind = kind;
    }

    public MultiStateHolder(int kind, Object value) {
        this.kind = kind;
        secondary = value;
    }

    /**
     * General form used for kinds such as 22 and 25, where the caller supplies both slot values.
     */
    public MultiStateHolder(Object first, int kind, Object second) {
        this.kind = kind;
        primary = first;
        secondary = second;
    }

    /**
     * Kind 20 gets two SparseIntArrays, 23 a FrameInfo with no content state, 27 two empty
     * registries, and every other kind two empty Rects.
     */
    public MultiStateHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 20:
                primary = new SparseIntArray();
                secondary = new SparseIntArray();
                return;
            case 23:
                primary = new FrameInfo();
                secondary = null;
                return;
            case 27:
                primary = new HashMap<>();
                secondary = new HashMap<>();
                return;
            default:
                primary = new Rect();
                secondary = new Rect();
                return;
        }
    }

    public MultiStateHolder(RegistryHolder registry) {
        kind = 27;
        // Copies both registry maps, so registering on this holder leaves the source registry's
        // maps unchanged.
        primary = new HashMap<>(registry.constructors);
        secondary = new HashMap<>(registry.wrappers);
    }

    public MultiStateHolder(MaterialToolbar materialToolbar) {
        kind = 2;
        primary = materialToolbar;
        materialToolbar.getNavigationIcon();
        // Remembers the toolbar's current navigation description so setNavigationDescription(0)
        // can restore it later.
        secondary = materialToolbar.getNavigationContentDescription();
    }

    public MultiStateHolder(HostActivity hostActivity, MessageDisplay callback) {
        // The activity is the context for the dialog buttons, menu items, chat and output launches
        // below; secondary is the display used for the empty-output message.
        kind = 26;
        Intrinsics.checkNotNullParameter(hostActivity, "activity");
        primary = hostActivity;
        secondary = callback;
    }

    public MultiStateHolder(int startColor, int endColor) {
        kind = 19;
        primary = new int[]{startColor, endColor};
        // Positions pair with colors by index: first color at 0.0 and last at 1.0.
        secondary = new float[]{0.0f, 1.0f};
    }

    public MultiStateHolder(int startColor, int centerColor, int endColor) {
        kind = 19;
        primary = new int[]{startColor, centerColor, endColor};
        // Three colors at the start, middle and end: 0.0, 0.5 and 1.0.
        secondary = new float[]{0.0f, 0.5f, 1.0f};
    }

    public MultiStateHolder(ProgressBar progressBar) {
        // Kind 1 layout read by applyAttributes, which replaces the bar's drawables with rounded
        // copies.
        kind = 1;
        primary = progressBar;
    }

    /**
     * Builds parallel arrays of the same length as colors; positions must have at least that many
     * entries, and a null element fails when unboxed.
     */
    public MultiStateHolder(ArrayList colors, ArrayList positions) {
        kind = 19;
        int size = colors.size();
        this.primary = new int[size];
        this.secondary = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) this.primary)[i] = (Integer) colors.get(i);
            ((float[]) this.secondary)[i] = (Float) positions.get(i);
        }
    }

    /**
     * The holder's primary must be the host activity. Sizes are in dp scaled by density and
     * truncated to int; with density 2.75 the row is 154 px high, the margin and corner radius are
     * 33 px, and the stroke is 4 px.
     */
    public static final void addOutlinedButton(MultiStateHolder holder, LinearLayout linearLayout, float density, int color, com.google.android.material.bottomsheet.BottomSheetDialog dialog, String text, Function0 action) {
        HostActivity activity = (HostActivity) holder.primary;
        FrameLayout frameLayout = new FrameLayout(activity);
        // Full width, 56 dp high; the button inside fills this frame.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-1, (int) (56 * density));
        int margin = (int) (12 * density);
        layoutParams.bottomMargin = margin;
        frameLayout.setLayoutParams(layoutParams);
        MaterialButton materialButton = new MaterialButton(activity, null, R.attr.materialButtonOutlinedStyle);
        materialButton.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        materialButton.setText(text);
        materialButton.setAllCaps(false);
        materialButton.setTextSize(16.0f);
        materialButton.setGravity(17);
        materialButton.setTextColor(color);
        materialButton.setStrokeColor(ColorStateList.valueOf(color));
        materialButton.setStrokeWidth((int) (density * 1.5f));
        // The bottom margin value is reused as the corner radius, so both are 12 dp.
        materialButton.setCornerRadius(margin);
        materialButton.setRippleColor(ResourcesCompat.getColorStateList(activity.getResources(), R.color.blue_primary_ripple, activity.getTheme()));
        frameLayout.addView(materialButton);
        // The click handler receives the dialog and the action together with a mode value of 3.
        materialButton.setOnClickListener(new DismissClickHandler(dialog, 3, action));
        linearLayout.addView(frameLayout);
    }

    /**
     * The item found by itemId must contain views with the menu_icon and menu_title ids, and
     * holder.primary must be the host activity that supplies the color and the title string.
     */
    public static final void bindMenuItem(View view, MultiStateHolder holder, PopupWindow popupWindow, int itemId, int iconRes, int titleRes, Function0 action) {
        View item = view.findViewById(itemId);
        ImageView imageView = (ImageView) item.findViewById(R.id.menu_icon);
        imageView.setImageResource(iconRes);
        Context context = (HostActivity) holder.primary;
        // Tints the icon with the toolbar icon color, so icon resources of any color match the
        // menu.
        imageView.setColorFilter(ContextCompat.getColor(context, R.color.toolbar_icon));
        ((TextView) item.findViewById(R.id.menu_title)).setText(context.getString(titleRes));
        // The same handler type as the dialog button, given the popup and mode value 4.
        item.setOnClickListener(new DismissClickHandler(popupWindow, 4, action));
    }

    public ActivityOptions slideOptions() {
        // New screen slides in from the right while the current one uses the no-animation
        // resource.
        return ActivityOptions.makeCustomAnimation((HostActivity) this.primary, R.anim.custom_slide_in_right, R.anim.custom_no_animation);
    }

    /**
     * Returns a rounded copy for bitmap drawables, rebuilds layer drawables layer by layer, and
     * returns anything else, including tintable wrappers, unchanged. clip asks for the rounded
     * shape to be wrapped in a ClipDrawable.
     */
    public Drawable roundDrawable(Drawable drawable, boolean clip) {
        if (drawable instanceof TintableWrapper) {
            ((TintableWrapperImpl) ((TintableWrapper) drawable)).getClass();
        } else {
            if (drawable instanceof LayerDrawable) {
                LayerDrawable layerDrawable = (LayerDrawable) drawable;
                int numberOfLayers = layerDrawable.getNumberOfLayers();
                Drawable[] drawableArr = new Drawable[numberOfLayers];
                for (int i = 0; i < numberOfLayers; i++) {
                    int id = layerDrawable.getId(i);
                    // Only the progress and secondary progress layers are clipped, so their
                    // visible width can follow the drawable level while the background layer is
                    // drawn whole.
                    boolean isProgress = id == android.R.id.progress || id == android.R.id.secondaryProgress;
                    drawableArr[i] = roundDrawable(layerDrawable.getDrawable(i), isProgress);
                }
                LayerDrawable result = new LayerDrawable(drawableArr);
                // The new LayerDrawable starts with default layer settings, so each layer's id,
                // gravity, size and insets are copied from the source; without the ids a progress
                // bar could not find its progress layers.
                for (int i = 0; i < numberOfLayers; i++) {
                    result.setId(i, layerDrawable.getId(i));
                    result.setLayerGravity(i, layerDrawable.getLayerGravity(i));
                    result.setLayerWidth(i, layerDrawable.getLayerWidth(i));
                    result.setLayerHeight(i, layerDrawable.getLayerHeight(i));
                    result.setLayerInsetLeft(i, layerDrawable.getLayerInsetLeft(i));
                    result.setLayerInsetRight(i, layerDrawable.getLayerInsetRight(i));
                    result.setLayerInsetTop(i, layerDrawable.getLayerInsetTop(i));
                    result.setLayerInsetBottom(i, layerDrawable.getLayerInsetBottom(i));
                    result.setLayerInsetStart(i, layerDrawable.getLayerInsetStart(i));
                    result.setLayerInsetEnd(i, layerDrawable.getLayerInsetEnd(i));
                }
                return result;
            }
            if (drawable instanceof BitmapDrawable) {
                BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // Keeps only the first bitmap met; later bitmaps do not replace it.
                if (((Bitmap) this.secondary) == null) {
                    secondary = bitmap;
                }
                // Eight values give an x and y radius for each of the four corners, all 5 px.
                float[] radii = {5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f, 5.0f};
                ShapeDrawable shapeDrawable = new ShapeDrawable(new RoundRectShape(radii, null, null));
                Drawable shape = shapeDrawable;
                // The shader repeats the bitmap horizontally and clamps it vertically, so a narrow
                // tile fills any width of the rounded shape.
                shapeDrawable.getPaint().setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP));
                // Carries the original color filter over so tinting survives the conversion.
                shapeDrawable.getPaint().setColorFilter(bitmapDrawable.getPaint().getColorFilter());
                // When clipped, the returned drawable's level decides how much of the shape shows.
                return clip ? new ClipDrawable(shape, 3, 1) : shape;
            }
        }
        return drawable;
    }

    /**
     * Zero restores the description captured at construction; any other value is used as a string
     * resource.
     */
    public void setNavigationDescription(int resId) {
        Toolbar toolbar = (Toolbar) this.primary;
        if (resId == 0) {
            toolbar.setNavigationContentDescription((CharSequence) secondary);
        } else {
            toolbar.setNavigationContentDescription(resId);
        }
    }

    /**
     * Sets the icon first and then the description that goes with it.
     */
    public void setNavigationIcon2(NavigationIcon icon, int resId) {
        ((Toolbar) primary).setNavigationIcon(icon);
        setNavigationDescription(resId);
    }

    /**
     * Does nothing when the state is unchanged. Otherwise it unregisters any pending init callback
     * before storing the new state and, when enabling, updates the field right away with the
     * current load state.
     */
    public void updateEnabled(boolean enabled) {
        EditTextWatcher watcher = (EditTextWatcher) ((MultiStateHolder) ((CacheStore2) secondary).value).secondary;
        if (watcher.enabled != enabled) {
            if (watcher.initCallback != null) {
                ConfigHolder config = ConfigHolder.get();
                WeakViewRunnable callback = watcher.initCallback;
                config.getClass();
                // Throws at once for a null callback rather than silently removing nothing.
                Preconditions.checkNotNull(callback, "initCallback cannot be null");
                ReentrantReadWriteLock lock = config.lock;
                // The callback list is changed under the write lock and released in finally, so an
                // exception cannot leave the lock held.
                lock.writeLock().lock();
                try {
                    config.callbacks.remove(callback);
                } finally {
                    lock.writeLock().unlock();
                }
            }
            watcher.enabled = enabled;
            if (enabled) {
                // Enabling updates immediately from the current state instead of waiting for a
                // later callback.
                int state = ConfigHolder.get().getLoadState();
                EditTextWatcher.update(watcher.editText, state);
            }
        }
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        CardView cardView = (CardView) secondary;
        // CardView's own setPadding does nothing. Setting its content padding again, unchanged,
        // makes it apply its shadow padding (the sides given here) plus that content padding.
        cardView.setContentPadding(cardView.getContentPaddingLeft(), cardView.getContentPaddingTop(), cardView.getContentPaddingRight(), cardView.getContentPaddingBottom());
    }

    /**
     * Kind 25 compares to an androidx Pair, not to another holder: equal when first matches
     * primary and second matches secondary, with two nulls counting as equal. Other kinds use
     * identity.
     */
    @Override
    public boolean equals(Object obj) {
        switch (kind) {
            case 25: {
                if (!(obj instanceof Pair)) {
                    return false;
                }
                Pair pair = (Pair) obj;
                Object first = pair.first;
                Object ownFirst = this.primary;
                if (first == ownFirst || (first != null && first.equals(ownFirst))) {
                    Object ownSecond = this.secondary;
                    Object second = pair.second;
                    return second == ownSecond || (second != null && second.equals(ownSecond));
                }
                return false;
            }
            default:
                return super.equals(obj);
        }
    }

    @Override
    public Object getSpans() {
        // Null until filter has run once.
        return (SpannableHolder) primary;
    }

    @Override
    public boolean onActionItemClicked(MenuSession mode, MenuItem menuItem) {
        return ((ActionModeListener) primary).onActionItemClicked(mode, menuItem);
    }

    @Override
    public boolean onCreateActionMode(MenuSession mode, ActionMenu menu) {
        return ((ActionModeListener) primary).onCreateActionMode(mode, menu);
    }

    /**
     * Requests fresh window insets on the host's sub-decor before the listener prepares the menu.
     */
    @Override
    public boolean onPrepareActionMode(MenuSession mode, ActionMenu menu) {
        ViewGroup viewGroup = ((DelegateHost) secondary).subDecor;
        ViewCompat.requestApplyInsets(viewGroup);
        return ((ActionModeListener) primary).onPrepareActionMode(mode, menu);
    }

    /**
     * Returns early without a span when bit 4 of the table's cached slot is set. Otherwise the
     * first call creates the span holder, reusing the text when it is already Spannable and
     * copying it into a SpannableString when not; later calls add spans to that same holder
     * whatever text they pass. The result is true in both cases.
     */
    @Override
    public boolean filter(CharSequence charSequence, int start, int end, CodepointsTable table) {
        if ((table.cachedSlot & 4) > 0) {
            return true;
        }
        if (((SpannableHolder) primary) == null) {
            primary = new SpannableHolder(charSequence instanceof Spannable ? (Spannable) charSequence : new SpannableString(charSequence));
        }
        ((SpanHelper) secondary).getClass();
        SpanFilterWrapper span = new SpanFilterWrapper(table);
        ((SpannableHolder) primary).setSpan(span, start, end, 33);
        return true;
    }

    /**
     * Kind 25 XORs the hash codes of both slots, with null counting as 0; for example primary "a"
     * (hash 97) with a null secondary gives 97. Other kinds use the identity hash.
     */
    @Override
    public int hashCode() {
        switch (kind) {
            case 25: {
                Object first = this.primary;
                int hash = first == null ? 0 : first.hashCode();
                Object second = this.secondary;
                return hash ^ (second != null ? second.hashCode() : 0);
            }
            default:
                return super.hashCode();
        }
    }

    @Override
    public String toString() {
        // Kind 25 gives "Pair{" then both slots separated by a space and "}". Kind 28 lists the
        // first nine strengths of the variable in primary and appends the variable, or gives "[ ]
        // null" when primary is null.
        switch (kind) {
            case 25:
                return "Pair{" + this.primary + " " + secondary + "}";
            case 28: {
                GoalVariable variable = (GoalVariable) this.primary;
                String s = "[ ";
                if (variable != null) {
                    // The strengths array must hold at least nine entries or this loop throws.
                    for (int i = 0; i < 9; i++) {
                        s = s + ((GoalVariable) this.primary).strengths[i] + " ";
                    }
                }
                return s + "] " + (GoalVariable) this.primary;
            }
            default:
                return super.toString();
        }
    }

    /**
     * Forwards the finish to the listener first, then cleans up the host: drops a pending popup
     * runnable, fades the mode view out, clears the active mode, asks for new insets and lets the
     * host react.
     */
    @Override
    public void onFinish(MenuSession mode) {
        ((ActionModeListener) primary).onFinish(mode);
        DelegateHost host = (DelegateHost) secondary;
        // The popup runnable is removed only when a popup exists, so a finished mode does not show
        // it later.
        if (host.popup != null) {
            host.window.getDecorView().removeCallbacks(host.showPopupRunnable);
        }
        if (host.modeView != null) {
            ViewPropertyAnimatorCompat previous = host.fadeAnimator;
            // Cancels an earlier fade first so two animators do not drive the same view's alpha.
            if (previous != null) {
                previous.cancel();
            }
            ViewPropertyAnimatorCompat fade = ViewCompat.animate(host.modeView);
            fade.alpha(0.0f);
            host.fadeAnimator = fade;
            // The listener wraps this holder with mode 2 and is attached to the new fade.
            fade.setListener(new ListenerWrapper(2, this));
        }
        // The active mode is cleared before the host's finish hook runs, so that hook sees no
        // active mode.
        host.activeMode = null;
        ViewGroup viewGroup = host.subDecor;
        ViewCompat.requestApplyInsets(viewGroup);
        host.onModeFinished();
    }

    /**
     * Each dispatch method first forwards the event to the parent fragment's manager dispatcher,
     * always passing true whatever this call received, and then iterates the registered callbacks
     * in primary. A store without a parent skips the forwarding step.
     */
    public void onStartDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onStartDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onStopDispatch(boolean z) {
        FragmentStore store = (FragmentStore) secondary;
        // The host context is read here and in onRestartDispatch, but not in the other dispatch
        // methods.
        Context context = store.host.context;
        HostedFragment parent = store.parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onStopDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onSaveDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onSaveDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onResumeDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onResumeDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onPauseDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onPauseDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onDestroyDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onDestroyDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onRestartDispatch(boolean z) {
        FragmentStore store = (FragmentStore) secondary;
        Context context = store.host.context;
        HostedFragment parent = store.parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onRestartDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onCreateDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onCreateDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onAttachDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onAttachDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onDetachDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onDetachDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onConfigDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onConfigDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onLowMemoryDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onLowMemoryDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    public void onTrimDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onTrimDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    /**
     * Same forwarding order as the other dispatch methods: parent manager first, then the
     * registered callbacks.
     */
    public void onActivityResultDispatch(boolean z) {
        HostedFragment parent = ((FragmentStore) secondary).parent;
        if (parent != null) {
            parent.getManager().lifecycleDispatcher.onActivityResultDispatch(true);
        }
        Iterator it = ((CopyOnWriteArrayList) primary).iterator();
        if (it.hasNext()) {
            Casts.cast(it.next());
            throw null;
        }
    }

    /**
     * Ends the Animator held in primary rather than cancelling it, so it jumps to its final
     * values; the log check only formats the secondary state manager when verbose logging is on.
     */
    @Override
    public void cancel() {
        ((Animator) primary).end();
        if (Log.isLoggable("FragmentManager", 2)) {
            Objects.toString((StateManager) secondary);
        }
    }

    public ActivityOptions makeTransitionOptions() {
        // Zero resource ids give the launch no enter or exit animation.
        return ActivityOptions.makeCustomAnimation((HostActivity) this.primary, 0, 0);
    }

    /**
     * Null stays null and an already wrapped connection is returned as is; anything else is
     * wrapped around the EditText held by the stored holder, so the result is always a
     * WrappedInputConnection or null.
     */
    public WrappedInputConnection wrapInputConnection(InputConnection connection, EditorInfo editorInfo) {
        CacheStore2 store = (CacheStore2) this.secondary;
        if (connection == null) {
            store.getClass();
            connection = null;
        } else {
            MultiStateHolder helper = (MultiStateHolder) store.value;
            helper.getClass();
            if (!(connection instanceof WrappedInputConnection)) {
                connection = new WrappedInputConnection((EditText) helper.primary, connection, editorInfo);
            }
        }
        return (WrappedInputConnection) connection;
    }

    /**
     * primary is an AtomicBoolean marking completion and secondary the deferred result. Once
     * finished, later failures are ignored. Otherwise the message is built from the response when
     * there is one, else from the error, and the deferred is completed with an ApiException as its
     * value, not as a failure.
     */
    public void onFailure(MultiStateHolder eventSource, Throwable error, ResponseData response) {
        Intrinsics.checkNotNullParameter(eventSource, "eventSource");
        AtomicBoolean finished = (AtomicBoolean) this.primary;
        if (finished.get()) {
            if (error != null) {
                error.getMessage();
            }
            return;
        }
        // Default message when neither a usable response body nor an error message is available.
        String str = "Connection failed";
        if (response != null) {
            String bodyText = null;
            try {
                ResponseContent body = response.body;
                if (body != null) {
                    // A body that cannot be read is treated like an empty body, so the status
                    // message is used.
                    bodyText = body.string();
                }
            } catch (Exception ignored) {
            }
            String statusMessage = response.message;
            // An empty status message falls back to the connection-failed text.
            String fallback = statusMessage.length() == 0 ? "Connection failed" : statusMessage;
            if (bodyText == null || bodyText.length() == 0) {
                str = fallback;
            } else {
                try {
                    JSONObject jSONObject = new JSONObject(bodyText);
                    String errorCode = jSONObject.optString("errorCode", "");
                    JSONObject metadata = jSONObject.optJSONObject("metadata");
                    String detailed = null;
                    if (errorCode != null) {
                        // Switches on the code's hash and confirms with equals, so a different
                        // string with the same hash finds no match and leaves detailed null.
                        switch (errorCode.hashCode()) {
                            case -1903097875:
                                if (errorCode.equals("ONLINE_MODE_NOT_AVAILABLE")) {
                                    if (metadata != null) {
                                        metadata.optString("model", "");
                                    }
                                    // Without metadata the name part is the text null, giving for
                                    // example ONLINE_MODE_NOT_AVAILABLE|null.
                                    detailed = errorCode + "|" + (metadata != null ? metadata.optString("name", "") : null);
                                }
                                break;
                            case -1591844664:
                                if (errorCode.equals("DAILY_LIMIT_REACHED")) {
                                    // Pipe-separated fields with defaults for anything missing:
                                    // metadata holding only resetInHours 3 gives
                                    // DAILY_LIMIT_REACHED|3|0|5, and no metadata gives
                                    // DAILY_LIMIT_REACHED|24|0|5.
                                    detailed = "DAILY_LIMIT_REACHED|" + (metadata != null ? metadata.optInt("resetInHours", 24) : 24) + "|" + (metadata != null ? metadata.optInt("resetInMinutes", 0) : 0) + "|" + (metadata != null ? metadata.optInt("limit", 5) : 5);
                                }
                                break;
                            case -1486211184:
                                if (errorCode.equals("MODEL_NOT_AVAILABLE_FOR_TIER")) {
                                    // Code, tier and upgrade flag; no metadata gives the code
                                    // followed by |null|false.
                                    detailed = errorCode + "|" + (metadata != null ? metadata.optString("tier", "") : null) + "|" + (metadata != null ? metadata.optBoolean("upgradeRequired", false) : false);
                                }
                                break;
                            case -799269758:
                                if (errorCode.equals("ECONOMY_MODE_BASIC_LIMIT_REACHED")) {
                                    // Code, used, limit and reset hours and minutes; with used 4,
                                    // limit 10 and nothing else the result ends in |4|10|24|0. The
                                    // two other limit codes below build the same five fields.
                                    int used = metadata != null ? metadata.optInt("used", 0) : 0;
                                    int limit = metadata != null ? metadata.optInt("limit", 0) : 0;
                                    int resetHours = metadata != null ? metadata.optInt("resetInHours", 24) : 24;
                                    int resetMinutes = metadata != null ? metadata.optInt("resetInMinutes", 0) : 0;
                                    StringBuilder sb = new StringBuilder();
                                    sb.append(errorCode);
                                    sb.append('|');
                                    sb.append(used);
                                    sb.append('|');
                                    sb.append(limit);
                                    sb.append('|');
                                    sb.append(resetHours);
                                    sb.append('|');
                                    sb.append(resetMinutes);
                                    detailed = sb.toString();
                                }
                                break;
                            case -774892910:
                                if (errorCode.equals("MODEL_DAILY_LIMIT_REACHED")) {
                                    // Seven fields: code, model, name, used, limit, reset hours,
                                    // reset minutes; missing metadata makes the model and name
                                    // parts the text null.
                                    detailed = errorCode + "|" + (metadata != null ? metadata.optString("model", "") : null) + "|" + (metadata != null ? metadata.optString("name", "") : null) + "|" + (metadata != null ? metadata.optInt("used", 0) : 0) + "|" + (metadata != null ? metadata.optInt("limit", 0) : 0) + "|" + (metadata != null ? metadata.optInt("resetInHours", 24) : 24) + "|" + (metadata != null ? metadata.optInt("resetInMinutes", 0) : 0);
                                }
                                break;
                            case -507135337:
                                if (errorCode.equals("ECONOMY_MODE_PREMIUM_MODEL_UNAVAILABLE")) {
                                    // Codes with no extra fields pass through as the bare code.
                                    detailed = errorCode;
                                }
                                break;
                            case -409796565:
                                if (errorCode.equals("FREE_TIER_IMAGE_UPLOAD_DENIED")) {
                                    detailed = errorCode;
                                }
                                break;
                            case -369788434:
                                if (errorCode.equals("ECONOMY_MODE_BASIC_MODEL_UNAVAILABLE")) {
                                    detailed = errorCode;
                                }
                                break;
                            case -57544026:
                                if (errorCode.equals("GUEST_AI_ACCESS_DENIED")) {
                                    detailed = errorCode;
                                }
                                break;
                            case 78318744:
                                if (errorCode.equals("ONLINE_MODE_DAILY_LIMIT_REACHED")) {
                                    int used = metadata != null ? metadata.optInt("used", 0) : 0;
                                    int limit = metadata != null ? metadata.optInt("limit", 0) : 0;
                                    int resetHours = metadata != null ? metadata.optInt("resetInHours", 24) : 24;
                                    int resetMinutes = metadata != null ? metadata.optInt("resetInMinutes", 0) : 0;
                                    StringBuilder sb2 = new StringBuilder();
                                    sb2.append(errorCode);
                                    sb2.append('|');
                                    sb2.append(used);
                                    sb2.append('|');
                                    sb2.append(limit);
                                    sb2.append('|');
                                    sb2.append(resetHours);
                                    sb2.append('|');
                                    sb2.append(resetMinutes);
                                    detailed = sb2.toString();
                                }
                                break;
                            case 582031787:
                                if (errorCode.equals("ECONOMY_MODE_PREMIUM_LIMIT_REACHED")) {
                                    int used = metadata != null ? metadata.optInt("used", 0) : 0;
                                    int limit = metadata != null ? metadata.optInt("limit", 0) : 0;
                                    int resetHours = metadata != null ? metadata.optInt("resetInHours", 24) : 24;
                                    int resetMinutes = metadata != null ? metadata.optInt("resetInMinutes", 0) : 0;
                                    StringBuilder sb3 = new StringBuilder();
                                    sb3.append(errorCode);
                                    sb3.append('|');
                                    sb3.append(used);
                                    sb3.append('|');
                                    sb3.append(limit);
                                    sb3.append('|');
                                    sb3.append(resetHours);
                                    sb3.append('|');
                                    sb3.append(resetMinutes);
                                    detailed = sb3.toString();
                                }
                                break;
                            case 982740293:
                                if (errorCode.equals("INTERNET_MODE_PREMIUM_REQUIRED")) {
                                    detailed = errorCode;
                                }
                                break;
                            default:
                                break;
                        }
                    }
                    // Unknown error codes fall back to the server's message.
                    str = detailed != null ? detailed : jSONObject.optString("message", jSONObject.optString("error", "Unknown error"));
                } catch (Exception ignored) {
                    // A body that is not valid JSON falls back to the status message.
                    str = fallback;
                }
            }
        } else if (error != null) {
            // Without a response the error's own message replaces the default only when it is not
            // null.
            String message = error.getMessage();
            if (message != null) {
                str = message;
            }
        }
        // Only the first caller to flip the flag completes the deferred; a race with the
        // successful end of onResponse cannot complete it twice.
        if (finished.compareAndSet(false, true)) {
            Intrinsics.checkNotNull(str);
            ApiException failure = new ApiException(str, null);
            ((CompletableDeferred) this.secondary).complete(failure);
        }
    }

    /**
     * Network errors reach the listener as failures with no response, with this holder as the
     * event source.
     */
    @Override
    public void onError(HttpCall call, IOException iOException) {
        Intrinsics.checkNotNullParameter(call, "call");
        ((MultiStateHolder) this.primary).onFailure(this, iOException, null);
    }

    /**
     * Status 0 posts the value to the callback and any other status posts the status instead; both
     * go through the handler, so the callback runs on the handler's thread.
     */
    public void dispatchResult(RequestResult result) {
        int status = result.status;
        Handler handler = (Handler) this.secondary;
        FontsContractCompat.FontRequestCallback callback = (FontsContractCompat.FontRequestCallback) this.primary;
        if (status == 0) {
            handler.post(new ValueRunnable(callback, result.value, 5, false));
        } else {
            handler.post(new StatusRunnable(status, 0, callback));
        }
    }

    /**
     * Kind 1 replaces a progress bar's drawables with rounded versions read from the style. Every
     * other kind treats primary as an EditText, reads one boolean attribute defaulting to true,
     * and passes it to updateEnabled.
     */
    public void applyAttributes(AttributeSet attributeSet, int defStyleAttr) {
        switch (kind) {
            case 1: {
                ProgressBar progressBar = (ProgressBar) this.primary;
                // Index 0 of the attribute array is the indeterminate drawable and index 1 the
                // progress drawable, following the order of progressAttrs.
                TintTypedArray attributes = TintTypedArray.obtainStyledAttributes(progressBar.getContext(), attributeSet, progressAttrs, defStyleAttr, 0);
                Drawable drawable = attributes.getDrawable(0);
                if (drawable != null) {
                    if (drawable instanceof AnimationDrawable) {
                        AnimationDrawable animationDrawable = (AnimationDrawable) drawable;
                        int numberOfFrames = animationDrawable.getNumberOfFrames();
                        // Rebuilds the animation frame by frame, keeping each frame's duration and
                        // the one-shot flag.
                        AnimationDrawable rounded = new AnimationDrawable();
                        rounded.setOneShot(animationDrawable.isOneShot());
                        for (int i = 0; i < numberOfFrames; i++) {
                            Drawable frame = roundDrawable(animationDrawable.getFrame(i), true);
                            // Frames come back clipped, and level 10000 is the maximum for a
                            // ClipDrawable, so each frame is shown in full.
                            frame.setLevel(10000);
                            rounded.addFrame(frame, animationDrawable.getDuration(i));
                        }
                        rounded.setLevel(10000);
                        drawable = rounded;
                    }
                    progressBar.setIndeterminateDrawable(drawable);
                }
                Drawable progressDrawable = attributes.getDrawable(1);
                if (progressDrawable != null) {
                    // Not clipped at the outer level; the recursion still clips the progress
                    // layers inside it.
                    progressBar.setProgressDrawable(roundDrawable(progressDrawable, false));
                }
                attributes.recycle();
                return;
            }
            default: {
                EditText editText = (EditText) this.primary;
                TypedArray obtainStyledAttributes = editText.getContext().obtainStyledAttributes(attributeSet, StyleableAttrs2.attrGroupI, defStyleAttr, 0);
                boolean enabled;
                try {
                    // The attribute is read only when present, so an unset attribute keeps the
                    // default of true.
                    enabled = obtainStyledAttributes.hasValue(14) ? obtainStyledAttributes.getBoolean(14, true) : true;
                } finally {
                    // Recycled in finally so the array is returned even if reading throws.
                    obtainStyledAttributes.recycle();
                }
                updateEnabled(enabled);
                return;
            }
        }
    }

    public Context getContext2() {
        return ((Toolbar) this.primary).getContext();
    }
    /**
     * Order matters: applyAttributes reads these by index.
     */
    public static final int[] progressAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};

    /**
     * Stores the bitmap in secondary even when the surface is not ready, then draws it scaled to
     * fit and centered. Exceptions while drawing are swallowed, so a failed frame is skipped.
     */
    public void drawFrame(Bitmap bitmap) {
        Intrinsics.checkNotNullParameter(bitmap, "bitmap");
        this.secondary = bitmap;
        SurfaceHolder holder = (SurfaceHolder) this.primary;
        if (!holder.getSurface().isValid()) {
            return;
        }
        try {
            Canvas canvas = holder.lockCanvas();
            if (canvas == null) {
                return;
            }
            try {
            // Fills the whole canvas first, so areas outside the scaled bitmap do not keep the
            // previous frame.
            canvas.drawColor(-16777216);
            float width = canvas.getWidth();
            float height = canvas.getHeight();
            float width2 = bitmap.getWidth();
            float height2 = bitmap.getHeight();
            // The smaller ratio fits the whole bitmap inside the canvas. Example: canvas 1080x1920
            // and bitmap 540x540 give min(2.0, 3.56) = 2.0, a 1080x1080 image, and offsets 0 and
            // (1920 - 1080) / 2 = 420.
            float min = Math.min(width / width2, height / height2);
            Matrix matrix = new Matrix();
            matrix.postScale(min, min);
            matrix.postTranslate((width - (width2 * min)) / 2.0f, (height - (height2 * min)) / 2.0f);
            Paint paint = new Paint(1);
            paint.setFilterBitmap(true);
            canvas.drawBitmap(bitmap, matrix, paint);
            } finally {
                // Posting in finally releases the locked canvas even if drawing throws.
                holder.unlockCanvasAndPost(canvas);
            }
            bitmap.getWidth();
            bitmap.getHeight();
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Opens the chat screen by class name, asking it to append to the current chat; expression
     * data is attached only when given, and the launch uses the no-animation options.
     */
    public void startChat(String stringExtra) {
        HostActivity hostActivity = (HostActivity) this.primary;
        Intent intent = new Intent().setClassName(hostActivity, "com.galrenor.ai.ChatActivity");
        intent.setFlags(131072);
        intent.putExtra("append_to_current", true);
        if (stringExtra != null) {
            intent.putExtra("expressions_data", stringExtra);
        }
        hostActivity.startActivity(intent, makeTransitionOptions().toBundle());
    }

    /**
     * Picks zip, gzip or plain JSON from the content type (JSON when it is null) or from the URL
     * path with its query removed, so a.lottie?v=2 is treated as zip. With a cache key and a
     * cache, the stream is first written to a temporary cache file and parsed from that file;
     * otherwise it is parsed straight from the stream with no cache key.
     */
    public LottieResult loadComposition(Context context, String url, InputStream inputStream, String contentType, String cacheKey) throws IOException {
        if (contentType == null) {
            contentType = "application/json";
        }
        boolean isZip = contentType.contains("application/zip");
        CacheStore2 cache = (CacheStore2) this.primary;
        FileExtension fileFormat;
        LottieResult result;
        // A .lottie path selects zip even when the content type says otherwise.
        if (isZip || contentType.contains("application/x-zip") || contentType.contains("application/x-zip-compressed") || url.split("\\?")[0].endsWith(".lottie")) {
            Logger.debug();
            fileFormat = FileExtension.ZIP;
            if (cacheKey != null && cache != null) {
                File file = cache.writeCacheFile(url, inputStream, fileFormat);
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(new FileInputStream(file)), url);
            } else {
                result = LottieCompositionFactory.fromZipStreamSync(context, new ZipInputStream(inputStream), null);
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || url.split("\\?")[0].endsWith(".tgs")) {
            Logger.debug();
            fileFormat = FileExtension.GZIP;
            if (cacheKey != null && cache != null) {
                File file = cache.writeCacheFile(url, inputStream, fileFormat);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(new FileInputStream(file)), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(new GZIPInputStream(inputStream), null);
            }
        } else {
            Logger.debug();
            fileFormat = FileExtension.JSON;
            if (cacheKey != null && cache != null) {
                File file = cache.writeCacheFile(url, inputStream, fileFormat);
                result = LottieCompositionFactory.fromJsonInputStreamSync(new FileInputStream(file.getAbsolutePath()), url);
            } else {
                result = LottieCompositionFactory.fromJsonInputStreamSync(inputStream, null);
            }
        }
        // Promote the temporary cache file once the composition parsed successfully.
        if (cacheKey != null && result.getValue() != null && cache != null) {
            // After a successful parse, the temporary file is renamed to the final cache name by
            // removing .temp from its path; a failed rename is only logged, and the parsed result
            // is returned either way.
            String fileName = CacheStore2.cacheFileName(url, fileFormat, true);
            File tempFile = new File(cache.getCacheDirectory(), fileName);
            String finalPath = tempFile.getAbsolutePath().replace(".temp", "");
            File finalFile = new File(finalPath);
            boolean renamed = tempFile.renameTo(finalFile);
            finalFile.toString();
            Logger.debug();
            if (!renamed) {
                Logger.warn("Unable to rename cache file " + tempFile.getAbsolutePath() + " to " + finalFile.getAbsolutePath() + ".");
            }
        }
        return result;
    }

    /**
     * Always asks for a new chat in math mode and passes the auto-send and focus choices;
     * expression data and a prompt prefix are added only when they are not null.
     */
    public void startMathChat(String stringExtra, String stringExtra2, boolean autoSend, boolean requestFocus) {
        HostActivity hostActivity = (HostActivity) this.primary;
        Intent intent = new Intent().setClassName(hostActivity, "com.galrenor.ai.ChatActivity");
        intent.setFlags(131072);
        intent.putExtra("force_new_chat", true);
        intent.putExtra("force_math_mode", true);
        intent.putExtra("auto_send", autoSend);
        intent.putExtra("from_input_send_to_ai", true);
        intent.putExtra("request_input_focus", requestFocus);
        if (stringExtra != null) {
            intent.putExtra("expressions_data", stringExtra);
        }
        if (stringExtra2 != null) {
            intent.putExtra("prompt_prefix", stringExtra2);
        }
        hostActivity.startActivity(intent, makeTransitionOptions().toBundle());
    }

    /**
     * Without force, missing or empty cached text shows the empty-output message and stops. With
     * force an empty string still opens the output screen, and only null text shows the message.
     */
    public void shareOutput(boolean force) {
        MessageDisplay display = (MessageDisplay) this.secondary;
        HostActivity hostActivity = (HostActivity) this.primary;
        if (!force) {
            String cached = ChatUiHelpers.cachedText;
            if (cached == null || cached.length() == 0) {
                String string = hostActivity.getString(R.string.output_empty);
                Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                display.show(string);
                return;
            }
        }
        String cached = ChatUiHelpers.cachedText;
        String text = null;
        Object done = null;
        if (cached != null) {
            // Text under 100000 characters travels in the intent extra; longer text is kept out of
            // the intent.
            if (cached.length() < 100000) {
                Intent intent = new Intent().setClassName(hostActivity, "com.galrenor.output.OutputActivity");
                intent.putExtra("extra_output_json", cached);
                intent.setFlags(131072);
                hostActivity.startActivity(intent, slideOptions().toBundle());
            } else {
                // Large output is passed through the shared holder in chunks.
                String sessionId = String.valueOf(System.currentTimeMillis());
                Intrinsics.checkNotNullParameter(sessionId, "sessionId");
                OutputHolder.sessions.put(sessionId, new StringBuilder());
                OutputHolder.text = null;
                // Appends in 50000-character slices; 120000 characters give slices at 0, 50000 and
                // 100000, the last one 20000 long.
                for (int i = 0; i < cached.length(); i += 50000) {
                    String substring = cached.substring(i, Math.min(i + 50000, cached.length()));
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    StringBuilder sb = (StringBuilder) OutputHolder.sessions.get(sessionId);
                    if (sb != null) {
                        sb.append(substring);
                    }
                }
                StringBuilder sb2 = (StringBuilder) OutputHolder.sessions.get(sessionId);
                if (sb2 != null) {
                    text = sb2.toString();
                    done = text;
                }
                // The full text is left in the shared holder field and the session entry removed
                // before launch; the new screen is told only to read from the holder and given the
                // session id.
                OutputHolder.text = text;
                OutputHolder.sessions.remove(sessionId);
                Intent intent2 = new Intent().setClassName(hostActivity, "com.galrenor.output.OutputActivity");
                intent2.putExtra("extra_use_holder", true);
                intent2.putExtra("extra_session_id", sessionId);
                intent2.setFlags(131072);
                hostActivity.startActivity(intent2, slideOptions().toBundle());
            }
            // Any non-null cached text counts as handled, so the empty-output message below
            // appears only when the text is null.
            done = Unit.INSTANCE;
        }
        if (done == null) {
            String string2 = hostActivity.getString(R.string.output_empty);
            Intrinsics.checkNotNullExpressionValue(string2, "getString(...)");
            display.show(string2);
        }
    }

    /**
     * Uses the first id attribute of the current element as the key and stops scanning attributes
     * after it; if no id attribute exists, nothing is parsed or stored. The rest of the document
     * is then read into one constraint set, which is stored in the secondary SparseArray under
     * that key.
     */
    public void parseConstraints(Context context, XmlResourceParser xmlResourceParser) {
        ConstraintSetBuilder constraintSet = new ConstraintSetBuilder();
        int attributeCount = xmlResourceParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            String attributeName = xmlResourceParser.getAttributeName(i);
            String attributeValue = xmlResourceParser.getAttributeValue(i);
            if (attributeName != null && attributeValue != null && "id".equals(attributeName)) {
                int identifier = -1;
                // A value such as @+id/name is resolved by the part after the slash through the
                // package's id resources.
                if (attributeValue.contains("/")) {
                    identifier = context.getResources().getIdentifier(attributeValue.substring(attributeValue.indexOf(47) + 1), "id", context.getPackageName());
                }
                // Without a slash, the text after the first character is parsed as an integer, so
                // x42 gives 42; non-numeric text throws NumberFormatException, which is not caught
                // here.
                if (identifier == -1 && attributeValue.length() > 1) {
                    identifier = Integer.parseInt(attributeValue.substring(1));
                }
                try {
                    int eventType = xmlResourceParser.getEventType();
                    ConstraintBuilder constraint = null;
                    parsing:
                    while (eventType != 1) {
                        if (eventType != 0) {
                            if (eventType != 2) {
                                if (eventType == 3) {
                                    // End tags are matched in lower case, while start tags below
                                    // are matched exactly as written.
                                    String lowerCase = xmlResourceParser.getName().toLowerCase(Locale.ROOT);
                                    int endTag;
                                    switch (lowerCase) {
                                        case "guideline":
                                            endTag = 3;
                                            break;
                                        case "constraint":
                                            endTag = 1;
                                            break;
                                        case "constraintoverride":
                                            endTag = 2;
                                            break;
                                        case "constraintset":
                                            endTag = 0;
                                            break;
                                        default:
                                            endTag = -1;
                                            break;
                                    }
                                    if (endTag == 0) {
                                        break parsing;
                                    }
                                    // Closing a constraint, constraint override or guideline
                                    // stores it under its own id and clears the current
                                    // constraint, so the next child tag needs a new parent.
                                    if (endTag == 1 || endTag == 2 || endTag == 3) {
                                        constraintSet.constraints.put(constraint.id, constraint);
                                        constraint = null;
                                    }
                                }
                            } else {
                                String name = xmlResourceParser.getName();
                                int startTag;
                                switch (name) {
                                    case "Layout":
                                        startTag = 6;
                                        break;
                                    case "Motion":
                                        startTag = 7;
                                        break;
                                    case "ConstraintOverride":
                                        startTag = 1;
                                        break;
                                    case "PropertySet":
                                        startTag = 4;
                                        break;
                                    case "Transform":
                                        startTag = 5;
                                        break;
                                    case "Guideline":
                                        startTag = 2;
                                        break;
                                    case "CustomMethod":
                                        startTag = 9;
                                        break;
                                    case "Barrier":
                                        startTag = 3;
                                        break;
                                    case "CustomAttribute":
                                        startTag = 8;
                                        break;
                                    case "Constraint":
                                        startTag = 0;
                                        break;
                                    default:
                                        startTag = -1;
                                        break;
                                }
                                // Constraint, override, guideline and barrier tags start a new
                                // constraint from their attributes; override passes true,
                                // guideline marks it as a guideline, and barrier sets helper type
                                // 1.
                                switch (startTag) {
                                    case 0:
                                        constraint = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        break;
                                    case 1:
                                        constraint = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), true);
                                        break;
                                    case 2:
                                        constraint = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        constraint.layout.isGuideline = true;
                                        break;
                                    case 3:
                                        constraint = ConstraintSetBuilder.fromAttributes(context, Xml.asAttributeSet(xmlResourceParser), false);
                                        constraint.layout.helperType = 1;
                                        break;
                                    case 4:
                                        // Property, transform, layout, motion and custom tags fill
                                        // the current constraint and throw with the parser line
                                        // number when no constraint is open.
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.propertySet.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                        break;
                                    case 5:
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.transform.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                        break;
                                    case 6:
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.layout.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                        break;
                                    case 7:
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        constraint.motion.fill(context, Xml.asAttributeSet(xmlResourceParser));
                                        break;
                                    case 8:
                                    case 9:
                                        if (constraint == null) {
                                            throw new RuntimeException("XML parser error must be within a Constraint " + xmlResourceParser.getLineNumber());
                                        }
                                        CustomAttributeParser.parse(context, xmlResourceParser, constraint.customAttributes);
                                        break;
                                    default:
                                        break;
                                }
                            }
                        } else {
                            xmlResourceParser.getName();
                        }
                        eventType = xmlResourceParser.next();
                    }
                } catch (XmlPullParserException e) {
                    // Parse errors are printed rather than thrown, and whatever was parsed so far
                    // is still stored below.
                    e.printStackTrace();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
                ((SparseArray) secondary).put(identifier, constraintSet);
                return;
            }
        }
    }

    /**
     * Keyed by key type and primitive type. Registering the same entry again is accepted only when
     * both objects report each other as equal; any other duplicate throws and leaves the existing
     * entry in place.
     */
    public void registerPrimitive(KeyRegistration registration) throws GeneralSecurityException {
        PrimitiveKey key = new PrimitiveKey(registration.keyType, registration.primitiveType);
        HashMap constructors = (HashMap) this.primary;
        if (constructors.containsKey(key)) {
            KeyRegistration existing = (KeyRegistration) constructors.get(key);
            if (existing.equals(registration) && registration.equals(existing)) {
                return;
            }
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveConstructor object for already existing object of type: " + key);
        }
        constructors.put(key, registration);
    }

    /**
     * Keyed by the wrapper's input class, with the same two-way equality rule for duplicates as
     * registerPrimitive; a null wrapper throws before anything is looked up.
     */
    public void registerWrapper(WrapperSpec wrapper) throws GeneralSecurityException {
        if (wrapper == null) {
            throw new NullPointerException("wrapper must be non-null");
        }
        Class inputClass = wrapper.inputClass();
        HashMap wrappers = (HashMap) this.secondary;
        if (wrappers.containsKey(inputClass)) {
            WrapperSpec existing = (WrapperSpec) wrappers.get(inputClass);
            if (existing.equals(wrapper) && wrapper.equals(existing)) {
                return;
            }
            throw new GeneralSecurityException("Attempt to register non-equal PrimitiveWrapper object or input class object for already existing object of type" + inputClass);
        }
        wrappers.put(inputClass, wrapper);
    }

    /**
     * Rejects responses that are not successful or not text/event-stream by passing them to the
     * listener's onFailure. Otherwise it claims the active call once, reads events until the
     * stream ends, and completes the listener with null unless a failure already finished it. Any
     * throwable is rethrown unchanged, and the response is always closed.
     */
    @Override
    public void onResponse(HttpCall call, ResponseData response) {
        Throwable failure = null;
        try {
            boolean successful = response.isSuccessful();
            MultiStateHolder listener = (MultiStateHolder) this.primary;
            if (!successful) {
                listener.onFailure(this, null, response);
                return;
            }
            ResponseContent body = response.body;
            Intrinsics.checkNotNull(body);
            ContentType type = body.contentType();
            if (type == null || !Intrinsics.areEqual(type.type, "text") || !Intrinsics.areEqual(type.subtype, "event-stream")) {
                listener.onFailure(this, new IllegalStateException("Invalid content-type: " + body.contentType()), response);
                return;
            }
            HttpCall activeCall = (HttpCall) this.secondary;
            if (activeCall == null) {
                // A holder whose active call was never assigned fails here with an
                // uninitialized-property error.
                Intrinsics.throwUninitializedPropertyAccessException("call");
                throw null;
            }
            // The early-exit flag may be set once per call; a second stream read on the same call
            // throws.
            if (activeCall.earlyExit) {
                throw new IllegalStateException("Check failed.");
            }
            activeCall.earlyExit = true;
            // Exits the call's timeout before the long-lived stream is read.
            activeCall.timeout.exit();
            ResponseBuilder builder = response.newBuilder();
            // The copy passed to failure callbacks has an empty body, since the real body is being
            // consumed by the reader.
            builder.body = ResponseBodies.empty;
            ResponseData strippedResponse = builder.build();
            EventStreamReader reader = new EventStreamReader(body.source(), this);
            try {
                listener.getClass();
                // Each readNext handles one event and calls back into this holder; the loop ends
                // when it returns false.
                while (reader.readNext()) {
                }
            } catch (Exception e2) {
                listener.onFailure(this, e2, strippedResponse);
                return;
            }
            // Completes with null only if no failure got there first.
            if (((AtomicBoolean) listener.primary).compareAndSet(false, true)) {
                ((CompletableDeferred) listener.secondary).complete(null);
            }
        } catch (Throwable th) {
            failure = th;
            throw sneakyThrow(th);
        } finally {
            // Closes the response whatever happened, attaching any close error to the original
            // failure as suppressed.
            CloseableKt.closeFinally(response, failure);
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so no cast runs and checked exceptions pass
        // through; the return type only lets callers write throw sneakyThrow(x) so the compiler
        // sees that branch end.
        throw (T) thrown;
    }

    // The navigation helper's members under the names its callers use.
    public HostActivity getActivity() {
        // Valid only for holders built with the activity constructor; any other primary fails the
        // cast.
        return (HostActivity) this.primary;
    }

    /**
     * Uses the slide-in options, not the no-animation options of makeTransitionOptions.
     */
    public ActivityOptions transitionOptions() {
        return slideOptions();
    }

    /**
     * Another name for the slide-in options.
     */
    public ActivityOptions H() {
        return slideOptions();
    }

    /**
     * Same launch as startChat, including the append flag.
     */
    public void openAiChat(String expressions) {
        startChat(expressions);
    }

    /**
     * Same work as bindMenuItem, with its requirements on the item's child views and the holder.
     */
    public static final void setupMenuItem(View view, MultiStateHolder holder, PopupWindow popupWindow, int itemId, int iconRes, int titleRes, Function0 action) {
        bindMenuItem(view, holder, popupWindow, itemId, iconRes, titleRes, action);
    }

    /**
     * Same outlined button as addOutlinedButton, with the same sizes and click handling.
     */
    public static final void addActionButton(MultiStateHolder holder, LinearLayout linearLayout, float density, int color, com.google.android.material.bottomsheet.BottomSheetDialog dialog, String text, Function0 action) {
        addOutlinedButton(holder, linearLayout, density, color, dialog, text, action);
    }
}
