/*
 * Binds the my-dynamic screen's message list and its pull-to-refresh layout into the target
 * activity and forwards back-view clicks to its onClick. Construct it after the layout is
 * inflated, because both lookups are required. unbind clears the two fields and the listener, and
 * throws if it runs twice.
 */
package com.briralix.date.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class MyDynamicActivityBinder<T extends ZimMyDynamicActivity_keyuan> implements Unbinder {
  protected T target;

  private View backView;

  public MyDynamicActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // The debouncing listener ignores a tap that arrives before the previous debounced click has
    // been re-enabled by its post to the main thread.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.refreshLayout = null;

    backView.setOnClickListener(null);
    backView = null;

    // Setting target to null marks the binder as cleared for the check at the top of unbind.
    this.target = null;
  }
}
