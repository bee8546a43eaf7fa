/*
 * Butter Knife entry point for the my tab: each bind call hands the target, finder and source to a
 * new ZimNavMyFragment_Unbinder and returns it.
 */
package com.briralix.date.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimNavMyFragment_ViewBinder implements ViewBinder<ZimNavMyFragment> {
  @Override
  public Unbinder bind(Finder finder, ZimNavMyFragment target, Object source) {
    return new ZimNavMyFragment_Unbinder<>(target, finder, source);
  }
}
