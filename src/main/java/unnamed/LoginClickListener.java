package unnamed;

import android.content.Intent;

import com.galrenor.drawing.DrawActivity;
import com.galrenor.login.LoginActivity;
import com.galrenor.subscription.SubscriptionActivity;

/**
 * Action of a recognition-limit dialog button on the drawing screen: kind 0 (a guest) opens the
 * sign-in screen, kind 1 (the free plan) the plans.
 */
public final class LoginClickListener implements Runnable {
    public final DrawActivity activity;
    public final int kind;

    public LoginClickListener(DrawActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        DrawActivity activity = this.activity;
        Class<?> target = this.kind == 0 ? LoginActivity.class : SubscriptionActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
