/*
 * A data-free subtype of ChatUiHelpers; it adds no fields or methods.
 */
package unnamed;

public final class Loading extends ChatUiHelpers {
}
