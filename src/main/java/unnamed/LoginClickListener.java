package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.galrenor.drawing.DrawActivity;
import com.galrenor.login.LoginActivity;
import com.galrenor.subscription.SubscriptionActivity;

/**
 * Action of a recognition-limit dialog button on the drawing screen: kind 0 (a guest) opens the
 * sign-in screen, kind 1 (the free plan) the plans.
 */
public final class LoginClickListener implements Runnable, DialogInterface.OnClickListener {
    public final DrawActivity activity;
    public final int kind;

    public LoginClickListener(DrawActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** The sign-in button of the subscription screen's login-required dialog (ActionHandler). */
    public SubscriptionActivity subscriptionActivity;
    public BoundaryFactory billingHandler;

    public LoginClickListener(BoundaryFactory billingHandler, SubscriptionActivity activity) {
        this(null, 2);
        this.billingHandler = billingHandler;
        this.subscriptionActivity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        subscriptionActivity.startActivity(new Intent(subscriptionActivity, LoginActivity.class));
    }

    @Override
    public void run() {
        DrawActivity activity = this.activity;
        Class<?> target = this.kind == 0 ? LoginActivity.class : SubscriptionActivity.class;
        activity.startActivity(new Intent(activity, target));
    }
}
