/*
 * Wraps the root LinearLayout of the policy layout. Either inflate overload builds the view and,
 * if asked, adds it to a parent, then passes it to bind, which checks it and wraps it. Only the
 * root view is exposed, through getRoot.
 */
package com.example.furnituremod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.example.furnituremod.R;

public final class PolicyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private PolicyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PolicyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PolicyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The view is inflated with attach set to false and then added by hand. When attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PolicyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // The layout's root view must be a LinearLayout, or this cast throws ClassCastException.
    return new PolicyBinding((LinearLayout) rootView);
  }
}
