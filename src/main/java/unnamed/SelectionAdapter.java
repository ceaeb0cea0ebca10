/*
 * BaseFragment base that holds selected keys in insertion order, without duplicates.
 */
package unnamed;

import java.util.LinkedHashSet;

public abstract class SelectionAdapter extends BaseFragment {
    public final LinkedHashSet selectedKeys = new LinkedHashSet<>();
}
