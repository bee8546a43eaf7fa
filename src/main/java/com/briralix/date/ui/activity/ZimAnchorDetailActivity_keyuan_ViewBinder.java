/*
 * Implements ButterKnife's ViewBinder for ZimAnchorDetailActivity_keyuan by passing target, finder
 * and source to a new AnchorDetailViewBinding, which is returned as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAnchorDetailActivity_keyuan_ViewBinder implements ViewBinder<ZimAnchorDetailActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimAnchorDetailActivity_keyuan target, Object source) {
    return new AnchorDetailViewBinding<>(target, finder, source);
  }
}
