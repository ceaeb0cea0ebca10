/*
 * An abstract subclass of ChatUiHelpers that adds no members of its own.
 */
package unnamed;

public abstract class AtomicHelperBase extends ChatUiHelpers {
}
