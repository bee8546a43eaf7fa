/*
 * Connects ZimCoinActivity_keyuan to ButterKnife's ViewBinder interface. bind hands the target,
 * finder and source to a new CoinActivityUnbinder and returns it as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimCoinActivity_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimCoinActivity_keyuan ViewBinder
 */

public final class ZimCoinActivity_keyuan_ViewBinder implements ViewBinder<ZimCoinActivity_keyuan> {

  @Override
  public Unbinder bind(Finder finder, ZimCoinActivity_keyuan target, Object source) {
    return new CoinActivityUnbinder<>(target, finder, source);
  }
}
