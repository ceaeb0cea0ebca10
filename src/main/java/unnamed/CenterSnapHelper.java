/*
 * Keeps the RecyclerView child nearest the middle of the padded viewport centered.
 * attachToRecyclerView installs this helper as the fling listener and flingListener as a scroll
 * listener, then snaps at once. snapToTargetExistingView picks a child through findSnapView and
 * findCenterView, measures its offset through calculateDistanceToFinalSnap and distanceToCenter,
 * and smooth-scrolls by that offset. OrientationHelpers are cached and rebuilt whenever a
 * different LayoutManager is passed.
 */
package unnamed;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.LayoutManager;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;

/**
 * A {@link SnapHelper} implementation that snaps RecyclerView items to the center of the
 * RecyclerView.
 */
public class CenterSnapHelper extends SnapHelper {

  /**
   * Null while detached; snapToTargetExistingView returns early in that state.
   */
  public RecyclerView recyclerView;
  /**
   * Cached per LayoutManager instance, and so is verticalHelper; the getters below replace them
   * when the layout manager changes.
   */
  public OrientationHelper horizontalHelper;
  public OrientationHelper verticalHelper;

  /**
   * Added to the attached view and removed from the previous one; the fling listener slot holds
   * this helper itself.
   */
  public final ScrollStateListener flingListener =
      new ScrollStateListener(this);

  public final void attachToRecyclerView(RecyclerView recyclerView) {
    // Attaching the same view again is a no-op, so listeners are never registered twice.
    if (this.recyclerView == recyclerView) {
      return;
    }
    if (this.recyclerView != null) {
      this.recyclerView.removeOnScrollListener(flingListener);
      this.recyclerView.setOnFlingListener(null);
    }

    this.recyclerView = recyclerView;

    if (this.recyclerView != null) {
      // A RecyclerView holds only one OnFlingListener, so an existing one makes attaching fail.
      if (this.recyclerView.getOnFlingListener() != null) {
        throw new IllegalStateException("An instance of OnFlingListener already set.");
      }

      this.recyclerView.addOnScrollListener(flingListener);

      this.recyclerView.setOnFlingListener(this);
      Scroller unused = new Scroller(this.recyclerView.getContext(), new DecelerateInterpolator());
      // Centers whatever is laid out now, without waiting for a scroll.
      snapToTargetExistingView();
    }
  }

  public final int[] calculateDistanceToFinalSnap(
      LayoutManager layoutManager, View targetView) {
    // out[0] is the x offset and out[1] is the y offset. An axis that cannot scroll gets 0, so
    // smoothScrollBy moves only along scrollable axes.
    int[] out = new int[2];
    if (layoutManager.canScrollHorizontally()) {
      out[0] = distanceToCenter(targetView, getHorizontalHelper(layoutManager));
    } else {
      out[0] = 0;
    }

    if (layoutManager.canScrollVertically()) {
      out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager));
    } else {
      out[1] = 0;
    }
    return out;
  }

  public View findSnapView(LayoutManager layoutManager) {
    // When both axes scroll, the vertical one decides; when neither scrolls, there is no snap
    // view.
    if (layoutManager.canScrollVertically()) {
      return findCenterView(layoutManager, getVerticalHelper(layoutManager));
    } else if (layoutManager.canScrollHorizontally()) {
      return findCenterView(layoutManager, getHorizontalHelper(layoutManager));
    }
    return null;
  }

  // No fling target: a fling is left to the scroll, and the view snaps once it comes to rest.
  @Override
  public int findTargetSnapPosition(LayoutManager layoutManager, int velocityX, int velocityY) {
    return RecyclerView.NO_POSITION;
  }

  /**
   * Orientation 0 requests a horizontal helper and 1 a vertical one.
   */
  public final OrientationHelper getHorizontalHelper(LayoutManager layoutManager) {
    if (horizontalHelper == null || (LayoutManager) horizontalHelper.getLayoutManager() != layoutManager) {
      horizontalHelper = OrientationHelper.createOrientationHelper(layoutManager, 0);
    }
    return horizontalHelper;
  }

  public final OrientationHelper getVerticalHelper(LayoutManager layoutManager) {
    if (verticalHelper == null || (LayoutManager) verticalHelper.getLayoutManager() != layoutManager) {
      verticalHelper = OrientationHelper.createOrientationHelper(layoutManager, 1);
    }
    return verticalHelper;
  }

  /**
   * A child starting at 100 with width 200 has its center at 200. With padding start 0 and space
   * 600 the container center is 300, so the result is -100 and scrolling by -100 moves the child
   * to the center.
   */
  public static int distanceToCenter(View targetView, OrientationHelper helper) {
    final int childStart = helper.getDecoratedStart(targetView);
    final int childCenter = childStart + (helper.getDecoratedMeasurement(targetView) / 2);
    final int containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
    return childCenter - containerCenter;
  }

  public static View findCenterView(
      LayoutManager layoutManager, OrientationHelper helper) {
    int childCount = layoutManager.getChildCount();
    if (childCount == 0) {
      return null;
    }

    View closestChild = null;
    final int containerCenter = helper.getStartAfterPadding() + (helper.getTotalSpace() / 2);
    // With the start at Integer.MAX_VALUE, the first child always wins at first, and the strict
    // less-than below keeps the earliest child on a tie.
    int absClosest = Integer.MAX_VALUE;

    for (int i = 0; i < childCount; i++) {
      final View child = layoutManager.getChildAt(i);
      final int childCenter = helper.getDecoratedStart(child) + (helper.getDecoratedMeasurement(child) / 2);
      final int absDistance = Math.abs(childCenter - containerCenter);

      if (absDistance < absClosest) {
        absClosest = absDistance;
        closestChild = child;
      }
    }
    return closestChild;
  }

  public final void snapToTargetExistingView() {
    if (recyclerView == null) {
      return;
    }
    LayoutManager layoutManager = recyclerView.getLayoutManager();
    if (layoutManager == null) {
      return;
    }
    View snapView = findSnapView(layoutManager);
    if (snapView == null) {
      return;
    }
    int[] snapDistance = calculateDistanceToFinalSnap(layoutManager, snapView);
    // A child that is already centered gives {0, 0}, and no scroll is started.
    if (snapDistance[0] != 0 || snapDistance[1] != 0) {
      recyclerView.smoothScrollBy(snapDistance[0], snapDistance[1]);
    }
  }
}
