/*
 * Holds the one shared DescriptorKey, created when the class loads.
 */
package unnamed;

public final class DescriptorKeys {
    public static final DescriptorKey key = new DescriptorKey();
}
