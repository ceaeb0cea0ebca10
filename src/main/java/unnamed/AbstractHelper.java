package unnamed;

// Its superclass was Kotlin's Intrinsics under another name (merged by the shrinker), which has only a private constructor.
public abstract class AbstractHelper {
}
