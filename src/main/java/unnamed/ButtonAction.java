package unnamed;

import java.util.Objects;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An immutable pair: a label, key or corner first and its value, action or point second. Callers
 * read the first as text or corner and the second as point; invoking it runs the second when that
 * is an action.
 */
public final class ButtonAction implements Function0<Unit> {
    public final Object text;
    public final Object corner;
    public final Object point;

    public ButtonAction(Object first, Object second) {
        this.text = first;
        this.corner = first;
        this.point = second;
    }

    @Override
    public Unit invoke() {
        Object action = point;
        if (action instanceof Function0) {
            ((Function0<?>) action).invoke();
        } else if (action instanceof Runnable) {
            ((Runnable) action).run();
        }
        return Unit.INSTANCE;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ButtonAction)) {
            return false;
        }
        ButtonAction that = (ButtonAction) other;
        return Objects.equals(text, that.text) && Objects.equals(point, that.point);
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(text) * 31 + Objects.hashCode(point);
    }

    @Override
    public String toString() {
        return "(" + text + ", " + point + ")";
    }
}
