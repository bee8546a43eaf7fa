/*
 * Implements ButterKnife's ViewBinder for ZimAllBlindDateActivity_keyuan by passing target, finder
 * and source to a new AllBlindDateViewBinding, which is returned as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimAllBlindDateActivity_keyuan_ViewBinder implements ViewBinder<ZimAllBlindDateActivity_keyuan> {
  @Override
  public Unbinder bind(Finder finder, ZimAllBlindDateActivity_keyuan target, Object source) {
    return new AllBlindDateViewBinding<>(target, finder, source);
  }
}
