package unnamed;

import android.graphics.Path;

/**
 * A finished stroke of DrawingView2: its path, the paint it was drawn with, when it was finished
 * (System.nanoTime, to tell which canvas changed last) and whether it was an eraser stroke.
 */
public final class Stroke {
    public final Path path;
    public final PaintSnapshot snapshot;
    public final long timestamp;
    public final boolean eraser;

    public Stroke(Path path, PaintSnapshot snapshot, long timestamp, boolean eraser) {
        this.path = path;
        this.snapshot = snapshot;
        this.timestamp = timestamp;
        this.eraser = eraser;
    }
}
