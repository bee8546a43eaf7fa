/*
 * Binds the home fragment's views by id into its fields and later clears them. The constructor
 * looks up every view at once, so all nine ids must exist in the source layout. unbind nulls each
 * field and forgets the target, and it can succeed only once per binding.
 */
package com.briralix.date.ui.fragment;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ZimNavHomeFragment_Unbinder<T extends ZimNavHomeFragment> implements Unbinder {
  protected T target;

  public ZimNavHomeFragment_Unbinder(T target, Finder finder, Object source) {
    this.target = target;

    // findRequiredViewAsType fails when an id is missing or the view has another class, and the
    // quoted field text names the field in that error. Note that tv_1 fills mCancelText and tv_2
    // fills mChargeText.
    target.tvTitle = finder.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
    target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.rv_msg, "field 'mRecyclerView'", RecyclerView.class);
    target.refreshLayout = finder.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mLayoutBg = finder.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    target.mCancelText = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mCancelText'", TextView.class);
    target.mChargeText = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mChargeText'", TextView.class);
    target.tiyan = finder.findRequiredViewAsType(source, R.id.tiyan, "field 'tiyan'", LinearLayout.class);
    target.llOpenAddress = finder.findRequiredViewAsType(source, R.id.llOpenAddress, "field 'llOpenAddress'", ConstraintLayout.class);
    target.tvFreeCardNum = finder.findRequiredViewAsType(source, R.id.tvFreeCardNum, "field 'tvFreeCardNum'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so each binding allows exactly one
    // unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitle = null;
    target.mRecyclerView = null;
    target.refreshLayout = null;
    target.mLayoutBg = null;
    target.mCancelText = null;
    target.mChargeText = null;
    target.tiyan = null;
    target.llOpenAddress = null;
    target.tvFreeCardNum = null;

    // Dropping the reference means this binder no longer holds the fragment.
    this.target = null;
  }
}
