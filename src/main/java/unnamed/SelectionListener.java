/*
 * Abstract callback whose onChanged receives a set of items.
 */
package unnamed;

import java.util.Set;

public abstract class SelectionListener {
   public abstract void onChanged(Set items);
}
