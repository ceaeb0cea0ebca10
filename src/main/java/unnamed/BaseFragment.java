package unnamed;

/** Base class of SelectionAdapter; declares no members of its own. */
public abstract class BaseFragment {
}
