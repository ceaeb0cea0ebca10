package com.galrenor.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.ai.ChatActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import unnamed.AppContext;
import unnamed.LoadState2;

/**
 * Issue 11 jobs 2 and 4: an image picked from the gallery opens in the crop screen, the selection
 * is fitted to it, and the chosen part goes on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageInputActivityTest {

    @Test
    public void pickedImageIsCroppedAndHandedOn() throws Exception {
        Intent start = new Intent(ApplicationProvider.getApplicationContext(), ImageInputActivity.class).putExtra("extra_mode", "mode_latex");
        ImageInputActivity activity = Robolectric.buildActivity(ImageInputActivity.class, start).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // with no image yet, the picker opens
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        assertTrue(activity.isPickerLaunched);

        // the test supplies the picked picture: 800x400 PNG
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(png.toByteArray()));
        activity.findViewById(com.galrenor.R.id.gallery_surface).layout(0, 0, 1000, 1000);
        activity.selectionFrame.layout(0, 0, 1000, 1000);
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoadState2.IMAGE_LOADED, activity.getState());
        assertEquals(800, activity.getSelectedBitmap().getWidth());
        assertEquals(View.VISIBLE, activity.selectionFrame.getVisibility());
        assertTrue(activity.captureButton.active);
        // the image is drawn 1000x500 from y 250: the frame fits inside it
        RectF frame = activity.selectionFrame.getRect();
        assertTrue(frame.top >= 250 && frame.bottom <= 750);

        activity.captureButton.performClick();
        for (int i = 0; i < 250 && AppContext.getProcessedBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap crop = AppContext.getProcessedBitmap();
        assertNotNull(crop);
        assertEquals(Math.round(frame.width() * 0.8f), crop.getWidth(), 2);
        Intent next = shadow.getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), next.getComponent().getClassName());
    }
}
