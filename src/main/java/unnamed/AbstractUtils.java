package unnamed;

public abstract class AbstractUtils extends Intrinsics {
}
