/*
 * One click handler shared by three controls of an ad overlay, with kind choosing the action. Kind
 * 0 dismisses the ad and adds its id to a "dismissed_ads" string set in shared preferences. Kind 1
 * opens the ad's URL with a VIEW intent and then launches an UpdateRequestCoroutine in the
 * activity's lifecycle scope. Any other kind toggles a label showing the ad's text. Every branch
 * reads the controller's currentAd and does nothing when it is null.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptySet;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import java.util.Set;

public final class AdClickListener implements View.OnClickListener {
  public final int kind;
  public final AdOverlayController adOverlayController;

  public AdClickListener(AdOverlayController adOverlayController, int kind) {
    this.kind = kind;
    this.adOverlayController = adOverlayController;
  }
  
  @Override
  public final void onClick(View view) {
    switch (kind) {
      case 0: {
        AdOverlayController adOverlayController = this.adOverlayController;
        Intrinsics.checkNotNullParameter(adOverlayController, "this$0");
        // Dismissal acts only once the controller reports hasLoaded. currentAd is read after
        // reset(), so the id recorded is whatever currentAd holds once reset returns.
        if (adOverlayController.hasLoaded) {
          adOverlayController.reset();
          AdRequest adInfo = adOverlayController.currentAd;
          if (adInfo != null) {
            AdConfig adConfig = adOverlayController.adConfig;
            String adId = adInfo.adId;
            Intrinsics.checkNotNullParameter(adId, "adId");
            Set emptySet = EmptySet.INSTANCE;
            SharedPreferences preferences = (SharedPreferences) adConfig.preferences;
            // The set returned by getStringSet must not be modified, so it is copied into a
            // mutable set before the id is added. A null result falls back to the empty set, and
            // adding an id that is already present leaves the set unchanged. apply() writes the
            // set back without waiting for disk.
            Set<String> stringSet = preferences.getStringSet("dismissed_ads", emptySet);
            Set set = CollectionsKt.toMutableSet(stringSet != null ? stringSet : emptySet);
            set.add(adId);
            preferences.edit().putStringSet("dismissed_ads", set).apply();
          } 
        } 
        return;
      }
      case 1: {
        AdOverlayController adOverlayController = this.adOverlayController;
        Intrinsics.checkNotNullParameter(adOverlayController, "this$0");
        AdRequest adInfo = adOverlayController.currentAd;
        if (adInfo != null) {
          HostActivity activity = adOverlayController.activity;
          try {
            // startActivity throws when no activity handles the URI. The catch also covers the
            // coroutine launch, which runs only if startActivity returned normally.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(adInfo.url)));
            BuildersKt.launch(ChatUiHelpers.lifecycleScopeOf(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new UpdateRequestCoroutine(adOverlayController, adInfo, null));
          } catch (Exception e) {
            // Failures to open the ad link are ignored.
          }
        } 
        return;
      }
      default: {
        AdOverlayController adOverlayController = this.adOverlayController;
        Intrinsics.checkNotNullParameter(adOverlayController, "this$0");
        AdRequest adInfo = adOverlayController.currentAd;
        if (adInfo != null) {
          String str = adInfo.text;
          if (str.length() != 0) {
            TextView textView;
            int visibility;
            // isShowing is flipped first, and its new value picks the branch: true sets the label
            // text and shows the label, false hides it with GONE. With a null timerLabel the flag
            // still flips but no view changes. Ads with empty text never reach this toggle.
            if (adOverlayController.isShowing ^= true) {
              TextView label = adOverlayController.timerLabel;
              if (label != null)
                label.setText(str); 
              textView = adOverlayController.timerLabel;
              if (textView == null)
                return;
              visibility = View.VISIBLE;
            } else {
              textView = adOverlayController.timerLabel;
              if (textView == null)
                return;
              visibility = View.GONE;
            } 
            textView.setVisibility(visibility);
          } 
        } 
        return;
      }
    } 
  }
}
