package unnamed;

/** What an enum's descriptor needs: the names of its entries, in declaration order. */
public class EnumTypeInfo {
    public final String[] entryNames;

    public EnumTypeInfo(String[] entryNames) {
        this.entryNames = entryNames;
    }
}
