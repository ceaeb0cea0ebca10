package unnamed;

import com.google.crypto.tink.Parameters;

/**
 * Declares no members of its own; everything comes from Parameters.
 */
public abstract class AbstractBaseTask extends Parameters {
}
