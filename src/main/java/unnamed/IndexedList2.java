/*
 * Abstract list base whose size delegates to sizeOf; subclasses supply sizeOf and getAt.
 */
package unnamed;

import java.util.AbstractList;
import java.util.List;

public abstract class IndexedList2 extends AbstractList implements List, kotlin.jvm.internal.markers.KMappedMarker {

    @Override
    public final Object remove(int index) {
        return getAt(index);
    }

    @Override
    public final int size() {
        return sizeOf();
    }

    public abstract int sizeOf();

    public abstract Object getAt(int index);
}
