/*
 * Adapts either a Vb map or a Xb set to the qx contract by switching on kind in every method, so
 * one class serves both collection forms. Map entries are read from Vb's flat array e, where entry
 * n's key sits at slot 2n and its value at 2n+1. Set elements sit at their own index in Xb's e.
 * Map-only operations throw UnsupportedOperationException for the set form.
 */
package unnamed;

import java.util.Map;

public final class CollectionWrapper extends qx {
    // 0: target is a Vb map; any other value: target is a Xb set
    public final int kind;
    public final Object target;

    public CollectionWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final int e() {
        switch (kind) {
            case 0: return ((Vb) target).f;
            default: return ((Xb) target).f;
        }
    }

    @Override
    public final int f(Object key) {
        switch (kind) {
            case 0: return ((Vb) target).e(key);
            default: return ((Xb) target).indexOf(key);
        }
    }

    @Override
    public final int g(Object value) {
        switch (kind) {
            case 0: return ((Vb) target).g(value);
            default: return ((Xb) target).indexOf(value);
        }
    }

    @Override
    public final Object c(int index, int offset) {
        switch (kind) {
            // offset picks the key (0) or the value (1) in the map form; for example index 3 with
            // offset 1 reads slot 7. The set form ignores offset.
            case 0: return ((Vb) target).e[(index << 1) + offset];
            default: return ((Xb) target).e[index];
        }
    }

    @Override
    public final Map d() {
        switch (kind) {
            case 0: return (Vb) target;
            default: throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public final void h(Object key, Object value) {
        switch (kind) {
            case 0: ((Vb) target).put(key, value); break;
            // A set has no separate value, so only the key is added.
            default: ((Xb) target).add(key); break;
        }
    }

    @Override
    public final Object j(int index, Object value) {
        switch (kind) {
            case 0: {
                Object[] array = ((Vb) target).e;
                // Replaces the value in place in the backing array and returns the previous one;
                // the key at slot 2n is left unchanged.
                int valueIndex = (index << 1) + 1;
                Object old = array[valueIndex];
                array[valueIndex] = value;
                return old;
            }
            default: throw new UnsupportedOperationException("not a map");
        }
    }

    @Override
    public final void i(int index) {
        switch (kind) {
            case 0: ((Vb) target).i(index); break;
            default: ((Xb) target).j(index); break;
        }
    }

    @Override
    public final void b() {
        switch (kind) {
            case 0: ((Vb) target).clear(); break;
            default: ((Xb) target).clear(); break;
        }
    }
}
