/*
 * Binds the activity_simple_play layout, whose RelativeLayout root doubles as the activityPlay
 * field beside a required video player view. Inflation flows into bind, which casts the root,
 * looks up the player and constructs the binding, or throws if the player ID is absent.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/** Binding class for layout <code>activity_simple_play.xml</code>. */
public final class ActivitySimplePlayBinding implements ViewBinding {
  @NonNull private final RelativeLayout rootView;

  @NonNull public final RelativeLayout activityPlay;

  @NonNull public final StandardGSYVideoPlayer videoPlayer;

  private ActivitySimplePlayBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activityPlay, @NonNull StandardGSYVideoPlayer videoPlayer) {
    this.rootView = rootView;
    this.activityPlay = activityPlay;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimplePlayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimplePlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_simple_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimplePlayBinding bind(@NonNull View rootView) {
    // The root view itself is the activity_play layout
    RelativeLayout activityPlay = (RelativeLayout) rootView;

    // Only one ID is looked up, but the same labelled-block pattern is used so a missing player is
    // reported by resource name.
    int id;
    missingId: {
      id = R.id.video_player;
      // The video_player view must be a StandardGSYVideoPlayer or a subclass, or the assignment
      // fails with ClassCastException.
      StandardGSYVideoPlayer videoPlayer = rootView.findViewById(id);
      if (videoPlayer == null) {
        break missingId;
      }

      // rootView and activityPlay are the same object, so getRoot() and activityPlay refer to one
      // view.
      return new ActivitySimplePlayBinding((RelativeLayout) rootView, activityPlay, videoPlayer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
