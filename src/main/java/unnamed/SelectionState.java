/*
 * Plain mutable record of two selection indices and focus and active flags.
 */
package unnamed;

public final class SelectionState
{
	public int startIndex;

	public int endIndex;

	public boolean hasFocus;

	public boolean isActive;
}
