/*
 * Applies a loaded ad image and its overlay styling to the banner views, as the body of a
 * two-argument coroutine lambda. invoke builds a fresh copy through create and runs invokeSuspend
 * once with Unit. invokeSuspend has no suspension point, so it finishes within that call. With a
 * bitmap it sets the logo, picks one text panel from the ad's position string, colors that panel,
 * shows or hides the icon, hides the timer, clears views.isShowing and launches ItemDeleter on the
 * activity's lifecycle scope. Without a bitmap it only logs a warning.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Pair;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

public final class AdBannerImageLoader extends LambdaBase2 implements PairMapper {
  public final Bitmap bitmap;
  public final AdRequest ad;
  public final AdOverlayController views;

  public AdBannerImageLoader(Bitmap bitmap, AdRequest request, AdOverlayController views, Continuation completion) {
    super(2, completion);
    this.bitmap = bitmap;
    this.ad = request;
    this.views = views;
  }

  @Override
  public final Continuation create(Continuation completion, Object value) {
    AdRequest ad = this.ad;
    AdOverlayController views = this.views;
    return new AdBannerImageLoader(bitmap, ad, views, completion);
  }

  @Override
  public final Object invoke(Object receiver, Object continuation) {
    CoroutineScope scope = (CoroutineScope) receiver;
    return ((AdBannerImageLoader) create((Continuation) continuation, scope)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    ResultKt.throwOnFailure(result);
    AdRequest ad = this.ad;
    Bitmap bitmap = this.bitmap;
    Object returned;
    if (bitmap != null) {
      String id = ad.id;
      AdOverlayController views = this.views;
      ImageView logoView = views.logoView;
      if (logoView != null) {
        logoView.setImageBitmap(bitmap);
      }
      // This is the same logoView as above; setClipToOutline makes its drawing clip to the view's
      // outline.
      View logoClip = views.logoView;
      if (logoClip != null) {
        logoClip.setClipToOutline(true);
      }
      AdContent content = ad.content;
      if (content != null) {
        AlignmentPosition.Companion.getClass();
        String position = content.position;
        // position is normalized by lowercasing with Locale.ROOT and then trimming, so " Center "
        // matches "center".
        Intrinsics.checkNotNullParameter(position, "value");
        String s = position.toLowerCase(Locale.ROOT);
        Intrinsics.checkNotNullExpressionValue(s, "toLowerCase(...)");
        String trimmed = StringsKt.trim(s).toString();
        int hashCode = trimmed.hashCode();
        AlignmentPosition alignment;
        // Each hash test is confirmed with equals: "center" gives CENTER, "right-bottom" or
        // "right_bottom" gives RIGHT_BOTTOM, and every other string, including an empty one, falls
        // back to BOTTOM.
        if (hashCode != -1364013995) {
          if (hashCode != 273738492 ? hashCode == 1699249582 && trimmed.equals("right_bottom") : trimmed.equals("right-bottom")) {
            alignment = AlignmentPosition.RIGHT_BOTTOM;
          } else {
            alignment = AlignmentPosition.BOTTOM;
          }
        } else if (trimmed.equals("center")) {
          alignment = AlignmentPosition.CENTER;
        } else {
          alignment = AlignmentPosition.BOTTOM;
        }
        // Every panel is hidden first, so only the one chosen below ends up visible.
        views.hideAllPanels();
        int ordinal = alignment.ordinal();
        Pair panel;
        // Ordinal 0 uses the left panel with subtitleView, 1 the center panel with bodyView and 2
        // the right panel with footerView; any further constant throws.
        if (ordinal != 0) {
          if (ordinal != 1) {
            if (ordinal != 2) {
              throw new NoWhenBranchMatchedException();
            }
            View rightView = views.rightPanel;
            if (rightView != null) {
              rightView.setVisibility(View.VISIBLE);
            }
            LinearLayout rightLayout = views.rightPanel;
            TextView footerText = views.footerView;
            panel = new Pair(rightLayout, footerText);
          } else {
            View centerView = views.centerPanel;
            if (centerView != null) {
              centerView.setVisibility(View.VISIBLE);
            }
            LinearLayout centerLayout = views.centerPanel;
            TextView bodyText = views.bodyView;
            panel = new Pair(centerLayout, bodyText);
          }
        } else {
          View leftView = views.leftPanel;
          if (leftView != null) {
            leftView.setVisibility(View.VISIBLE);
          }
          LinearLayout leftLayout = views.leftPanel;
          TextView subtitleText = views.subtitleView;
          panel = new Pair(leftLayout, subtitleText);
        }
        View panelLayout = (LinearLayout) panel.getFirst();
        TextView label = (TextView) panel.getSecond();
        if (label != null) {
          label.setText(content.text);
        }
        if (label != null) {
          String textColorValue = content.textColor;
          // -1 is opaque white (0xFFFFFFFF) and is kept when textColor fails to parse.
          int color = -1;
          try {
            color = Color.parseColor(textColorValue);
          } catch (Exception ignored) {
          }
          label.setTextColor(color);
        }
        String backgroundValue = content.backgroundColor;
        // The default is semi-transparent black, used when backgroundColor does not parse; the
        // panel background is set even when label is null.
        int backgroundColor = Color.parseColor("#AA000000");
        try {
          backgroundColor = Color.parseColor(backgroundValue);
        } catch (Exception ignored) {
        }
        if (panelLayout != null) {
          panelLayout.setBackgroundColor(backgroundColor);
        }
        alignment.toString();
      } else {
        // Without content, every panel stays hidden and no text or colors are applied.
        views.hideAllPanels();
      }
      // The icon shows only for a non-empty iconUrl; iconUrl is dereferenced here, so it must not
      // be null.
      if (ad.iconUrl.length() > 0) {
        ImageView iconView = views.iconView;
        if (iconView != null) {
          iconView.setVisibility(View.VISIBLE);
        }
      } else {
        ImageView iconView = views.iconView;
        if (iconView != null) {
          iconView.setVisibility(View.GONE);
        }
      }
      View timerLabel = views.timerLabel;
      if (timerLabel != null) {
        timerLabel.setVisibility(View.GONE);
      }
      // The timer is hidden and isShowing is cleared before ItemDeleter starts with the same views
      // and ad.
      views.isShowing = false;
      returned = BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(views.activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new ItemDeleter(views, ad, null));
    } else {
      // A null bitmap leaves every view untouched, and the Log.w return value is boxed as the
      // lambda's result.
      int logResult = Log.w("AdBannerHelper", "Failed to load image for ad: " + ad.id + " — bitmap is null");
      returned = new Integer(logResult);
    }
    return returned;
  }
}
