package com.galrenor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

import com.galrenor.R;

import standin.StandInServer;
import unnamed.OcrLimitType;
import unnamed.SubscriptionManager;

/**
 * The login screen against the stand-in service: the mode switch, a refused input, a refused login,
 * a registration that saves the session, and the Yandex redirect.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest {
    private static final String[] HOSTS = {"m.app.example", "m.service.example", "api.service.example"};
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        for (String host : HOSTS) {
            System.setProperty("host." + host, server.urlFor(host));
        }
        SubscriptionManager.cachedState = null;
        SubscriptionManager.cachedAt = 0L;
        Context context = ApplicationProvider.getApplicationContext();
        context.getSharedPreferences("app_prefs", 0).edit().putBoolean("onboarding_completed", true).commit();
        // The device is online (the connection check asks for an active network with internet).
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    @After
    public void tearDown() {
        for (String host : HOSTS) {
            System.clearProperty("host." + host);
        }
        server.close();
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(40);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void switchRefuseAndRegister() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = controller.get();
        assertEquals(login.getString(R.string.login), login.binding.loginButton.getText().toString());

        login.binding.registerButton.performClick();
        assertEquals(login.getString(R.string.register), login.binding.registerButton.getText().toString());

        login.binding.emailEditText.setText("not-an-email");
        login.binding.passwordEditText.setText("123");
        login.binding.registerButton.performClick();
        assertEquals(login.getString(R.string.error_email_invalid), String.valueOf(login.binding.emailInputLayout.getError()));
        assertEquals(login.getString(R.string.error_password_too_short), String.valueOf(login.binding.passwordInputLayout.getError()));

        server.app.register("kate@example.com", "right-pass");
        login.binding.emailEditText.setText("kate@example.com");
        login.binding.passwordEditText.setText("wrong-pass");
        login.binding.registerButton.performClick();
        settle();
        assertEquals("Invalid e-mail or password", ShadowToast.getTextOfLatestToast());
        assertNull(SubscriptionManager.getApiKey(login));

        login.binding.passwordEditText.setText("right-pass");
        login.binding.registerButton.performClick();
        settle();
        assertEquals(server.app.account("kate@example.com").apiKey, SubscriptionManager.getApiKey(login));
        assertEquals(OcrLimitType.FREE, SubscriptionManager.instance.getTier(login));
        assertTrue(login.isFinishing());
    }

    @Test
    public void yandexRedirectSignsIn() throws Exception {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("galrenor://yandex-auth?code=abc123")));
        settle();
        LoginActivity login = controller.get();
        String key = SubscriptionManager.getApiKey(login);
        assertTrue(key, key != null && key.startsWith("sk-standin-"));
        assertTrue(login.isFinishing());
    }
}
