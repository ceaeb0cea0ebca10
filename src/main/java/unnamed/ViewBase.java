/*
 * Abstract class that adds no members to cw.
 */
package unnamed;

public abstract class ViewBase extends cw {
}
