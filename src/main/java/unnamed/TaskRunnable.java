package unnamed;

import kotlin.jvm.functions.Function0;

/** Runs an action later on a view's thread (kind 20: the captcha's success step). */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Function0 action;

    public TaskRunnable(int kind, Function0 action) {
        this.kind = kind;
        this.action = action;
    }

    @Override
    public void run() {
        action.invoke();
    }
}
