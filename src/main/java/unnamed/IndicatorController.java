/*
 * Shows error and helper captions beneath a TextInputLayout and switches between them.
 * addIndicator and removeIndicator lazily build, and later hide, a horizontal row holding a
 * weighted frame for the caption views, counting how many views are attached. currentState and
 * pendingState hold one of the three CAPTION_STATE values. updateState picks the next state, and
 * setState moves to it either at once or by fading the old caption out and then fading and sliding
 * the new one in. A real state change ends by asking the input layout to refresh its background,
 * label and box.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.motion.MotionUtils;
import com.google.android.material.textfield.TextInputLayout;
import com.galrenor.R;

import java.util.ArrayList;

public final class IndicatorController {
  /**
   * getIndicatorView maps these states: NONE shows nothing, HELPER_TEXT shows helperTextView and
   * ERROR shows errorView. The same numbers are compared against the index passed to addIndicator
   * and removeIndicator.
   */
  private static final int CAPTION_STATE_NONE = 0;
  private static final int CAPTION_STATE_HELPER_TEXT = 1;
  private static final int CAPTION_STATE_ERROR = 2;

  /**
   * Distance in pixels that an entering caption starts above its resting place before sliding down
   * to it.
   */
  public final float captionTranslationY;
  public final int translateDuration;
  public final int fadeInDuration;
  public final int fadeOutDuration;
  public final TimeInterpolator translateInterpolator;
  public final TimeInterpolator fadeInInterpolator;
  public final TimeInterpolator fadeOutInterpolator;
  public final Context context;
  public final TextInputLayout inputLayout;
  public LinearLayout indicatorArea;
  /**
   * Views attached through addIndicator minus those removed; when it drops to zero the row is
   * hidden.
   */
  public int captionCount;
  public FrameLayout errorFrame;
  /**
   * AnimatorSet of the transition in progress, or null when none is running; it is cleared when
   * that transition ends.
   */
  public Animator runningAnimator;

  // Error
  public boolean errorEnabled;
  public int errorAppearance;
  public TextView errorView;
  public CharSequence errorText;
  public Typeface typeface;
  public ColorStateList errorColors;

  // Helper text
  public boolean helperTextEnabled;
  public CharSequence helperText;
  public TextView helperTextView;
  public int helperAppearance;
  public int helperAppearanceSet;
  public ColorStateList helperTextColors;

  /**
   * State whose caption is shown now; in the animated path it changes only when the animation
   * ends.
   */
  public int currentState;
  public int pendingState;

  public CharSequence pendingText;

  /**
   * Durations come from the theme's motion attributes, falling back to 217 ms for the slide and
   * 167 ms for each fade. Interpolators likewise fall back to fast-out-slow-in for the slide and
   * linear for both fades.
   */
  public IndicatorController(TextInputLayout inputLayout) {
    this.context = inputLayout.getContext();
    this.inputLayout = inputLayout;
    this.captionTranslationY =
        context.getResources().getDimensionPixelSize(R.dimen.design_textinput_caption_translate_y);
    this.translateDuration =
        MotionUtils.resolveThemeDuration(
            context, R.attr.motionDurationShort4, 217);
    this.fadeInDuration =
        MotionUtils.resolveThemeDuration(
            context, R.attr.motionDurationMedium4, 167);
    this.fadeOutDuration =
        MotionUtils.resolveThemeDuration(
            context, R.attr.motionDurationShort4, 167);
    this.translateInterpolator =
        MotionUtils.resolveThemeInterpolator(
            context,
            R.attr.motionEasingEmphasizedDecelerateInterpolator,
            AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
    this.fadeInInterpolator =
        MotionUtils.resolveThemeInterpolator(
            context,
            R.attr.motionEasingEmphasizedDecelerateInterpolator,
            AnimationUtils.LINEAR_INTERPOLATOR);
    this.fadeOutInterpolator =
        MotionUtils.resolveThemeInterpolator(
            context,
            R.attr.motionEasingLinearInterpolator,
            AnimationUtils.LINEAR_INTERPOLATOR);
  }

  /**
   * The first call creates the row, which fills the layout's width and wraps its height (-1 is
   * MATCH_PARENT, -2 is WRAP_CONTENT). It also creates the frame inside the row, which has zero
   * width and weight 1, so it takes whatever width the row has left.
   */
  public final void addIndicator(TextView indicatorView, int index) {
    if (indicatorArea == null && errorFrame == null) {
      indicatorArea = new LinearLayout(context);
      indicatorArea.setOrientation(LinearLayout.HORIZONTAL);
      inputLayout.addView(indicatorArea, -1, -2);

      errorFrame = new FrameLayout(context);
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f);
      indicatorArea.addView(errorFrame, lp);
      // Padding is copied from the edit text, so it is set here only when one exists.
      if (inputLayout.getEditText() != null) {
        updateIndicatorPadding();
      }
    }
    // Indexes 0 and 1 stack inside the shared frame; any other index is appended to the row after
    // the frame, at its natural size.
    if (index == CAPTION_STATE_NONE || index == CAPTION_STATE_HELPER_TEXT) {
      errorFrame.setVisibility(View.VISIBLE);
      errorFrame.addView(indicatorView);
    } else {
      LinearLayout.LayoutParams lp =
          new LinearLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
      indicatorArea.addView(indicatorView, lp);
    }
    // Every add shows the row again, since removeIndicator may have hidden it.
    indicatorArea.setVisibility(View.VISIBLE);
    captionCount++;
  }

  /**
   * With a large font scale, both sides get one fixed horizontal padding and the top gets a larger
   * padding. Otherwise the sides copy the edit text's start and end padding, so captions line up
   * with the typed text. Bottom padding is always 0.
   */
  public final void updateIndicatorPadding() {
    if (indicatorArea != null && inputLayout.getEditText() != null) {
      boolean useLargeFontFor1_3;
      indicatorArea.setPaddingRelative(
          (useLargeFontFor1_3 = AppHelpers.isLargeFontScale(context))
              ? context
                  .getResources()
                  .getDimensionPixelSize(
                      R.dimen.material_helper_text_font_1_3_padding_horizontal)
              : inputLayout.getEditText().getPaddingStart(),
          useLargeFontFor1_3
              ? context
                  .getResources()
                  .getDimensionPixelSize(R.dimen.material_helper_text_font_1_3_padding_top)
              : context
                  .getResources()
                  .getDimensionPixelSize(R.dimen.material_helper_text_default_padding_top),
          useLargeFontFor1_3
              ? context
                  .getResources()
                  .getDimensionPixelSize(
                      R.dimen.material_helper_text_font_1_3_padding_horizontal)
              : inputLayout.getEditText().getPaddingEnd(),
          0);
    }
  }

  /**
   * Mirrors addIndicator: indexes 0 and 1 come out of the frame, others out of the row. If the row
   * was never built, this returns before touching captionCount.
   */
  public final void removeIndicator(TextView indicatorView, int index) {
    if (indicatorArea == null) {
      return;
    }
    if ((index == CAPTION_STATE_NONE || index == CAPTION_STATE_HELPER_TEXT) && errorFrame != null) {
      errorFrame.removeView(indicatorView);
    } else {
      indicatorArea.removeView(indicatorView);
    }
    captionCount--;
    // There are no more children left. Hide the container view.
    if (captionCount == 0) {
      indicatorArea.setVisibility(View.GONE);
    }
  }

  /**
   * cancel() on an Animator also delivers onAnimationEnd, so the listener set up in setState still
   * commits its state and clears runningAnimator.
   */
  public final void cancelAnimation() {
    if (runningAnimator != null) {
      runningAnimator.cancel();
    }
  }

  /**
   * Any running transition is stopped first. From the helper state, the target becomes ERROR when
   * errors are enabled and error text exists, else NONE; from any other state, pendingState keeps
   * its earlier value.
   */
  public final void updateState() {
    pendingText = null;
    cancelAnimation();
    if (currentState == CAPTION_STATE_HELPER_TEXT) {
      if (errorEnabled && !TextUtils.isEmpty(errorText)) {
        pendingState = CAPTION_STATE_ERROR;
      } else {
        pendingState = CAPTION_STATE_NONE;
      }
    }
    // The comparison text is empty, so a helper view showing any text counts as changed.
    boolean shouldAnimate =
        shouldAnimate(helperTextView ,"");
    setState(currentState, pendingState, shouldAnimate);
  }

  /**
   * Animation needs a laid-out, enabled layout plus a real change: a different target state, no
   * view to compare, or text that differs from newText. For example, with both states at
   * HELPER_TEXT and the view showing "Hint", a newText of "" still gives true.
   */
  public final boolean shouldAnimate(TextView indicatorView, CharSequence newText) {
    return inputLayout.isLaidOut()
        && inputLayout.isEnabled()
        && (pendingState != currentState
            || indicatorView == null
            || !TextUtils.equals(indicatorView.getText(), newText));
  }

  /**
   * Equal states return at once, which also skips the layout refresh at the end.
   */
  public final void setState(int previousState, int newState, boolean animate) {
    if (previousState == newState) {
      return;
    }
    // Only the error and helper views whose state is leaving or entering get animators, and all of
    // them run together; currentState is committed in onAnimationEnd.
    if (animate) {
      AnimatorSet set = new AnimatorSet();
      runningAnimator = set;
      ArrayList<Animator> animators = new ArrayList<>();
      createIndicatorAnimators(
          animators, errorEnabled, errorView, CAPTION_STATE_ERROR, previousState, newState);
      createIndicatorAnimators(
          animators,
          helperTextEnabled,
          helperTextView,
          CAPTION_STATE_HELPER_TEXT,
          previousState,
          newState);

      ThreadAssertions.playTogether(set, animators);
      // Looked up once here, so the listener works on the views that were current when the
      // transition began.
      final TextView previousIndicator = getIndicatorView(previousState);
      final TextView currentIndicator = getIndicatorView(newState);
      set.addListener(
          new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
              // The leaving view is hidden (helper text cleared) and the entering one rests.
              currentState = newState;
              runningAnimator = null;
              if (previousIndicator != null) {
                previousIndicator.setVisibility(View.INVISIBLE);
                // Helper text is cleared when it leaves; error text is kept.
                if (previousState == CAPTION_STATE_HELPER_TEXT) {
                  previousIndicator.setText(null);
                }
              }
              if (currentIndicator != null) {
                currentIndicator.setTranslationY(0f);
                currentIndicator.setAlpha(1f);
              }
            }

            @Override
            public void onAnimationStart(Animator animator) {
              if (currentIndicator != null) {
                currentIndicator.setVisibility(View.VISIBLE);
              }
            }
          });

      set.start();

    } else if (previousState != newState) {
      // Immediate path: the new caption is shown fully opaque, the old one is hidden, and the
      // state is updated in one step.
      if (newState != CAPTION_STATE_NONE) {
        TextView indicatorView = getIndicatorView(newState);
        if (indicatorView != null) {
          indicatorView.setVisibility(View.VISIBLE);
          indicatorView.setAlpha(1f);
        }
      }
      if (previousState != CAPTION_STATE_NONE) {

        TextView indicatorView = getIndicatorView(previousState);
        if (indicatorView != null) {
          indicatorView.setVisibility(View.INVISIBLE);
          if (previousState == CAPTION_STATE_HELPER_TEXT) {
            indicatorView.setText(null);
          }
        }
      }
      currentState = newState;
    }
    // Refresh order is background, then label (animated only if this change was), then box state.
    ViewHelperSupportKt.updateEditTextBackground(inputLayout);
    ViewHelperSupportKt.updateLabelState(inputLayout, animate, false);
    ViewHelperSupportKt.updateTextInputBoxState(inputLayout);
  }

  /**
   * Adds nothing unless the view exists, its caption kind is enabled, and it is either leaving or
   * entering. A leaving caption fades to 0 over fadeOutDuration; an entering one fades to 1 over
   * fadeInDuration.
   */
  public final void createIndicatorAnimators(
      ArrayList<Animator> animators,
      boolean enabled,
      TextView indicatorView,
      int captionState,
      int previousState,
      int newState) {
    if (indicatorView == null
        || !enabled
        || (newState != captionState && previousState != captionState)) {
      return;
    }

    boolean indicatorShown = newState == captionState;
    Animator animator;

    animator = ObjectAnimator.ofFloat(indicatorView, View.ALPHA, indicatorShown ? 1f : 0f);

    int duration = indicatorShown ? fadeInDuration : fadeOutDuration;

    animator.setDuration(duration);
    animator.setInterpolator(indicatorShown ? fadeInInterpolator : fadeOutInterpolator);

    // Only add startDelay for fade-in
    if (newState == captionState && previousState != CAPTION_STATE_NONE) {
      animator.setStartDelay(fadeOutDuration);
    }
    animators.add(animator);

    // The same entering case also slides the caption from captionTranslationY above down to 0,
    // over 167–384 ms with default timings.
    if (newState == captionState && previousState != CAPTION_STATE_NONE) {
      animator =
          ObjectAnimator.ofFloat(
              indicatorView, View.TRANSLATION_Y, -captionTranslationY, 0f);
      animator.setDuration(translateDuration);
      animator.setInterpolator(translateInterpolator);
      animator.setStartDelay(fadeOutDuration);

      animators.add(animator);
    }
  }


  /**
   * NONE and unknown values give null, which callers skip.
   */
  public final TextView getIndicatorView(int indicatorState) {
    switch (indicatorState) {
      case CAPTION_STATE_HELPER_TEXT:
        return helperTextView;
      case CAPTION_STATE_ERROR:
        return errorView;
      default:
        return null;
    }
  }
}
