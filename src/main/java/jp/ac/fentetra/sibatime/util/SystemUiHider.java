/*
 * Keeps one visible or hidden state for an activity's system UI and reports only real changes to a
 * single listener. hide() and toggle() write the anchor view's flags and then update the state
 * through changeVisibility. The callback that setup() registers can only move the state to
 * visible, so setup() must be called before a reshow started by the system can reach the listener.
 */
package jp.ac.fentetra.sibatime.util;

import android.app.Activity;
import android.view.View;

/**
 * Hides and shows the system UI of an activity through its anchor view's system UI flags, and
 * tells the listener of each change, so the caller can slide its own controls away and back.
 */
public class SystemUiHider {

  /**
   * Told each time the system UI is shown (true) or hidden (false).
   */
  public interface OnVisibilityChangeListener {
    void onVisibilityChange(boolean visible);
  }

  private final View mAnchorView;
  private final int mFlags;
  private OnVisibilityChangeListener mOnVisibilityChangeListener;
  /**
   * Starts true, so the first toggle() hides.
   */
  private boolean mVisible = true;

  /**
   * The anchor view, which lies in the activity's window, carries the flags. flags are further
   * View.SYSTEM_UI_FLAG_* bits set while hidden.
   */
  public static SystemUiHider getInstance(Activity activity, View anchorView, int flags) {
    return new SystemUiHider(anchorView, flags);
  }

  private SystemUiHider(View anchorView, int flags) {
    mAnchorView = anchorView;
    mFlags = flags;
  }

  /**
   * Follows the system when it shows its UI on its own, such as the bars coming back on a swipe
   * from the screen's edge. Only hide() hides it.
   */
  public void setup() {
    mAnchorView.setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        // Only a cleared FULLSCREEN bit counts: visibility 0 reports shown, while a change that
        // leaves FULLSCREEN set is ignored.
        if ((visibility & View.SYSTEM_UI_FLAG_FULLSCREEN) == 0) {
          changeVisibility(true);
        }
      }
    });
  }

  public void setOnVisibilityChangeListener(OnVisibilityChangeListener listener) {
    mOnVisibilityChangeListener = listener;
  }

  public void hide() {
    mAnchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN | mFlags);
    changeVisibility(false);
  }

  public void toggle() {
    if (mVisible) {
      hide();
    } else {
      // Showing clears every flag, the extra mFlags included, not just FULLSCREEN.
      mAnchorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
      changeVisibility(true);
    }
  }

  private void changeVisibility(boolean visible) {
    // A repeated state is dropped, so the listener never hears the same value twice in a row.
    if (visible != mVisible) {
      mVisible = visible;
      if (mOnVisibilityChangeListener != null) {
        mOnVisibilityChangeListener.onVisibilityChange(visible);
      }
    }
  }
}
