package com.galrenor;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.test.core.app.ApplicationProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import standin.StandInServer;

/**
 * The start: starts the stand-in server and points the app's back ends at it, launches the app under
 * Robolectric through the manifest's MAIN/LAUNCHER intent (or the activity named by -Dscreen=, a class
 * name relative to com.galrenor), then writes a PNG of its window and the text it shows to
 * target/start/. Not a test: run it as the README says.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        try (StandInServer server = StandInServer.start().pointAppHere()) {
            start(server);
        }
    }

    private void start(StandInServer server) throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
            List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(intent, 0);
            if (found.isEmpty()) throw new IllegalStateException("no activity answers MAIN/LAUNCHER in the manifest");
            intent.setComponent(new ComponentName(app, found.get(0).activityInfo.name));
            screen = found.get(0).activityInfo.name;
        } else {
            if (!screen.contains(".")) throw new IllegalArgumentException("give the class as package.Name under com.galrenor");
            screen = screen.startsWith("com.galrenor.") ? screen : "com.galrenor." + screen;
            intent = new Intent().setComponent(new ComponentName(app, screen));
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(screen);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/start");
        dir.mkdirs();
        String name = screen.substring(screen.lastIndexOf('.') + 1);
        try (FileOutputStream png = new FileOutputStream(new File(dir, name + ".png"));
             PrintWriter text = new PrintWriter(new File(dir, name + ".txt"), "UTF-8")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
            text.println(screen);
            writeText(decor, text);
        }
        System.out.println("start: " + screen + " -> " + new File(dir, name + ".png").getAbsolutePath());
    }

    private static void writeText(View view, PrintWriter out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.println(((TextView) view).getText());
        } else if (view.getContentDescription() != null) {
            out.println("[" + view.getContentDescription() + "]");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) writeText(group.getChildAt(i), out);
        }
    }
}
