/*
 * Abstract subclass of KtUtils that declares no members of its own.
 */
package unnamed;

public abstract class BaseKtUtils extends KtUtils {}
