package unnamed;

public abstract class ArrayBuilder {
    public abstract int size();

    public abstract void ensureCapacity(int capacity);

    /**
     * Returns the accumulated result array.
     *
     * The size of the returned array is always equal to [size], so that
     * `toArray().length == size()`. This may require an additional allocation and copy. If the [size] is zero, an empty array is returned.
     */
    public abstract Object toArray();

    /**
     * Requests capacity for one more element than size() holds. It does not change size itself.
     */
    public static void increment(ArrayBuilder builder) {
        builder.ensureCapacity(builder.size() + 1);
    }

}
