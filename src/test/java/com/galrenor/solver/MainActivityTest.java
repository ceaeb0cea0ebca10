package com.galrenor.solver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import unnamed.ActivityHolder;
import unnamed.BottomPanelAnimator;
import unnamed.JavaScriptBridge;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.ShadowToast;

/** The launcher, started through the manifest's MAIN/LAUNCHER intent and driven through its views. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String REQUEST = "{\"operationType\":\"equation\",\"arguments\":[\"x+1=2\"]}";
    private static final String RESULT = "[{\"type\":-2,\"result\":{\"text\":\"x=1\",\"latex\":\"x=1\"}}]";

    private MainActivity activity;

    @Before
    public void startFromLauncher() throws Exception {
        com.galrenor.FreshDatabase.reset();
        activity = launch();
    }

    public static MainActivity launch() {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
        assertEquals(MainActivity.class.getName(), found.get(0).activityInfo.name);
        intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
        MainActivity started = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return started;
    }

    private WebView input() {
        return activity.findViewById(R.id.input_webview);
    }

    /** The page's calls come in through the interface the input page names window.AndroidAPI. */
    private JavaScriptBridge bridge() {
        return (JavaScriptBridge) shadowOf(input()).getJavascriptInterface("AndroidAPI");
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 5, 5, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
        ShadowLooper.idleMainLooper();
    }

    private void network(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities caps = ShadowNetworkCapabilities.newInstance();
        if (connected) {
            shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        }
        shadowOf(cm).setNetworkCapabilities(cm.getActiveNetwork(), caps);
    }

    // The screen opens with its bar, drawer, keyboard and input page; the signature check
    // reports this unsigned package as not matching.
    @Test
    public void startShowsBarDrawerKeyboardAndInputPage() throws Exception {
        assertEquals(View.VISIBLE, activity.findViewById(R.id.topAppBar).getVisibility());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.navigation_view));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.custom_keyboard_view).getVisibility());
        assertEquals("file:///android_asset/input.html", shadowOf(input()).getLastLoadedUrl());
        assertNotNull(bridge());
        Field checker = MainActivity.class.getDeclaredField("signatureChecker");
        checker.setAccessible(true);
        assertFalse(((ActivityHolder) checker.get(activity)).signatureValid);
    }

    // The screen's back handling: back first hides the shown keyboard; the screen stays.
    @Test
    public void backHidesTheKeyboardFirst() {
        assertTrue(activity.keyboardController.initialized);
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(activity.keyboardController.initialized);
        assertFalse(activity.isFinishing());
    }

    // A key reaches the page as the code sends it.
    @Test
    public void keyPressReachesInputPage() {
        View seven = activity.findViewById(R.id.button7);
        touch(seven, MotionEvent.ACTION_DOWN);
        touch(seven, MotionEvent.ACTION_UP);
        assertEquals("javascript:window.WebviewInput.onKeyPressed('7');", shadowOf(input()).getLastEvaluatedJavascript());
    }

    // The functions key shows its page, a second press returns to the main page.
    @Test
    public void keyboardPagesSwitch() {
        View toFunctions = activity.findViewById(R.id.button_tofunc);
        touch(toFunctions, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboard_func).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.keyboard_main).getVisibility());
        touch(toFunctions, MotionEvent.ACTION_DOWN);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.keyboard_main).getVisibility());
    }

    // The toggle button slides the keyboard out and back in.
    @Test
    public void toggleButtonHidesAndShowsKeyboard() throws Exception {
        BottomPanelAnimator panel = activity.keyboardController;
        activity.findViewById(R.id.toggle_keyboard_button).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertFalse(panel.initialized);
        activity.findViewById(R.id.toggle_keyboard_button).performClick();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(panel.initialized);
        // Shown again, the keyboard is back in its own layout under the divider, not over the content.
        assertFalse(panel.panel.getParent() == activity.findViewById(R.id.root_frame));
        assertEquals(View.VISIBLE, panel.panelWrapper.getVisibility());
    }

    // The page's result updates pendingLatex and shows the output button; an error does not
    // replace the input.
    @Test
    public void pageResultUpdatesPendingLatexAndButtons() throws Exception {
        bridge().updateOutput(RESULT);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(RESULT, activity.pendingLatex);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.output_button).getVisibility());
        bridge().updateOutput("[{\"error\":\"syntax\"}]");
        assertEquals(RESULT, activity.pendingLatex);
    }

    // With a request and a network, solve opens the steps screen with the request.
    @Test
    public void solveOpensStepsWithTheRequest() throws Exception {
        bridge().updateStepsRequest(REQUEST);
        ShadowLooper.idleMainLooper();
        network(true);
        activity.findViewById(R.id.solve_button).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galrenor.steps.StepsActivity", next.getComponent().getClassName());
        assertTrue(next.getStringExtra("extra_url").contains("expr="));
    }

    // Without a network a toast says so and nothing opens.
    @Test
    public void solveWithoutNetworkShowsToast() throws Exception {
        bridge().updateStepsRequest(REQUEST);
        network(false);
        activity.findViewById(R.id.solve_button).performClick();
        assertEquals(activity.getString(R.string.no_internet_connection), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    // With empty input nothing is sent.
    @Test
    public void solveWithEmptyInputSendsNothing() {
        network(true);
        activity.findViewById(R.id.solve_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(ShadowToast.getLatestToast());
    }

    // A shown result is saved to input_history when the user moves on (here: opens the
    // output twice), listed once in the drawer.
    @Test
    public void solvedInputIsSavedAndListed() throws Exception {
        bridge().updateOutput(RESULT);
        activity.findViewById(R.id.output_button).performClick();
        activity.findViewById(R.id.output_button).performClick();
        androidx.recyclerview.widget.RecyclerView list = activity.findViewById(R.id.history_recycler_view);
        for (int i = 0; i < 100 && (list.getAdapter().getItemCount() == 0 || i < 10); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(1, list.getAdapter().getItemCount());
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        assertEquals("x=1", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.item_title)).getText().toString());
    }

    // A chosen history entry fills the input page again.
    @Test
    public void chosenHistoryEntryFillsInput() throws Exception {
        activity.historyController.itemCallback.invoke("x^2");
        assertEquals("javascript:window.WebviewInput.clearInputRaw();window.WebviewInput.setLatex('x^2');",
            shadowOf(input()).getLastEvaluatedJavascript());
        // An entry of two lines stays one script string.
        activity.historyController.itemCallback.invoke("x=1\ny=2");
        assertEquals("javascript:window.WebviewInput.clearInputRaw();window.WebviewInput.setLatex('x=1\\ny=2');",
            shadowOf(input()).getLastEvaluatedJavascript());
    }

    // The toolbar's camera, draw and AI-chat actions open their screens with the input.
    @Test
    public void toolbarActionsOpenTheirScreens() throws Exception {
        shadowOf(activity).clickMenuItem(R.id.action_camera);
        Intent camera = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galrenor.camera.CameraCaptureActivity", camera.getComponent().getClassName());
        assertEquals("mode_latex", camera.getStringExtra("extra_mode"));
        shadowOf(activity).clickMenuItem(R.id.action_draw);
        assertEquals("com.galrenor.drawing.DrawActivity", shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        bridge().updateOutput(RESULT);
        shadowOf(activity).clickMenuItem(R.id.action_ai_chat);
        Intent chat = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.galrenor.ai.ChatActivity", chat.getComponent().getClassName());
        assertEquals(RESULT, chat.getStringExtra("expressions_data"));
    }

    // Each more-popup (r_ahw) item and each drawer entry opens what it names.
    @Test
    public void morePopupAndDrawerOpenWhatTheyName() throws Exception {
        bridge().updateOutput(RESULT);
        ShadowLooper.idleMainLooper();
        int[] popupItems = {R.id.menu_output_item, R.id.menu_image_item, R.id.menu_random_item, R.id.menu_mini_item};
        StringBuilder opened = new StringBuilder();
        for (int item : popupItems) {
            shadowOf(activity).clickMenuItem(R.id.action_more);
            PopupWindow popup = shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow();
            assertTrue(popup.isShowing());
            popup.getContentView().findViewById(item).performClick();
            ShadowLooper.idleMainLooper();
            opened.append(next()).append(' ');
        }
        for (int item : new int[] {R.id.ai_chat_item, R.id.mini_calculator_item, R.id.profile_item, R.id.settings_item}) {
            activity.findViewById(item).performClick();
            ShadowLooper.idleMainLooper();
            opened.append(next()).append(' ');
        }
        assertEquals("output.OutputActivity crop.ImageInputActivity random.RandomActivity calculator.CalculatorActivity "
            + "ai.ChatActivity calculator.CalculatorActivity account.AccountActivity settings.SettingsActivity ", opened.toString());
    }

    /** The next screen started, without the package's prefix. */
    private String next() {
        Intent started = shadowOf(activity).getNextStartedActivity();
        return started == null ? null : started.getComponent().getClassName().replace("com.galrenor.", "");
    }

    // The calculator hint plays on the first start only.
    @Test
    public void firstRunHintShowsOnce() throws Exception {
        android.content.SharedPreferences prefs = activity.getSharedPreferences(activity.getPackageName() + "_preferences", 0);
        assertTrue(prefs.getBoolean("calculator_animation_shown", false));
        Activity again = launch();
        assertEquals(View.GONE, again.findViewById(R.id.calculator_animation_view).getVisibility());
    }

    // Back with the drawer open closes the drawer and keeps the screen. The drawer slides only as
    // it is drawn (DrawerLayout.computeScroll), and Robolectric draws no frames, so the test draws them.
    @Test
    public void backClosesOpenDrawer() throws Exception {
        ArrayList<View> toggle = new ArrayList<>();
        activity.findViewById(R.id.topAppBar).findViewsWithText(toggle,
            activity.getString(R.string.navigation_drawer_open), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        toggle.get(0).performClick();
        frames();
        assertTrue(activity.drawerLayout.isDrawerOpen(activity.navView));
        activity.getOnBackPressedDispatcher().onBackPressed();
        frames();
        assertFalse(activity.drawerLayout.isDrawerOpen(activity.navView));
        assertFalse(activity.isFinishing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    /** A second of frames, drawn into a bitmap. */
    private void frames() {
        View decor = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            decor.draw(canvas);
        }
    }
}
