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
import android.widget.Toast;

import com.galrenor.R;
import com.galrenor.solver.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import unnamed.AppUtils;
import unnamed.ErrorToaster;
import unnamed.WebViewController;

@RunWith(RobolectricTestRunner.class)
public class CalculatorActivityTest {

    private static ActivityController<CalculatorActivity> open() {
        return Robolectric.buildActivity(CalculatorActivity.class).setup();
    }

    /** The hold item makes the calculator the start screen and gives the previous one back. */
    @Test
    public void holdSwapsDefaultScreenIconAndTitle() {
        CalculatorActivity activity = open().get();
        SharedPreferences prefs = AppUtils.getPrefs(activity);
        prefs.edit().putString("default_screen", "ai_chat").commit();
        activity.updateHoldIcon();
        MenuItem hold = activity.getHoldItem();
        assertEquals(activity.getString(R.string.hold), hold.getTitle().toString());

        activity.onOptionsItemSelected(hold);
        assertEquals("calculator", prefs.getString("default_screen", null));
        assertEquals("ai_chat", prefs.getString("previous_default_screen", null));
        assertEquals(activity.getString(R.string.unhold), hold.getTitle().toString());
        assertEquals(activity.getString(R.string.calculator_set_as_default), ShadowToast.getTextOfLatestToast());

        activity.onOptionsItemSelected(hold);
        assertEquals("ai_chat", prefs.getString("default_screen", null));
        assertEquals(activity.getString(R.string.hold), hold.getTitle().toString());
        assertEquals(activity.getString(R.string.ai_chat_set_as_default), ShadowToast.getTextOfLatestToast());
    }

    /** The controller loads the mini page with its bridge; the page's calls reach the user. */
    @Test
    public void pageLoadsAndReportedErrorIsToasted() {
        CalculatorActivity activity = open().get();
        WebView webView = activity.findViewById(R.id.calculator_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(WebViewController.PAGE_URL, shadow.getLastLoadedUrl());
        ErrorToaster bridge = (ErrorToaster) shadow.getJavascriptInterface("calculatorJSAPI");
        assertNotNull(bridge);

        // Once loaded, the strings and theme go to the page.
        shadow.getWebViewClient().onPageFinished(webView, WebViewController.PAGE_URL);
        String js = shadow.getLastEvaluatedJavascript();
        assertTrue(js, js.contains("body.classList.add('tw')"));

        bridge.showError("result_exceeded");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.calculator_error_result_exceeded), ShadowToast.getTextOfLatestToast());

        // An error name the page does not define shows nothing new.
        ShadowToast.reset();
        bridge.showError("something else");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, ShadowToast.shownToastCount());
    }

    /** Back and up go to the solver, brought to the front. */
    @Test
    public void backAndUpReturnToSolver() {
        CalculatorActivity activity = open().get();
        activity.getOnBackPressedDispatcher().onBackPressed();
        Intent back = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT, back.getFlags());

        MenuItem up = org.robolectric.fakes.RoboMenuItem.class.cast(new org.robolectric.fakes.RoboMenuItem(android.R.id.home));
        activity.onOptionsItemSelected(up);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A recreate keeps the WebView's saved state and sets the page up again. */
    @Test
    public void survivesRecreate() {
        ActivityController<CalculatorActivity> controller = open();
        controller.recreate();
        CalculatorActivity activity = controller.get();
        WebView webView = activity.findViewById(R.id.calculator_webview);
        assertNotNull(shadowOf(webView).getJavascriptInterface("calculatorJSAPI"));
    }
}
