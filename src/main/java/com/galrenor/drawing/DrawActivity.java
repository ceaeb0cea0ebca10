/*
 * Drawing screen with two drawing surfaces, a capture button and a small toolbar. onCreate binds
 * every view and then attaches listeners, with ToolbarActionListener indexes 0 to 4 telling the
 * button actions apart. It may also post a one-time gesture hint. The "extra_mode" intent extra
 * decides whether the open-input button or the open-chat button is shown, and this is applied
 * again on each resume and on each new intent. onDestroy stops scanning on both surfaces and
 * cancels the hint animation. combineBitmaps is a static helper that places two bitmaps side by
 * side on white.
 */
package com.galrenor.drawing;

import kotlin.jvm.internal.Intrinsics;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.galrenor.R;
import com.galrenor.camera.CircleButton;

import unnamed.BackPressHandler;
import unnamed.ChatUiHelpers;
import unnamed.ClientHost;
import unnamed.DialogClickListener;
import unnamed.DrawGestureStarter;
import unnamed.InputAction;
import unnamed.OcrRecognizer;
import unnamed.ToolbarActionListener;

public final class DrawActivity extends ClientHost {
   /**
    * Current mode; updateModeVisibility overwrites it with the intent extra, or with "mode_latex"
    * when the extra is absent.
    */
   public String mode = "mode_latex";
   public static final int INITIAL_STATE = 0;
   public DrawingView2 drawingTop;
   public DrawingView2 drawingBottom;
   public CircleButton captureButton;
   public ImageButton btnOpenInput;
   public ImageButton btnOpenChat;
   public ImageButton btnClearAll;
   public ImageButton btnUndo;
   public ImageButton btnEraser;
   /**
    * Kept so the next showToast can cancel a toast that is still visible instead of queueing
    * behind it.
    */
   public Toast currentToast;
   public LottieAnimationView drawGestureAnimationView;
   /**
    * Read in onCreate before the gesture hint is posted; while it is false, the hint may still be
    * shown.
    */
   public boolean hintShown;

   /**
    * Cancels the previous toast first, so rapid messages replace one another; duration 0 is
    * Toast.LENGTH_SHORT.
    */
   public final void showToast(int messageRes) {
      Toast toast = this.currentToast;
      if (toast != null) {
         toast.cancel();
      }

      toast = Toast.makeText(this, messageRes, 0);
      toast.show();
      this.currentToast = toast;
   }

   /**
    * Fades the hint animation to transparent over 150 ms, then runs DrawGestureStarter with index
    * 1. It throws if called before onCreate has bound the view.
    */
   public static final void hideGestureAnimation(DrawActivity activity) {
      LottieAnimationView view = activity.drawGestureAnimationView;
      if (view != null) {
         view.animate().alpha(0.0F).setDuration(150L).withEndAction(new DrawGestureStarter(activity, 1)).start();
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
         throw null;
      }
   }

   /**
    * Output size is the summed widths plus the gap, by the taller height. For example, left
    * 100x50, right 80x70 and gap 10 give 190x70, with the right image drawn at x=110. Both images
    * are top-aligned, so white (-1) fills the gap and the space under the shorter one.
    */
   public static Bitmap combineBitmaps(Bitmap left, Bitmap right, int gap) {
      int height = Math.max(left.getHeight(), right.getHeight());
      int width = left.getWidth() + gap + right.getWidth();
      Bitmap combined = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      Intrinsics.checkNotNullExpressionValue(combined, "createBitmap(...)");
      Canvas canvas = new Canvas(combined);
      canvas.drawColor(-1);
      canvas.drawBitmap(left, 0.0F, 0.0F, null);
      canvas.drawBitmap(right, (float)(left.getWidth() + gap), 0.0F, null);
      return combined;
   }

   /**
    * "mode_latex" shows the input button and hides the chat button, and "mode_image" does the
    * reverse. Any other value is still stored in mode but leaves both buttons as they were. It
    * needs the buttons bound by onCreate, or it throws.
    */
   public final void updateModeVisibility() {
      String extraMode = this.getIntent().getStringExtra("extra_mode");
      if (extraMode == null) {
         extraMode = "mode_latex";
      }

      this.mode = extraMode;
      if (Intrinsics.areEqual(extraMode, "mode_latex")) {
         ImageButton button = this.btnOpenInput;
         if (button != null) {
            button.setVisibility(View.VISIBLE);
            button = this.btnOpenChat;
            if (button != null) {
               button.setVisibility(View.GONE);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("btnOpenChat");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnOpenInput");
            throw null;
         }
      } else if (Intrinsics.areEqual(extraMode, "mode_image")) {
         ImageButton button = this.btnOpenInput;
         if (button != null) {
            button.setVisibility(View.GONE);
            button = this.btnOpenChat;
            if (button != null) {
               button.setVisibility(View.VISIBLE);
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("btnOpenChat");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("btnOpenInput");
            throw null;
         }
      }
   }

   /**
    * Every view is bound before any listener is attached, because each later field access throws
    * if its view is still unset.
    */
   @Override
   public final void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.r_abg);
      View view = this.findViewById(R.id.drawing_view_top);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.drawingTop = (DrawingView2)view;
      view = this.findViewById(R.id.drawing_view_bottom);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.drawingBottom = (DrawingView2)view;
      view = this.findViewById(R.id.button_capture);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.captureButton = (CircleButton)view;
      view = this.findViewById(R.id.button_open_input);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.btnOpenInput = (ImageButton)view;
      view = this.findViewById(R.id.button_open_chat);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.btnOpenChat = (ImageButton)view;
      view = this.findViewById(R.id.btn_clear_all);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.btnClearAll = (ImageButton)view;
      view = this.findViewById(R.id.btn_undo);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.btnUndo = (ImageButton)view;
      view = this.findViewById(R.id.btn_eraser);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.btnEraser = (ImageButton)view;
      view = this.findViewById(R.id.draw_gesture_animation_view);
      Intrinsics.checkNotNullExpressionValue(view, "findViewById(...)");
      this.drawGestureAnimationView = (LottieAnimationView)view;
      ImageButton button = this.btnEraser;
      if (button != null) {
         button.setOnClickListener(new ToolbarActionListener(this, 0));
         CircleButton capture = this.captureButton;
         if (capture != null) {
            capture.active = true;
            // The back-press callback is tied to this activity's lifecycle, so it is removed when
            // the activity is destroyed.
            this.getBackPressDispatcher().addCallback(this, new BackPressHandler(this, 3));
            OcrRecognizer.init(this);
            button = this.btnClearAll;
            if (button != null) {
               button.setOnClickListener(new ToolbarActionListener(this, 1));
               button = this.btnUndo;
               if (button != null) {
                  button.setOnClickListener(new ToolbarActionListener(this, 2));
                  // Passing 0 for both the enter and exit animation resources requests no
                  // transition animation; these options go to the open-input listener.
                  ActivityOptions options = ActivityOptions.makeCustomAnimation(this, 0, 0);
                  button = this.btnOpenInput;
                  if (button != null) {
                     button.setOnClickListener(new DialogClickListener(this, 1, options));
                     ImageButton openChat = this.btnOpenChat;
                     if (openChat != null) {
                        openChat.setOnClickListener(new ToolbarActionListener(this, 3));
                        capture = this.captureButton;
                        if (capture != null) {
                           capture.setOnClickListener(new ToolbarActionListener(this, 4));
                           // The hint is considered only while hintShown is false and the helper
                           // allows it for the DRAW action. Posting on drawingTop defers the start
                           // until the view's queue runs, after onCreate has returned.
                           if (!this.hintShown && ChatUiHelpers.shouldShowHint(this, InputAction.DRAW)) {
                              DrawingView2 top = this.drawingTop;
                              if (top != null) {
                                 top.post(new DrawGestureStarter(this, 0));
                              } else {
                                 Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
                                 throw null;
                              }
                           }

                        } else {
                           Intrinsics.throwUninitializedPropertyAccessException("captureButton");
                           throw null;
                        }
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("btnOpenChat");
                        throw null;
                     }
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("btnOpenInput");
                     throw null;
                  }
               } else {
                  Intrinsics.throwUninitializedPropertyAccessException("btnUndo");
                  throw null;
               }
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("btnClearAll");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("captureButton");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("btnEraser");
         throw null;
      }
   }

   /**
    * Reapplies the mode on every resume, so the button visibility always matches the current
    * intent.
    */
   @Override
   public final void onResume() {
      super.onResume();
      this.updateModeVisibility();
   }

   /**
    * setIntent must come before updateModeVisibility, because that method reads getIntent();
    * without it, the old extra would still decide the buttons.
    */
   @Override
   public final void onNewIntent(Intent intent) {
      Intrinsics.checkNotNullParameter(intent, "intent");
      super.onNewIntent(intent);
      this.setIntent(intent);
      this.updateModeVisibility();
   }

   /**
    * Both surfaces stop scanning, and any running hint animation is cancelled, when the activity
    * is destroyed.
    */
   @Override
   public final void onDestroy() {
      super.onDestroy();
      DrawingView2 drawing = this.drawingTop;
      if (drawing != null) {
         drawing.stopScanning();
         drawing = this.drawingBottom;
         if (drawing != null) {
            drawing.stopScanning();
            LottieAnimationView animationView = this.drawGestureAnimationView;
            if (animationView != null) {
               animationView.cancelAnimation();
            } else {
               Intrinsics.throwUninitializedPropertyAccessException("drawGestureAnimationView");
               throw null;
            }
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("drawingBottom");
            throw null;
         }
      } else {
         Intrinsics.throwUninitializedPropertyAccessException("drawingTop");
         throw null;
      }
   }
}
