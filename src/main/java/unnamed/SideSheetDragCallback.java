/*
 * Supplies the edge-specific geometry a SideSheetBehavior needs for one side: margins, offsets,
 * slide fraction and fling tests, all computed from the behavior's fields n, o, p, q and r and the
 * child view's bounds. Each method switches on side, so one instance consistently answers for a
 * single edge. Offsets for the left edge run from negative values up to an expanded position,
 * while for the right edge they run down from p. The two sides share only the fling-speed rule.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.sidesheet.SideSheetBehavior;

/** Edge-specific offsets and margins for a side sheet: side 0 is the left edge, any other value the right edge. */
public final class SideSheetDragCallback extends SheetEdgeDelegate {
  public final int side;
  public final SideSheetBehavior behavior;

  public SideSheetDragCallback(SideSheetBehavior behavior, int side) {
    this.side = side;
    this.behavior = behavior;
  }

  @Override
  public final boolean isDraggedPastThreshold(View child, float endXVelocity) {
    switch (side) {
      case 0:
        {
          return Math.abs(child.getLeft() + endXVelocity * behavior.n) > 0.5f;
        }
      default:
        {
          return Math.abs(child.getRight() + endXVelocity * behavior.n) > 0.5f;
        }
    }
  }

  @Override
  public final void setEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams, int edge) {
    switch (side) {
      case 0:
        {
          marginLayoutParams.leftMargin = edge;
          break;
        }
      default:
        marginLayoutParams.rightMargin = edge;
    }
  }

  @Override
  public final void setEdgeMarginForOffset(
      ViewGroup.MarginLayoutParams lp, int newOffset, int currentMargin) {
    switch (side) {
      case 0:
        {
          if (newOffset <= behavior.p) {
            lp.leftMargin = currentMargin;
          }
          break;
        }
      default:
        {
          if (newOffset <= behavior.p) {
            lp.rightMargin = behavior.p - newOffset;
          }
        }
    }
  }

  @Override
  public final int getEdgeMargin(ViewGroup.MarginLayoutParams marginLayoutParams) {
    switch (side) {
      case 0:
        return marginLayoutParams.leftMargin;
      default:
        return marginLayoutParams.rightMargin;
    }
  }

  @Override
  public final float computeSlideOffset(int newOffset) {
    switch (side) {
      case 0:
        {
          float hiddenOffset = getHiddenOffset();
          return ((float) newOffset - hiddenOffset) / ((float) getExpandedOffset() - hiddenOffset);
        }
      default:
        {
          return ((float) behavior.p - newOffset)
              / ((float) behavior.p - getExpandedOffset());
        }
    }
  }

  @Override
  public final int getCurrentMargin(ViewGroup.MarginLayoutParams lp) {
    switch (side) {
      case 0:
        return lp.leftMargin;
      default:
        return lp.rightMargin;
    }
  }

  @Override
  public final int getExpandedOffset() {
    switch (side) {
      case 0:
        {
          return Math.max(0, behavior.q + behavior.r);
        }
      default:
        {
          return Math.max(0, behavior.p - behavior.o - behavior.r);
        }
    }
  }

  @Override
  public final int getHiddenOffset() {
    switch (side) {
      case 0:
        {
          return -behavior.o - behavior.r;
        }
      default:
        return behavior.p;
    }
  }

  @Override
  public final int getSettleOffset() {
    switch (side) {
      case 0:
        return behavior.r;
      default:
        return behavior.p;
    }
  }

  @Override
  public final int getMinOffset() {
    switch (side) {
      case 0:
        return -behavior.o;
      default:
        return getExpandedOffset();
    }
  }

  @Override
  public final int getOffsetForView(View view) {
    switch (side) {
      case 0:
        return view.getRight() + behavior.r;
      default:
        return view.getLeft() - behavior.r;
    }
  }

  @Override
  public final int getParentEdge(CoordinatorLayout parent) {
    switch (side) {
      case 0:
        {
          return parent.getLeft();
          }
      default:
        return parent.getRight();
    }
  }

  @Override
  public final int getSwipeDirection() {
    switch (side) {
      case 0:
        {
          return 1;
          }
      default:
        return 0;
    }
  }

  @Override
  public final boolean isMovingTowardEdge(float xVelocity) {
    switch (side) {
      case 0:
        {
          return xVelocity > 0;
        }
      default:
        return xVelocity < 0;
    }
  }

  @Override
  public final boolean isPastHalfway(View child) {
    switch (side) {
      case 0:
        {
          return child.getRight() < (getExpandedOffset() - getHiddenOffset()) / 2;
          }
      default:
        {
          return child.getLeft() > (behavior.p + getExpandedOffset()) / 2;
        }
    }
  }

  @Override
  public final boolean isFlingFastEnough(float xVelocity, float yVelocity) {
    switch (side) {
      case 0:
        {
          return Math.abs(xVelocity) > Math.abs(yVelocity)
              && Math.abs(xVelocity) > 500;
          }
      default:
        {
          return Math.abs(xVelocity) > Math.abs(yVelocity)
              && Math.abs(xVelocity) > 500;
        }
    }
  }
}
