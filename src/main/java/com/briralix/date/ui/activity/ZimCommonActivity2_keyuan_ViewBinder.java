/*
 * Connects ZimCommonActivity2_keyuan to ButterKnife's ViewBinder interface. bind passes the
 * target, finder and source to a new CommonActivity2Unbinder and returns that as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimCommonActivity2_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimCommonActivity2_keyuan ViewBinder
 */
public final class ZimCommonActivity2_keyuan_ViewBinder implements ViewBinder<ZimCommonActivity2_keyuan> {

  @Override
  public Unbinder bind(Finder finder, ZimCommonActivity2_keyuan target, Object source) {
    return new CommonActivity2Unbinder<>(target, finder, source);
  }
}
