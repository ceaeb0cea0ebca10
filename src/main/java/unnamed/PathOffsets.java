/*
 * Walks anchor dependency graphs across barriers to find the smallest and largest offset reachable
 * from an anchor. Both methods stop at anchors owned by a BarrierAnchorRun and follow only
 * dependencies owned by other barriers. When a walk reaches the far side of its barrier, it also
 * crosses the barrier by its size.
 */
package unnamed;

import java.util.ArrayList;

public final class PathOffsets {

    public Barrier first;

    public ArrayList members;

    public static long minOffset(Anchor anchor, long offset) {
        Barrier barrier = anchor.owner;
        // Anchors in a BarrierAnchorRun end the walk and return the offset unchanged.
        if (barrier instanceof BarrierAnchorRun) {
            return offset;
        }
        int size = anchor.dependencies.size();
        long result = offset;
        for (int i = 0; i < size; i++) {
            Linkable linkable = (Linkable) anchor.dependencies.get(i);
            if (linkable instanceof Anchor) {
                Anchor anchor2 = (Anchor) linkable;
                // Dependencies in the same barrier are not followed here; the barrier crossing
                // below covers them.
                if (anchor2.owner != barrier) {
                    result = Math.min(result, minOffset(anchor2, anchor2.offset + offset));
                }
            }
        }
        if (anchor == barrier.end) {
            long barrierSize = barrier.size();
            Anchor start = barrier.start;
            // Crossing from end to start: with offset 100, barrier size 30 and start.offset 10,
            // the start's graph is searched from 70, and 70 - 10 = 60 is also a candidate.
            return Math.min(Math.min(result, minOffset(start, offset - barrierSize)), (offset - barrierSize) - start.offset);
        }
        return result;
    }

    public static long maxOffset(Anchor anchor, long offset) {
        Barrier barrier = anchor.owner;
        if (barrier instanceof BarrierAnchorRun) {
            return offset;
        }
        int size = anchor.dependencies.size();
        long result = offset;
        for (int i = 0; i < size; i++) {
            Linkable linkable = (Linkable) anchor.dependencies.get(i);
            if (linkable instanceof Anchor) {
                Anchor anchor2 = (Anchor) linkable;
                if (anchor2.owner != barrier) {
                    result = Math.max(result, maxOffset(anchor2, anchor2.offset + offset));
                }
            }
        }
        if (anchor != barrier.start) {
            return result;
        }
        long barrierSize = barrier.size();
        Anchor end = barrier.end;
        long endOffset = offset + barrierSize;
        // Crossing from start to end: with offset 20, size 30 and end.offset -5, endOffset is 50
        // and the extra candidate is 50 - (-5) = 55.
        return Math.max(Math.max(result, maxOffset(end, endOffset)), endOffset - end.offset);
    }
}
