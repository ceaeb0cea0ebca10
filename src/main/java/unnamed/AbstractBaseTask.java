package unnamed;

/**
 * Declares no members of its own; everything comes from ParametersBase.
 */
public abstract class AbstractBaseTask extends ParametersBase {
}
