/*
 * Attaches a ZimCommonActivity2_keyuan to its title TextView and RecyclerView and forwards taps on
 * the back view to the target's onClick through a debouncing listener. unbind clears the two
 * fields, detaches that listener and marks the binding spent.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the title, the list and the back click to the target.
 */
public class CommonActivity2Unbinder<T extends ZimCommonActivity2_keyuan> implements Unbinder {
  protected T target;

  /**
   * The target has no field for back; this is the only handle unbind has to remove its listener.
   */
  private View backView;

  public CommonActivity2Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.recyclerView = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
