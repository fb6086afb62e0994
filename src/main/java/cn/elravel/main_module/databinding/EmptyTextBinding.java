/*
 * Wraps the empty_text layout, whose root is a single TextView with no child IDs to resolve;
 * inflate hands that root to bind, which only null-checks and casts it.
 */
package cn.elravel.main_module.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.main_module.R;

/** Binding class for layout <code>empty_text.xml</code>. */
public final class EmptyTextBinding implements ViewBinding {
  @NonNull private final TextView rootView;

  private EmptyTextBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EmptyTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EmptyTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.empty_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmptyTextBinding bind(@NonNull View rootView) {
    // With no findViewById calls to fail, this explicit check is the only guard, and it names the
    // parameter in its message.
    if (rootView== null) {
      throw new NullPointerException("rootView");
    }

    // The root must be a TextView; any other view type fails here with ClassCastException.
    return new EmptyTextBinding((TextView) rootView);
  }
}
