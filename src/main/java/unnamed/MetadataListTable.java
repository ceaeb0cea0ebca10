package unnamed;

/** The root flatbuffer table listing every emoji. */
public final class MetadataListTable extends BufferTable {
}
