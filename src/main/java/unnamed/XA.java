/*
 * Builds and updates a MaterialButton's background as a RippleDrawable. e() makes two oB layers
 * from shape b and stacks them, lower first, in an InsetDrawable inset by c, e, d and f. It wraps
 * that stack with ripple colors from l and mask m. a() and b() read layers back out of the ripple
 * held in s. c() pushes a new shape to every layer found, d() changes the vertical insets, and f()
 * reapplies h, k and the surface colour without rebuilding.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.button.MaterialButton;
import com.galrenor.R;

import java.util.WeakHashMap;

public final class XA {
    /**
     * The button whose background this builds; e() installs the ripple on it.
     */
    public final MaterialButton a;
    /**
     * Shape given to every oB layer that e() creates; c() replaces it and updates the existing
     * layers.
     */
    public DL b;
    public int d;
    public int c;
    /**
     * Never read in the methods shown here.
     */
    public int g;
    public ColorStateList k;
    public ColorStateList j;
    public PorterDuff.Mode i;
    public ColorStateList l;
    /**
     * When true, the lower layer takes the theme's colorSurface; otherwise it is transparent (0).
     */
    public boolean q;
    public boolean n;
    /**
     * The ripple built by e(); a() and b() return null until it exists.
     */
    public RippleDrawable s;
    public oB m;
    /**
     * Handed to the main layer's l() at the end of e().
     */
    public int t;
    public int h;
    /**
     * Top inset, paired with f as the bottom inset; c and d are the left and right insets of the
     * InsetDrawable.
     */
    public int e;
    public int f;
    /**
     * When true, d() stores the new insets but does not rebuild the background.
     */
    public boolean o;
    public boolean p;
    public boolean r;

    /**
     * n, o and p start false, r starts true, and s stays null until e() runs.
     */
    public XA(MaterialButton a, DL b) {
        n = false;
        o = false;
        p = false;
        r = true;
        this.a = a;
        this.b = b;
    }

    /**
     * Returns the ripple's second layer, or its third when there are more than two. It returns
     * null when s is null or has at most one layer.
     */
    public final RippleMaskDrawable a() {
        LayerDrawable layerDrawable = this.s;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 1) {
            if (this.s.getNumberOfLayers() > 2) {
                return (RippleMaskDrawable) this.s.getDrawable(2);
            }
            return (RippleMaskDrawable) this.s.getDrawable(1);
        }
        return null;
    }

    /**
     * Digs into the inset stack at ripple layer 0. surface true gives the lower layer (index 0)
     * and false gives the upper one (index 1). It returns null before e() has built s.
     */
    public final oB b(boolean surface) {
        LayerDrawable layerDrawable = this.s;
        if (layerDrawable != null && layerDrawable.getNumberOfLayers() > 0) {
            return (oB) ((LayerDrawable) ((InsetDrawable) this.s.getDrawable(0)).getDrawable()).getDrawable(!surface ? 1 : 0);
        }
        return null;
    }

    /**
     * Each layer is updated only if it exists, so calling this before e() just stores the shape
     * for the next build.
     */
    public final void c(DL shapeAppearance) {
        this.b = shapeAppearance;
        if (b(false) != null) {
            b(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (b(true) != null) {
            b(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (a() != null) {
            a().setShapeAppearanceModel(shapeAppearance);
        }
    }

    /**
     * Shifts padding by the change in each inset so the content keeps its place. For example, an
     * old top of 4, a new top of 10 and top padding 12 give 12 + 10 - 4 = 18. When o is set, the
     * new insets apply only at the next e().
     */
    public final void d(int top, int bottom) {
        WeakHashMap weakHashMap = UR.a;
        MaterialButton materialButton = this.a;
        int paddingStart = materialButton.getPaddingStart();
        int paddingTop = materialButton.getPaddingTop();
        int paddingEnd = materialButton.getPaddingEnd();
        int paddingBottom = materialButton.getPaddingBottom();
        int oldTop = this.e;
        int oldBottom = this.f;
        this.f = bottom;
        this.e = top;
        if (!this.o) {
            e();
        }
        materialButton.setPaddingRelative(paddingStart, paddingTop + top - oldTop, paddingEnd, paddingBottom + bottom - oldBottom);
    }

    /**
     * Rebuilds all layers from the current fields and installs the new ripple on the button,
     * replacing s and m.
     */
    public final void e() {
        oB materialShapeDrawable = new oB(this.b);
        MaterialButton materialButton = this.a;
        materialShapeDrawable.j(materialButton.getContext());
        Gm.h(materialShapeDrawable, this.j);
        PorterDuff.Mode mode = this.i;
        if (mode != null) {
            Gm.i(materialShapeDrawable, mode);
        }
        float f = this.h;
        ColorStateList colorStateList = this.k;
        // The upper layer's state takes h as its scale and k as its tint list. onStateChange runs
        // only when the tint list reference changes.
        materialShapeDrawable.d.scale = f;
        materialShapeDrawable.invalidateSelf();
        ShapeState shapeState = materialShapeDrawable.d;
        if (shapeState.tintList != colorStateList) {
            shapeState.tintList = colorStateList;
            materialShapeDrawable.onStateChange(materialShapeDrawable.getState());
        }
        oB materialShapeDrawable2 = new oB(this.b);
        // The lower layer's tint starts at 0 and then gets a tint list of colorSurface or 0,
        // depending on n.
        materialShapeDrawable2.setTint(0);
        float f2 = this.h;
        int color = this.n ? CloseableKt.getColor(materialButton, R.attr.colorSurface) : 0;
        materialShapeDrawable2.d.scale = f2;
        materialShapeDrawable2.invalidateSelf();
        ColorStateList valueOf = ColorStateList.valueOf(color);
        ShapeState shapeState2 = materialShapeDrawable2.d;
        if (shapeState2.tintList != valueOf) {
            shapeState2.tintList = valueOf;
            materialShapeDrawable2.onStateChange(materialShapeDrawable2.getState());
        }
        this.m = new oB(this.b);
        Gm.g(this.m, -1);
        ColorStateList rippleColors = AnimatorUtils.sanitizeColor(this.l);
        // Lower layer first, so the upper one draws over it. Insets are left c, top e, right d,
        // bottom f.
        InsetDrawable insetDrawable = new InsetDrawable(new LayerDrawable(new Drawable[]{materialShapeDrawable2, materialShapeDrawable}), this.c, this.e, this.d, this.f);
        oB materialShapeDrawable3 = this.m;
        RippleDrawable rippleDrawable = new RippleDrawable(rippleColors, insetDrawable, materialShapeDrawable3);
        this.s = rippleDrawable;
        materialButton.setInternalBackground(rippleDrawable);
        // Reads back the just-built upper layer, which gets t and the button's current drawable
        // state so it matches the button at once.
        oB backgroundLayer = b(false);
        if (backgroundLayer != null) {
            backgroundLayer.l(this.t);
            backgroundLayer.setState(materialButton.getDrawableState());
        }
    }

    /**
     * Reapplies h and k to the upper layer and the surface colour to the lower one in place. It
     * does nothing before e() has built the layers, and the lower layer is updated only when the
     * upper one exists.
     */
    public final void f() {
        int i;
        oB backgroundLayer = b(false);
        oB backgroundLayer2 = b(true);
        if (backgroundLayer != null) {
            float f = this.h;
            ColorStateList colorStateList = this.k;
            backgroundLayer.d.scale = f;
            backgroundLayer.invalidateSelf();
            ShapeState shapeState = backgroundLayer.d;
            if (shapeState.tintList != colorStateList) {
                shapeState.tintList = colorStateList;
                backgroundLayer.onStateChange(backgroundLayer.getState());
            }
            if (backgroundLayer2 != null) {
                float f2 = this.h;
                if (this.n) {
                    i = CloseableKt.getColor(this.a, R.attr.colorSurface);
                } else {
                    i = 0;
                }
                backgroundLayer2.d.scale = f2;
                backgroundLayer2.invalidateSelf();
                // valueOf runs on every call, so the reference comparison below decides whether
                // onStateChange fires.
                ColorStateList valueOf = ColorStateList.valueOf(i);
                ShapeState shapeState2 = backgroundLayer2.d;
                if (shapeState2.tintList != valueOf) {
                    shapeState2.tintList = valueOf;
                    backgroundLayer2.onStateChange(backgroundLayer2.getState());
                }
            }
        }
    }
}
