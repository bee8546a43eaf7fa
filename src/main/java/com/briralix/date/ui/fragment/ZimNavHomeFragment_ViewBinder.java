/*
 * Butter Knife entry point for the home fragment: each bind call hands the target, finder and
 * source to a new ZimNavHomeFragment_Unbinder and returns it.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavHomeFragment_ViewBinder implements ViewBinder<ZimNavHomeFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavHomeFragment target, Object source) {
    return new ZimNavHomeFragment_Unbinder<>(target, finder, source);
  }
}
