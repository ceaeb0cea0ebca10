/*
 * Abstract base, marked RandomAccess, that requires subclasses to implement setProgress(float).
 */
package unnamed;

import java.util.RandomAccess;

public abstract class AbstractFloatList extends BaseFloatList implements RandomAccess, FloatListInterface {

    public abstract void setProgress(float progress);
}
