/*
 * Drives the login screen along the user's path: launcher, drawer profile item, account screen,
 * then its login button, with a local server from Launch answering the app's requests. Each test
 * opens the screen with openLogin and fills the fields with submit. It then checks toasts, stored
 * preferences, the API key held by SubscriptionManager and whether the screen finishes. setUp
 * starts the server before any screen opens; tearDown stops it and restores the night mode,
 * because the theme toggle changes a process-wide default.
 */
package com.galrenor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.account.AccountActivity;
import com.galrenor.account.Launch;
import com.galrenor.solver.MainActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;
import unnamed.AppUtils;
import unnamed.CaptchaDialog;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/** The login screen opened from the drawer's account screen, against the stand-in service. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    /**
     * Started fresh for each test; tests change its app state directly (registered accounts, the
     * verification flag, captcha answers).
     */
    private StandInServer server;
    private Context context;
    /**
     * Kept so tests can still act on the account screen after login closes, for logout and for the
     * verification check.
     */
    private AccountActivity account;

    @Before
    public void setUp() throws Exception {
        server = Launch.server();
        context = ApplicationProvider.getApplicationContext();
    }

    @After
    public void tearDown() {
        // setDefaultNightMode is global to the process, so dark mode left on here would carry into
        // later tests.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        Launch.stop(server);
    }

    /**
     * account is assigned as a side effect here, so openLogin must run before any test touches
     * account.
     */
    private ActivityController<LoginActivity> openLogin() {
        MainActivity main = Launch.launcher();
        main.findViewById(R.id.profile_item).performClick();
        account = Launch.follow(main, AccountActivity.class);
        account.loginButton.performClick();
        return Launch.open(account, LoginActivity.class);
    }

    /**
     * Returns the id of the view the button is constrained below; tests use it to see which button
     * the mode switch moved under the password field.
     */
    private static int below(View view) {
        return ((ConstraintLayout.LayoutParams) view.getLayoutParams()).topToBottom;
    }

    /**
     * Clicks whichever button is primary in the current mode; Launch.settle then lets the request
     * and its callbacks finish before anything is asserted.
     */
    private static void submit(LoginActivity login, String email, String password) {
        login.binding.emailEditText.setText(email);
        login.binding.passwordEditText.setText(password);
        (login.getShowLogin() ? login.binding.loginButton : login.binding.registerButton).performClick();
        Launch.settle();
    }

    // The mode switch moves the buttons, the theme toggles, skip goes on as a guest.
    @Test
    public void switchModesToggleThemeAndSkip() {
        LoginActivity login = openLogin().get();
        assertEquals(login.getString(R.string.login), login.binding.loginButton.getText().toString());
        // In login mode the login button sits directly under the password layout.
        assertEquals(R.id.password_input_layout, below(login.binding.loginButton));

        // In login mode this click switches to registration instead of submitting. Afterwards the
        // register button takes the slot under the password field and the login button drops below
        // the sign-in button.
        login.binding.registerButton.performClick();
        assertEquals(login.getString(R.string.create_account), login.binding.welcomeText.getText().toString());
        assertEquals(login.getString(R.string.register), login.binding.registerButton.getText().toString());
        assertEquals(R.id.password_input_layout, below(login.binding.registerButton));
        assertEquals(R.id.yandex_sign_in_button, below(login.binding.loginButton));
        login.binding.toggleModeText.performClick();
        // The toggle text switches back to login mode.
        assertTrue(login.getShowLogin());

        // The toggle stores the theme choice in the app's preferences and sets the night mode
        // globally.
        login.binding.themeToggleButton.performClick();
        assertEquals("dark", AppUtils.getPrefs(login).getString("app_theme", null));
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertEquals(login.getString(R.string.dark_theme_enabled), ShadowToast.getTextOfLatestToast());

        login.binding.skipButton.performClick();
        // Skipping without an account leaves the guest tier and closes the screen.
        assertEquals(OcrLimitType.GUEST, SubscriptionManager.instance.getTier(login));
        assertTrue(login.isFinishing());
    }

    // Refused inputs, a refused login with the service's message, then a registration saved as the session.
    @Test
    public void refusedInputRefusedLoginThenRegistration() {
        LoginActivity login = openLogin().get();
        // An empty e-mail and a three-character password each produce a field error, checked on
        // both layouts.
        submit(login, "", "123");
        assertEquals(login.getString(R.string.error_email_required), String.valueOf(login.binding.emailInputLayout.getError()));
        assertEquals(login.getString(R.string.error_password_too_short), String.valueOf(login.binding.passwordInputLayout.getError()));
        // The password is now long enough, so only the e-mail format error is checked.
        submit(login, "not-an-email", "secret1");
        assertEquals(login.getString(R.string.error_email_invalid), String.valueOf(login.binding.emailInputLayout.getError()));

        // The account exists on the server, so the wrong password is refused by the service, and
        // the toast shows the service's own message.
        server.app.register("kate@example.com", "right-pass");
        submit(login, "kate@example.com", "wrong-pass");
        assertEquals("Invalid e-mail or password", ShadowToast.getTextOfLatestToast());
        // The service's ping goes first: with the service unreachable, nothing is sent.
        System.setProperty("host.m.service.example", "http://127.0.0.1:9/m.service.example");
        // The host property now points at a local port where the test expects no connection, so
        // this attempt is expected to end with the connection-failed toast.
        submit(login, "kate@example.com", "right-pass");
        assertEquals(login.getString(R.string.server_connection_failed), ShadowToast.getTextOfLatestToast());
        // Restores the server's address for the registration that follows; neither failed attempt
        // saved a key.
        server.pointAppHere();
        assertNull(SubscriptionManager.getApiKey(login));

        // Switches to registration, so submit clicks the register button.
        login.binding.registerButton.performClick();
        submit(login, "new@example.com", "fresh-pass");
        // The saved key must be the one the server issued to the new account. The stored user name
        // is expected to be the part of the e-mail before the at sign.
        assertEquals(server.app.account("new@example.com").apiKey, SubscriptionManager.getApiKey(login));
        assertEquals("new@example.com", context.getSharedPreferences("user_prefs", 0).getString("user_email", null));
        assertEquals("new", context.getSharedPreferences("user_prefs", 0).getString("user_name", null));
        // A registered account gets the free tier instead of guest.
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(login));
        assertTrue(login.isFinishing());
        // Logged out, the login screen opened again offers the e-mail that logged in.
        account.logoutButton.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // After logout is confirmed, the account screen's login button opens a new login screen.
        account.loginButton.performClick();
        LoginActivity again = Launch.follow(account, LoginActivity.class);
        // The custom end icon on the e-mail field is how the remembered e-mail is offered.
        assertEquals(TextInputLayout.END_ICON_CUSTOM, again.binding.emailInputLayout.getEndIconMode());
        // The empty e-mail field offers it too when it takes the focus.
        again.binding.passwordEditText.requestFocus();
        // Recording the latest popup before the e-mail field takes focus lets the test tell a new
        // popup from an older one.
        android.widget.PopupWindow before = shadowOf((android.app.Application) context).getLatestPopupWindow();
        again.binding.emailEditText.requestFocus();
        android.widget.PopupWindow offer = shadowOf((android.app.Application) context).getLatestPopupWindow();
        // The offer must be a different popup from the earlier one, and it must be showing.
        assertTrue(offer != null && offer != before && offer.isShowing());
    }

    // Where the service awaits the e-mail's confirmation, the credentials wait; the account screen's check completes the login.
    @Test
    public void registrationAwaitsTheEmailsConfirmation() {
        // New accounts stay unverified, so registration returns no key and asks for e-mail
        // confirmation instead.
        server.app.newAccountsVerified = false;
        LoginActivity login = openLogin().get();
        login.binding.registerButton.performClick();
        submit(login, "new@example.com", "fresh-pass");
        assertEquals(login.getString(R.string.login_verify_email), ShadowToast.getTextOfLatestToast());
        assertNull(SubscriptionManager.getApiKey(login));

        // Confirms the e-mail on the server side only; the app learns of it through the account
        // screen's check.
        server.app.account("new@example.com").verified = true;
        SubscriptionManager.cachedState = null; // its five seconds have run out by the time the e-mail is confirmed
        // Refreshes the account screen so it shows the verification check for the pending
        // credentials.
        account.updateViews();
        account.guestCheckVerificationButton.performClick();
        Launch.settle();
        assertEquals(account.getString(R.string.email_verified_success), ShadowToast.getTextOfLatestToast());
        // The waiting credentials completed the login: the issued key is stored, and the account
        // screen shows the e-mail.
        assertEquals(server.app.account("new@example.com").apiKey, SubscriptionManager.getApiKey(login));
        assertEquals("new@example.com", account.emailText.getText().toString());
    }

    // After three refusals the service wants the captcha; sliding the piece home passes it and logs in.
    @Test
    public void captchaPassedBySlidingThenLogin() {
        LoginActivity login = openLogin().get();
        server.app.register("kate@example.com", "right-pass");
        // Three refusals in a row; the fourth attempt, even with the right password, gets the
        // captcha dialog instead of a key.
        for (int i = 0; i < 3; i++) {
            submit(login, "kate@example.com", "wrong-pass");
        }
        submit(login, "kate@example.com", "right-pass");
        // The dialog is found by the tag it is shown with.
        CaptchaDialog captcha = (CaptchaDialog) login.getSupportFragmentManager().findFragmentByTag("captcha_dialog");
        assertNull(SubscriptionManager.getApiKey(login));

        View handle = captcha.captchaView.thumbView;
        // range is how far the thumb can travel along the track, in pixels.
        int range = captcha.captchaView.trackView.getWidth() - handle.getWidth();
        // dx maps the server's captcha answer for this token onto the thumb's travel by dividing
        // by 250 and multiplying by range.
        float dx = (float) (server.app.captchaAnswer(captcha.token) / 250 * range);
        long t = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            // DOWN at x 0, then MOVE and UP at dx, slide the thumb by dx; all three share one
            // timestamp.
            handle.dispatchTouchEvent(MotionEvent.obtain(t, t, action, action == MotionEvent.ACTION_DOWN ? 0 : dx, 0, 0));
        }
        Launch.settle();
        // Idling 700 ms runs the delayed main-thread work that follows the slide; the second
        // settle lets the resulting login request finish.
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        Launch.settle();
        assertEquals(server.app.account("kate@example.com").apiKey, SubscriptionManager.getApiKey(login));
        assertTrue(login.isFinishing());
    }

    // The button opens the sign-in page; its redirect back into the open screen completes the login.
    @Test
    public void yandexSignInThroughTheRedirect() {
        // The controller is kept so the redirect can be delivered to this same instance.
        ActivityController<LoginActivity> controller = openLogin();
        LoginActivity login = controller.get();
        login.binding.yandexSignInButton.performClick();
        // The sign-in button starts a VIEW intent for the provider's authorization page, checked
        // by its prefix.
        Intent page = shadowOf(login).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertTrue(page.getDataString(), page.getDataString().startsWith("https://oauth.yandex.ru/authorize?response_type=code"));

        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("galrenor://yandex-auth?code=abc123"));
        // Resolving the redirect checks that the manifest routes it to LoginActivity with
        // singleTask. That launch mode is why it reaches the open screen through newIntent rather
        // than a new instance.
        ActivityInfo target = context.getPackageManager().resolveActivity(redirect, 0).activityInfo;
        assertEquals(LoginActivity.class.getName(), target.name);
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TASK, target.launchMode);
        controller.newIntent(redirect);
        Launch.settle();
        String key = SubscriptionManager.getApiKey(login);
        // The server issues keys with this prefix, so a match shows the code was exchanged for a
        // key.
        assertTrue(key, key != null && key.startsWith("sk-standin-"));
        assertTrue(login.isFinishing());
    }
}
