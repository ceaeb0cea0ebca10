/*
 * Opens CalculatorActivity the way a user would, from the solver's drawer item, then checks its
 * menu, web page, navigation and recreation. openFromTheDrawer launches MainActivity, clicks the
 * drawer entry and asserts that the started intent targets CalculatorActivity. It builds the
 * screen from that same intent and keeps the controller so a test can recreate it. The hold menu
 * item toggles the default_screen preference between calculator and the screen saved in
 * previous_default_screen, changing its title, icon and toast each time. The WebView is checked
 * for its URL, its calculatorJSAPI bridge, the script it runs after loading and how reported error
 * names become toasts.
 */
package com.galrenor.calculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.MenuItem;
import android.webkit.WebView;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;
import com.galrenor.solver.MainActivityTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppUtils;
import unnamed.ErrorToaster;

/** The calculator screen, opened from the launcher's drawer entry. */
@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {
    static final String PAGE = "https://appassets.androidplatform.net/assets/mini.html";

    ActivityController<CalculatorActivity> controller;
    CalculatorActivity activity;

    @Before
    public void openFromTheDrawer() {
        MainActivity launcher = MainActivityTest.launch();
        launcher.findViewById(R.id.mini_calculator_item).performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CalculatorActivity.class.getName(), started.getComponent().getClassName());
        // Building from the started intent, not a blank one, gives the screen exactly the extras
        // the drawer click supplied.
        controller = Robolectric.buildActivity(CalculatorActivity.class, started).setup();
        activity = controller.get();
    }

    /** Hold makes the calculator the start screen; unhold gives the previous one back. */
    @Test
    public void holdSwapsDefaultScreenIconAndTitle() {
        SharedPreferences prefs = AppUtils.getPrefs(activity);
        // A default other than calculator is stored first, so the first hold has a previous screen
        // to save and the second can restore it.
        prefs.edit().putString("default_screen", "ai_chat").commit();
        // Refreshes the hold item from the preference just written, so its title starts as hold.
        activity.updateHoldIcon();
        MenuItem hold = activity.getHoldItem();
        assertEquals(activity.getString(R.string.hold), hold.getTitle().toString());

        // First selection: calculator becomes the default and ai_chat is kept as
        // previous_default_screen.
        activity.onOptionsItemSelected(hold);
        assertEquals("calculator", prefs.getString("default_screen", null));
        assertEquals("ai_chat", prefs.getString("previous_default_screen", null));
        assertEquals(activity.getString(R.string.unhold), hold.getTitle().toString());
        assertEquals(R.drawable.ic_unpin, shadowOf(hold.getIcon()).getCreatedFromResId());
        assertEquals(activity.getString(R.string.calculator_set_as_default), ShadowToast.getTextOfLatestToast());

        // Second selection restores the saved screen, with the hold title, the pin icon and the
        // ai_chat toast back.
        activity.onOptionsItemSelected(hold);
        assertEquals("ai_chat", prefs.getString("default_screen", null));
        assertEquals(activity.getString(R.string.hold), hold.getTitle().toString());
        assertEquals(activity.getString(R.string.ai_chat_set_as_default), ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_pin, shadowOf(hold.getIcon()).getCreatedFromResId());
    }

    /** The page is loaded with its bridge, gets strings and theme, and its errors become toasts. */
    @Test
    public void pageLoadsAndReportedErrorIsToasted() {
        WebView webView = activity.findViewById(R.id.calculator_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(PAGE, shadow.getLastLoadedUrl());
        ErrorToaster bridge = (ErrorToaster) shadow.getJavascriptInterface("calculatorJSAPI");
        assertNotNull(bridge);

        // The shadow WebView does not load the page, so the test calls onPageFinished by hand to
        // make the screen run its setup script, which must add the tw class to the body.
        shadow.getWebViewClient().onPageFinished(webView, PAGE);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("body.classList.add('tw')"));

        // Idling the main looper lets any work the bridge posted to the main thread run before the
        // toast is read.
        bridge.showError("result_exceeded");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.calculator_error_result_exceeded), ShadowToast.getTextOfLatestToast());

        // An error name the page does not define shows nothing.
        ShadowToast.reset();
        bridge.showError("something else");
        shadowOf(Looper.getMainLooper()).idle();
        // Counting toasts after the reset shows that no toast at all was shown for the unknown
        // name, not just a different text.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Back and up go to the solver, brought to the front. */
    @Test
    public void backAndUpReturnToSolver() {
        ((androidx.activity.ComponentActivity) activity).getOnBackPressedDispatcher().onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // This is an equality check, not a bit test: the intent must carry exactly
        // REORDER_TO_FRONT and no other flag.
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags());

        // Selecting the home item is the same as pressing the toolbar's up arrow.
        activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recreate keeps the page set up with its bridge. */
    @Test
    public void survivesRecreate() {
        // recreate destroys this instance and builds a new one, so the view is looked up on
        // controller.get() rather than on the old activity field.
        controller.recreate();
        WebView webView = controller.get().findViewById(R.id.calculator_webview);
        assertNotNull(shadowOf(webView).getJavascriptInterface("calculatorJSAPI"));
    }
}
