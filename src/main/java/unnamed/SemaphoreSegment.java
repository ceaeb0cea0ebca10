/*
 * Segment holding an AtomicReferenceArray of cells whose length is YK.f, the same count that f()
 * reports to the superclass; the constructor passes its three arguments on to OK.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends OK {
    public final AtomicReferenceArray cells;

    public SemaphoreSegment(long j, SemaphoreSegment semaphoreSegment, int i) {
        super(j, semaphoreSegment, i);
        this.cells = new AtomicReferenceArray(YK.f);
    }

    @Override // unnamed.OK
    public final int f() {
        return YK.f;
    }

    /**
     * Stores YK.e in cell i and only then calls h(), so h runs after the write.
     */
    @Override // unnamed.OK
    public final void g(int i, CoroutineContext coroutineContext) {
        AesGcmSivVariant aesGcmSivVariant = YK.e;
        this.cells.set(i, aesGcmSivVariant);
        h();
    }

    @Override
    public final String toString() {
        // The id shown is the superclass field f.
        return "SemaphoreSegment[id=" + this.f + ", hashCode=" + hashCode() + ']';
    }
}
