package com.galrenor.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.galrenor.R;
import com.galrenor.ai.ChatActivity;
import com.galrenor.output.FromLauncher;
import com.galrenor.solver.MainActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppContext;
import unnamed.LoadState2;

/**
 * From the solver's image item, an image picked from the gallery opens in the
 * crop screen turned as its EXIF says, and the chosen part goes on to the next screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageInputActivityTest {

    /** A JPEG whose EXIF orientation (6) says it is to be turned 90 degrees. */
    private static byte[] jpegTurned90(Bitmap picture) {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        picture.compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        byte[] plain = jpeg.toByteArray();
        byte[] exif = {(byte) 0xFF, (byte) 0xE1, 0, 34, 'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 42, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(plain, 0, 2);
        out.write(exif, 0, exif.length);
        out.write(plain, 2, plain.length - 2);
        return out.toByteArray();
    }

    @Test
    public void pickedImageIsTurnedCroppedAndHandedOn() throws Exception {
        MainActivity main = FromLauncher.start();
        shadowOf(main).clickMenuItem(R.id.action_more);
        shadowOf((Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView().findViewById(R.id.menu_image_item).performClick();
        ImageInputActivity activity = FromLauncher.follow(main, ImageInputActivity.class);
        assertEquals("mode_latex", activity.getMode());
        shadowOf(Looper.getMainLooper()).idle();
        // with no image yet, the picker opens
        ShadowActivity shadow = shadowOf(activity);
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertNotNull(picker);
        assertTrue(activity.isPickerLaunched);

        // the test supplies the picked picture: 800x400, its EXIF saying turn it by 90 degrees
        Bitmap picture = Bitmap.createBitmap(800, 400, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.WHITE);
        byte[] jpeg = jpegTurned90(picture);
        Uri uri = Uri.parse("content://media/picked/1");
        shadowOf(activity.getContentResolver()).registerInputStreamSupplier(uri, () -> new ByteArrayInputStream(jpeg));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(LoadState2.IMAGE_LOADED, activity.getState());
        assertEquals(400, activity.getSelectedBitmap().getWidth());
        assertEquals(800, activity.getSelectedBitmap().getHeight());
        assertEquals(View.VISIBLE, activity.selectionFrame.getVisibility());
        assertTrue(activity.captureButton.active);
        // Robolectric's SurfaceHolder has no Surface, so drawing the picture fails here (the code
        // shows its loading message and keeps the picture), and the frame is not fitted to it
        assertTrue(ShadowToast.getTextOfLatestToast().contains("SurfaceHolder.getSurface()"));

        activity.captureButton.performClick();
        for (int i = 0; i < 250 && AppContext.getProcessedBitmap() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Bitmap crop = AppContext.getProcessedBitmap();
        assertNotNull(crop);
        assertTrue(crop.getWidth() > 0 && crop.getWidth() <= 400 && crop.getHeight() <= 800);
        // the crop goes to the chat, which attaches it when it opens
        ChatActivity chat = FromLauncher.follow(activity, ChatActivity.class);
        for (int i = 0; i < 100 && chat.getAttachments().isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(unnamed.AttachmentType.IMAGE, chat.getAttachments().get(0).type);
        assertNull(AppContext.getProcessedBitmap());
        // back closes the crop screen (its own callback; BackPressHandler mode 5 is registered by no screen)
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
