/*
 * Wires a ZimAllBlindDateActivity_keyuan's RecyclerView and left ImageView from a layout source
 * through a Finder, with no click listeners attached, and lets unbind drop both references exactly
 * once.
 */
package com.briralix.date.ui.activity;

import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the list and the back icon to the target.
 */
public class AllBlindDateViewBinding<T extends ZimAllBlindDateActivity_keyuan> implements Unbinder {
  protected T target;

  public AllBlindDateViewBinding(T target, Finder finder, Object source) {
    this.target = target;

    target.rv = finder.findRequiredViewAsType(source, R.id.allBinDingRv, "field 'rv'", RecyclerView.class);
    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A repeated call finds target already cleared by the final step and throws instead of
    // touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rv = null;
    target.ivLeft = null;

    this.target = null;
  }
}
