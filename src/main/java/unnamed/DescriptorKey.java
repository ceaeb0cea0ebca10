package unnamed;

/** Key of one schema entry cached per serial descriptor. */
public final class DescriptorKey {
}
