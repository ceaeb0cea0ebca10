/*
 * Wraps a chat session as a DiffItem, and two values are equal when their sessions are equal by
 * ChatSession.equals.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SessionValue extends DiffItem {
    public final ChatSession session;

    public SessionValue(ChatSession session) {
        this.session = session;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SessionValue)) {
            return false;
        }
        SessionValue sessionValue = (SessionValue) other;
        return Intrinsics.areEqual((Object) this.session, (Object) sessionValue.session);
    }

    @Override
    public final int hashCode() {
        // Hashes by the session id alone, so sessions that compare equal need the same id for
        // hash-based lookups to match.
        return Long.hashCode(this.session.id);
    }

    @Override
    public final String toString() {
        return "Session(session=" + this.session + ')';
    }
}
