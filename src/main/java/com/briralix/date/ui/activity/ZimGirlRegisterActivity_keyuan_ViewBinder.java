/*
 * Lets ButterKnife bind ZimGirlRegisterActivity_keyuan. It hands the target, finder and source to
 * a GirlRegisterActivityBinder and returns that binder as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimGirlRegisterActivity_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimGirlRegisterActivity_keyuan ViewBinder
 */
public final class ZimGirlRegisterActivity_keyuan_ViewBinder implements ViewBinder<ZimGirlRegisterActivity_keyuan> {

  /**
   * View lookup and unbinding are handled by GirlRegisterActivityBinder, built from the target, finder and source.
   */
  @Override
  public Unbinder bind(Finder finder, ZimGirlRegisterActivity_keyuan target, Object source) {
    return new GirlRegisterActivityBinder<>(target, finder, source);
  }
}
