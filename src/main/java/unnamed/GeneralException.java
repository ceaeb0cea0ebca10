/*
 * An abstract checked exception type that adds no members to Exception.
 */
package unnamed;

public abstract class GeneralException extends Exception {
}
