/*
 * Immutable pair of an action list and an expression text, compared by value. Two instances are
 * equal when both fields are equal, and the hash and string forms are built from the same two
 * fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Choice extends MathUtil {

    public final List actions;
    public final String expressionText;

    public Choice(List actions, String expressionText) {
        this.actions = actions;
        this.expressionText = expressionText;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Choice)) {
            return false;
        }
        Choice choice = (Choice) other;
        // areEqual tolerates null fields, but hashCode calls methods on both, so both must be
        // non-null once instances go into hashed collections.
        return Intrinsics.areEqual(this.actions, choice.actions) && Intrinsics.areEqual(this.expressionText, choice.expressionText);
    }

    @Override
    public final int hashCode() {
        // Combines as actions.hashCode() * 31 + expressionText.hashCode(); for example, hashes 2
        // and 5 give 67, and int overflow wraps silently.
        int hash = this.actions.hashCode() * 31;
        return this.expressionText.hashCode() + hash;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Choice(actions=");
        sb.append(this.actions);
        sb.append(", expressionText=");
        return sb.append(this.expressionText).append(')').toString();
    }
}
