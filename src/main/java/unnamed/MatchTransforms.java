package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.text.MatchResult;

/**
 * Replacements for Regex.replace.
 */
public final class MatchTransforms {
    /** Drops the matched space, e.g. "x + 1" becomes "x+1" where no letter is on both sides. */
    public static final Function1<MatchResult, CharSequence> SPACE_TRANSFORM = match -> "";

    private MatchTransforms() {
    }
}
