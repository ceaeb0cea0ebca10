/*
 * Holds a Logger named after this class and a shared AtomicBoolean that starts false.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public abstract class LogHolder {
   public static final Logger logger = Logger.getLogger(LogHolder.class.getName());
   public static final AtomicBoolean warned = new AtomicBoolean(false);
}
