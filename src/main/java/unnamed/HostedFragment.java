package unnamed;

/** A fragment as its manager sees it. */
public class HostedFragment {
    public FragmentStore manager = new FragmentStore();

    public FragmentStore getManager() {
        return manager;
    }
}
