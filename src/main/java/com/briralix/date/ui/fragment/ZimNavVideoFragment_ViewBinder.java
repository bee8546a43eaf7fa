/*
 * Gives ButterKnife a new unbinder for the video fragment, whose constructor finds and assigns the
 * views at once.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavVideoFragment_ViewBinder implements ViewBinder<ZimNavVideoFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavVideoFragment target, Object source) {
    return new ZimNavVideoFragmentUnbinder<>(target, finder, source);
  }
}
