/*
 * Connects ZimCommissionActivity_keyuan to ButterKnife's ViewBinder interface. bind passes the
 * target, finder and source to a new CommissionActivityUnbinder and returns that as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimCommissionActivity_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimCommissionActivity_keyuan ViewBinder
 */
public final class ZimCommissionActivity_keyuan_ViewBinder implements ViewBinder<ZimCommissionActivity_keyuan> {

  @Override
  public Unbinder bind(Finder finder, ZimCommissionActivity_keyuan target, Object source) {
    return new CommissionActivityUnbinder<>(target, finder, source);
  }
}
