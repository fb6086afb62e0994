/*
 * Binds the login layout. inflate builds the view tree from activity_login and passes it to bind,
 * which finds each required child by ID and wraps them, with the root LinearLayout, in one
 * immutable holder. If a child is missing, bind stops at the first one and throws a
 * NullPointerException naming that ID. The layout and these fields must therefore change together.
 */
package cn.elravel.devbase.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import cn.elravel.base_module.widget.AgreeCheckBox;
import cn.elravel.devbase.R;
import cn.mtjsoft.www.shapeview.ShapeTextView;

import com.lihang.smartloadview.SmartLoadingView;

/** Binding class for layout <code>activity_login.xml</code>. */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;

  @NonNull public final CheckBox cbIsRemember;

  @NonNull public final ImageView imgSw;

  @NonNull public final LinearLayout llAgree;

  @NonNull public final SmartLoadingView login;

  @NonNull public final EditText password;

  @NonNull public final AgreeCheckBox readAgree;

  @NonNull public final ShapeTextView stvCode;

  @NonNull public final TextView tvAgree;

  @NonNull public final EditText username;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbIsRemember,
      @NonNull ImageView imgSw, @NonNull LinearLayout llAgree, @NonNull SmartLoadingView login,
      @NonNull EditText password, @NonNull AgreeCheckBox readAgree, @NonNull ShapeTextView stvCode,
      @NonNull TextView tvAgree, @NonNull EditText username) {
    this.rootView = rootView;
    this.cbIsRemember = cbIsRemember;
    this.imgSw = imgSw;
    this.llAgree = llAgree;
    this.login = login;
    this.password = password;
    this.readAgree = readAgree;
    this.stvCode = stvCode;
    this.tvAgree = tvAgree;
    this.username = username;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself below, so the layout root is returned
    // rather than the parent.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    // A true flag with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Holds the ID being looked up, so after a break it identifies the missing view.
    int id;
    // A labeled block: break missingId skips the return and falls through to the throw.
    missingId: {
      id = R.id.cb_is_remember;
      // findViewById searches the root and all of its descendants.
      CheckBox cbIsRemember = rootView.findViewById(id);
      if (cbIsRemember == null) {
        break missingId;
      }

      id = R.id.img_sw;
      ImageView imgSw = rootView.findViewById(id);
      if (imgSw == null) {
        break missingId;
      }

      id = R.id.ll_agree;
      LinearLayout llAgree = rootView.findViewById(id);
      if (llAgree == null) {
        break missingId;
      }

      id = R.id.login;
      SmartLoadingView login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.password;
      EditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.read_agree;
      AgreeCheckBox readAgree = rootView.findViewById(id);
      if (readAgree == null) {
        break missingId;
      }

      id = R.id.stv_code;
      ShapeTextView stvCode = rootView.findViewById(id);
      if (stvCode == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      TextView tvAgree = rootView.findViewById(id);
      if (tvAgree == null) {
        break missingId;
      }

      id = R.id.username;
      EditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; a root of any other type throws ClassCastException.
      return new ActivityLoginBinding((LinearLayout) rootView, cbIsRemember, imgSw, llAgree, login,
          password, readAgree, stvCode, tvAgree, username);
    }
    // A missing username view, for example, gives a message ending in its full resource name, in
    // the form package:id/username.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
