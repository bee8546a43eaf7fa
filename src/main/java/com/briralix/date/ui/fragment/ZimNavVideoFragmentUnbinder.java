/*
 * Binds the video fragment's grid and refresh views by id and clears them on unbind. Both ids must
 * exist in the layout, and a second unbind throws IllegalStateException because the target is
 * already cleared.
 */
package com.briralix.date.ui.fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZimNavVideoFragmentUnbinder<T extends ZimNavVideoFragment> implements Unbinder {
  protected T target;

  public ZimNavVideoFragmentUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.videoRecycler = finder.findRequiredViewAsType(source, R.id.videoRecycler, "field 'videoRecycler'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Both fields stay null until the fragment is bound again.
    target.videoRecycler = null;
    target.refreshLayout = null;

    this.target = null;
  }
}
