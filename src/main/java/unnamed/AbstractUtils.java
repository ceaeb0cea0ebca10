package unnamed;

// Its superclass was Kotlin's Intrinsics (merged by the shrinker), which has only a private constructor.
public abstract class AbstractUtils {
}
