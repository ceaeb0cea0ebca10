package com.galrenor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import androidx.test.core.app.ApplicationProvider;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieResult;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The assets are packed into the resource apk and readable through the app's AssetManager. */
@RunWith(RobolectricTestRunner.class)
public class AssetsTest {

    @Test
    public void chatPageAndLottieFileLoad() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        String page;
        try (InputStream in = app.getAssets().open("chat.html");
             Scanner s = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            page = s.next();
        }
        assertTrue(page.contains("<body ontouchstart=\"\">"));
        assertTrue(page.contains("function addUserMessage("));

        for (String name : new String[] {"calculator", "click_gesture", "draw_gesture", "scroll_gesture", "select_gesture"}) {
            LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(app, "anim/" + name + ".json");
            assertNotNull(name + ": " + result.getException(), result.getValue());
            assertEquals(1, result.getValue().getLayers().size());
        }
    }
}
