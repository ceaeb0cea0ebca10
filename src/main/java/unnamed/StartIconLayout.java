/*
 * Builds the leading strip of a Material text field: a checkable start icon button followed by a
 * prefix text view, laid out horizontally at the start edge of the field's frame. The constructor
 * reads the icon, tint, size, scale type and prefix text from the TypedArray held in cacheStore,
 * then adds the two children. Showing or hiding the icon goes through setStartIconVisible, which
 * recomputes the prefix padding and the strip's visibility. updateVisibility then calls the text
 * input layout's q(). Padding is recomputed again after each measure so that it follows the
 * EditText's compound padding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.android.material.internal.CheckableImageButton;
import com.google.android.material.textfield.TextInputLayout;
import com.galrenor.R;

import java.util.WeakHashMap;

public final class StartIconLayout extends LinearLayout {
    /**
     * When true, the prefix text stays hidden even if it is set; read by updateVisibility.
     */
    public boolean hintHidden;
    public final TextInputLayout textInputLayout;
    public final CheckableImageButton startIconView;
    public final CaptionTextView prefixTextView;
    public View.OnLongClickListener startIconLongClickListener;
    public ColorStateList startIconTintList;
    public PorterDuff.Mode startIconTintMode;
    /**
     * Last applied minimum icon size in pixels; it starts at 0, so a resolved size of 0 leaves the
     * button's minimums untouched.
     */
    public int startIconSize;
    public ImageView.ScaleType startIconScaleType;
    public CharSequence prefixText;

    public StartIconLayout(TextInputLayout textInputLayout, CacheStore cacheStore) {
        super(textInputLayout.getContext());
        this.textInputLayout = textInputLayout;
        // Starts gone; updateVisibility at the end of the constructor sets the real state.
        setVisibility(View.GONE);
        setOrientation(0);
        // Wraps content width and fills parent height; 8388611 is Gravity.START, which pins the
        // strip to the start edge.
        setLayoutParams(new FrameLayout.LayoutParams(-2, -1, 8388611));
        // Inflated with attachToRoot false so that addView can add it later, before the prefix.
        CheckableImageButton checkableImageButton = (CheckableImageButton) LayoutInflater.from(getContext()).inflate(R.layout.r_acu, (ViewGroup) this, false);
        this.startIconView = checkableImageButton;
        CaptionTextView captionTextView = new CaptionTextView(getContext(), null);
        this.prefixTextView = captionTextView;
        if (AppHelpers.isLargeFontScale(getContext())) {
            ((ViewGroup.MarginLayoutParams) checkableImageButton.getLayoutParams()).setMarginEnd(0);
        }
        // Clears the icon's click listener, the stored long-click listener and the view's
        // long-click listener, passing each to Gv.Y in turn; setStartIconDrawable runs the same
        // sequence when the drawable is removed.
        View.OnLongClickListener onLongClickListener = this.startIconLongClickListener;
        checkableImageButton.setOnClickListener(null);
        Gv.Y(checkableImageButton, onLongClickListener);
        this.startIconLongClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        Gv.Y(checkableImageButton, null);
        TypedArray typedArray = (TypedArray) cacheStore.c;
        // Tint list and mode are read before the drawable because setStartIconDrawable applies the
        // stored tint when the drawable is set.
        if (typedArray.hasValue(69)) {
            this.startIconTintList = AppHelpers.resolveColorStateListFromHolder(getContext(), cacheStore, 69);
        }
        if (typedArray.hasValue(70)) {
            this.startIconTintMode = ZQ.n(typedArray.getInt(70, -1), null);
        }
        if (typedArray.hasValue(66)) {
            setStartIconDrawable(cacheStore.u(66));
            // The content description and the checkable flag are read only when a drawable
            // attribute exists; checkable defaults to true.
            if (typedArray.hasValue(65)) {
                CharSequence text = typedArray.getText(65);
                // Reference comparison skips a redundant set.
                if (checkableImageButton.getContentDescription() != text) {
                    checkableImageButton.setContentDescription(text);
                }
            }
            checkableImageButton.setCheckable(typedArray.getBoolean(64, true));
        }
        // Defaults to the Material minimum touch target size; a negative value throws.
        int dimensionPixelSize = typedArray.getDimensionPixelSize(67, getResources().getDimensionPixelSize(R.dimen.mtrl_min_touch_target_size));
        if (dimensionPixelSize < 0) {
            throw new IllegalArgumentException("startIconSize cannot be less than 0");
        }
        // Because startIconSize starts at 0, a resolved 48 px sets the minimum width and height to
        // 48, while 0 changes nothing.
        if (dimensionPixelSize != this.startIconSize) {
            this.startIconSize = dimensionPixelSize;
            checkableImageButton.setMinimumWidth(dimensionPixelSize);
            checkableImageButton.setMinimumHeight(dimensionPixelSize);
        }
        if (typedArray.hasValue(68)) {
            ImageView.ScaleType scaleType = Gv.p(typedArray.getInt(68, -1));
            this.startIconScaleType = scaleType;
            checkableImageButton.setScaleType(scaleType);
        }
        captionTextView.setVisibility(View.GONE);
        captionTextView.setId(R.id.textinput_prefix_text);
        captionTextView.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));
        WeakHashMap weakHashMap = ViewCompat.a;
        // Live region 1 is polite, so accessibility services announce changes to the prefix
        // without interrupting.
        captionTextView.setAccessibilityLiveRegion(1);
        // Resource id 0 is used when the appearance attribute is absent.
        captionTextView.setTextAppearance(typedArray.getResourceId(60, 0));
        if (typedArray.hasValue(61)) {
            captionTextView.setTextColor(cacheStore.t(61));
        }
        CharSequence text2 = typedArray.getText(59);
        // An empty or missing prefix is stored as null, which updateVisibility treats as no
        // prefix; the view still receives the raw text.
        this.prefixText = TextUtils.isEmpty(text2) ? null : text2;
        captionTextView.setText(text2);
        // Runs before the children are added, so q() on the text input layout already sees the
        // final visibility.
        updateVisibility();
        addView(checkableImageButton);
        addView(captionTextView);
    }

    /**
     * Returns the width the strip takes before the input text: the icon's measured width plus its
     * end margin when it is visible, plus this layout's and the prefix view's start padding; for
     * example, a 48 px icon with margin 0 and paddings 0 and 0 gives 48.
     */
    public final int getPrefixWidth() {
        View view = this.startIconView;
        int measuredWidth = 0;
        if (view.getVisibility() == View.VISIBLE) {
            measuredWidth = ((ViewGroup.MarginLayoutParams) view.getLayoutParams()).getMarginEnd() + view.getMeasuredWidth();
        }
        WeakHashMap weakHashMap = ViewCompat.a;
        return this.prefixTextView.getPaddingStart() + getPaddingStart() + measuredWidth;
    }

    /**
     * A non-null drawable gets the stored tint through Gv.b, becomes visible, and is then passed
     * to Gv.R with the tint list; null hides the icon and clears its listeners and content
     * description.
     */
    public final void setStartIconDrawable(Drawable drawable) {
        CheckableImageButton checkableImageButton = this.startIconView;
        checkableImageButton.setImageDrawable(drawable);
        if (drawable != null) {
            ColorStateList colorStateList = this.startIconTintList;
            PorterDuff.Mode mode = this.startIconTintMode;
            TextInputLayout textInputLayout = this.textInputLayout;
            Gv.b(textInputLayout, checkableImageButton, colorStateList, mode);
            setStartIconVisible(true);
            Gv.R(textInputLayout, checkableImageButton, this.startIconTintList);
            return;
        }
        setStartIconVisible(false);
        View.OnLongClickListener onLongClickListener = this.startIconLongClickListener;
        checkableImageButton.setOnClickListener(null);
        Gv.Y(checkableImageButton, onLongClickListener);
        this.startIconLongClickListener = null;
        checkableImageButton.setOnLongClickListener(null);
        Gv.Y(checkableImageButton, null);
        if (checkableImageButton.getContentDescription() != null) {
            checkableImageButton.setContentDescription(null);
        }
    }

    /**
     * Acts only when the visibility really changes, so a repeated call with the same value does
     * not recompute padding or call q() again.
     */
    public final void setStartIconVisible(boolean z) {
        CheckableImageButton checkableImageButton = this.startIconView;
        if ((checkableImageButton.getVisibility() == View.VISIBLE) != z) {
            checkableImageButton.setVisibility(z ? View.VISIBLE : View.GONE);
            updatePrefixPadding();
            updateVisibility();
        }
    }

    public final void updatePrefixPadding() {
        EditText editText = this.textInputLayout.g;
        // There is nothing to align to until the layout's edit text is set.
        if (editText == null) {
            return;
        }
        int paddingStart = 0;
        // The prefix copies the EditText's start padding only while the icon is not visible; with
        // the icon shown, the icon provides the offset and the start padding stays 0.
        if (this.startIconView.getVisibility() != View.VISIBLE) {
            WeakHashMap weakHashMap = ViewCompat.a;
            paddingStart = editText.getPaddingStart();
        }
        int compoundPaddingTop = editText.getCompoundPaddingTop();
        int dimensionPixelSize = getContext().getResources().getDimensionPixelSize(R.dimen.material_input_text_to_prefix_suffix_padding);
        CaptionTextView captionTextView = this.prefixTextView;
        int paddingBottom = editText.getCompoundPaddingBottom();
        WeakHashMap weakHashMap2 = ViewCompat.a;
        // Top and bottom follow the EditText's compound padding so the prefix lines up vertically
        // with the input; the end padding is the fixed gap between prefix and text.
        captionTextView.setPaddingRelative(paddingStart, compoundPaddingTop, dimensionPixelSize, paddingBottom);
    }

    public final void updateVisibility() {
        // 8 and 0 are GONE and VISIBLE. The prefix shows only with non-null text while the hint is
        // not hidden, and the strip shows if either child is visible; for example, with the icon
        // gone, prefix "$" and the hint shown, both the prefix and the strip are VISIBLE.
        int i = (this.prefixText == null || this.hintHidden) ? 8 : 0;
        setVisibility((this.startIconView.getVisibility() == View.VISIBLE || i == 0) ? 0 : 8);
        this.prefixTextView.setVisibility(i);
        this.textInputLayout.q();
    }

    @Override // android.widget.LinearLayout, android.view.View
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding is recomputed after every measure, so changes to the EditText's compound padding
        // reach the prefix.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        updatePrefixPadding();
    }
}
