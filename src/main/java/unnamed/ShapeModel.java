/*
 * A shape is described by four corner treatments, four corner sizes and four edge treatments.
 * fromAttributes reads a view's shape-appearance and overlay style ids and hands them to
 * fromStyle. fromStyle layers the overlay on the base style, reads each corner's family and size
 * with shared fallbacks, and fills a ShapeAppearanceBuilder. isRectilinear tests for plain edges,
 * arc corners and four equal sizes. toBuilder copies all twelve fields back into a builder.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

public final class ShapeModel {
  public AppHelpers topLeftCorner;

  public AppHelpers topRightCorner;

  public AppHelpers bottomRightCorner;

  public AppHelpers bottomLeftCorner;

  public CornerRadius topLeftCornerSize;

  public CornerRadius topRightCornerSize;

  public CornerRadius bottomRightCornerSize;

  public CornerRadius bottomLeftCornerSize;

  public ValueParser topEdge;

  public ValueParser rightEdge;

  public ValueParser bottomEdge;

  public ValueParser leftEdge;

  /**
   * Defaults every corner to an ArcEdgeShape with a fixed size of 0 and every edge to a
   * ValueParser(0).
   */
  public ShapeModel() {
    topLeftCorner = new ArcEdgeShape();
    topRightCorner = new ArcEdgeShape();
    bottomRightCorner = new ArcEdgeShape();
    bottomLeftCorner = new ArcEdgeShape();

    topLeftCornerSize = new FixedCornerRadius(0.0F);
    topRightCornerSize = new FixedCornerRadius(0.0F);
    bottomRightCornerSize = new FixedCornerRadius(0.0F);
    bottomLeftCornerSize = new FixedCornerRadius(0.0F);

    topEdge = new ValueParser(0);
    rightEdge = new ValueParser(0);
    bottomEdge = new ValueParser(0);
    leftEdge = new ValueParser(0);
  }

  public static ShapeAppearanceBuilder fromStyle(
      Context context, int shapeAppearanceResId, int shapeAppearanceOverlayResId, FixedCornerRadius defaultCornerSize) {
    Context themedContext = new ContextThemeWrapper(context, shapeAppearanceResId);
    // A non-zero overlay is wrapped on top of the base theme, so its attribute values take
    // precedence over the base style's.
    TypedArray attributes =
        (shapeAppearanceOverlayResId != 0 ? new ContextThemeWrapper(themedContext, shapeAppearanceOverlayResId) : themedContext)
            .obtainStyledAttributes(Styleables.SHAPE_APPEARANCE_ATTRS);
    ShapeAppearanceBuilder builder;
    try {
      // Index 0 holds the shared corner family and index 5 the shared corner size. Each corner's
      // own family (indexes 1 to 4) and size (indexes 6 to 9) fall back to the shared value, which
      // in turn falls back to 0 or defaultCornerSize. For example, with a shared size of 8dp and a
      // top-left size of 50%, top-left becomes relative 0.5 and the other three become 8dp in
      // pixels.
      int cornerFamily = attributes.getInt(0, 0);
      int topLeftCornerFamily = attributes.getInt(3, cornerFamily);
      int topRightCornerFamily = attributes.getInt(4, cornerFamily);
      int bottomRightCornerFamily = attributes.getInt(2, cornerFamily);
      int bottomLeftCornerFamily = attributes.getInt(1, cornerFamily);
      CornerRadius cornerSize = readCornerSize(attributes, 5, defaultCornerSize);
      CornerRadius topLeftCornerSize = readCornerSize(attributes, 8, cornerSize);
      CornerRadius topRightCornerSize = readCornerSize(attributes, 9, cornerSize);
      CornerRadius bottomRightCornerSize = readCornerSize(attributes, 7, cornerSize);
      CornerRadius bottomLeftCornerSize = readCornerSize(attributes, 6, cornerSize);
      builder = new ShapeAppearanceBuilder();
      ShapeAppearanceBuilder.cornerSizeOf(builder.topLeftCorner = ChatUiHelpers.cornerForFamily(topLeftCornerFamily));
      builder.topLeftCornerSize = topLeftCornerSize;
      ShapeAppearanceBuilder.cornerSizeOf(builder.topRightCorner = ChatUiHelpers.cornerForFamily(topRightCornerFamily));
      builder.topRightCornerSize = topRightCornerSize;
      ShapeAppearanceBuilder.cornerSizeOf(builder.bottomRightCorner = ChatUiHelpers.cornerForFamily(bottomRightCornerFamily));
      builder.bottomRightCornerSize = bottomRightCornerSize;
      ShapeAppearanceBuilder.cornerSizeOf(builder.bottomLeftCorner = ChatUiHelpers.cornerForFamily(bottomLeftCornerFamily));
      builder.bottomLeftCornerSize = bottomLeftCornerSize;
    } finally {
      // The TypedArray is recycled even when a read throws. In that case the exception propagates
      // and no builder is returned.
      attributes.recycle();
    }
    return builder;
  }

  public static ShapeAppearanceBuilder fromAttributes(
      Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    // An unset style id reads as 0, and fromStyle skips an overlay of 0. The attribute array is
    // recycled before fromStyle opens its own. The fallback corner size is a fixed 0.
    FixedCornerRadius cornerSize = new FixedCornerRadius(0);
    TypedArray a =
        context.obtainStyledAttributes(attrs, Styleables.SHAPE_APPEARANCE_OVERLAY_ATTRS, defStyleAttr, defStyleRes);
    int shapeAppearanceResId = a.getResourceId(0, 0);
    int shapeAppearanceOverlayResId = a.getResourceId(1, 0);
    a.recycle();
    return fromStyle(context, shapeAppearanceResId, shapeAppearanceOverlayResId, cornerSize);
  }

  /**
   * A dimension value becomes a FixedCornerRadius in whole pixels, converted for the current
   * display. A fraction becomes a RelativeCornerRadius through getFraction(1, 1), so "50%" yields
   * 0.5. A missing value or any other type returns defaultValue.
   */
  public static CornerRadius readCornerSize(TypedArray a, int index, CornerRadius defaultValue) {
    TypedValue value = a.peekValue(index);
    if (value == null) {// doesn't exist in attrs, return default value
      return defaultValue;
    } else {
      if (value.type == TypedValue.TYPE_DIMENSION) {
        return new FixedCornerRadius(
            TypedValue.complexToDimensionPixelSize(
                value.data, a.getResources().getDisplayMetrics()));
      } else if (value.type == TypedValue.TYPE_FRACTION) {
        return new RelativeCornerRadius(value.getFraction(1.0f, 1.0f));
      } else {
        return defaultValue;
      }
    }
  }

  /**
   * Edges must be exactly ValueParser, so a subclass counts as irregular. Sizes are resolved
   * against bounds before being compared with exact float equality, so a relative and a fixed size
   * that resolve to the same number count as equal.
   */
  public final boolean isRectilinear(RectF bounds) {
    boolean allEdgesAreRegular =
        leftEdge.getClass().equals(ValueParser.class) &&
        rightEdge.getClass().equals(ValueParser.class) &&
        topEdge.getClass().equals(ValueParser.class) &&
        bottomEdge.getClass().equals(ValueParser.class);
    float topLeftSize = topLeftCornerSize.getCornerSize(bounds);
    boolean cornerSizesAreEqual =
        topRightCornerSize.getCornerSize(bounds) == topLeftSize &&
        bottomLeftCornerSize.getCornerSize(bounds) == topLeftSize &&
        bottomRightCornerSize.getCornerSize(bounds) == topLeftSize;
    boolean cornersAreArcs =
        topRightCorner instanceof ArcEdgeShape &&
        topLeftCorner instanceof ArcEdgeShape &&
        bottomRightCorner instanceof ArcEdgeShape &&
        bottomLeftCorner instanceof ArcEdgeShape;
    return allEdgesAreRegular && cornerSizesAreEqual && cornersAreArcs;
  }

  public final ShapeAppearanceBuilder toBuilder() {
    // The builder receives the same corner, size and edge objects; none of them is copied.
    ShapeAppearanceBuilder builder = new ShapeAppearanceBuilder(0);
    builder.topLeftCorner = topLeftCorner;
    builder.topRightCorner = topRightCorner;
    builder.bottomRightCorner = bottomRightCorner;
    builder.bottomLeftCorner = bottomLeftCorner;
    builder.topLeftCornerSize = topLeftCornerSize;
    builder.topRightCornerSize = topRightCornerSize;
    builder.bottomRightCornerSize = bottomRightCornerSize;
    builder.bottomLeftCornerSize = bottomLeftCornerSize;
    builder.topEdge = topEdge;
    builder.rightEdge = rightEdge;
    builder.bottomEdge = bottomEdge;
    builder.leftEdge = leftEdge;
    return builder;
  }

  /**
   * Unlike the no-arg constructor, this one leaves all twelve fields null.
   */
  public ShapeModel(int marker) {}
}
