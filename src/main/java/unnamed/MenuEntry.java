package unnamed;

/** A menu provider registered with a toolbar. */
public class MenuEntry {
    public final Provider a;

    public MenuEntry(Provider a) {
        this.a = a;
    }

    /** True when the provider handled the click. */
    public interface Provider {
        boolean areAnyMenusShown();
    }
}
