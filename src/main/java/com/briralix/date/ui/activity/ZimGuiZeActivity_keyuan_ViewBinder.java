/*
 * Lets ButterKnife bind ZimGuiZeActivity_keyuan. It returns a GuiZeActivityBinder built from the
 * target, finder and source as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimGuiZeActivity_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimGuiZeActivity_keyuan ViewBinder
 */
public final class ZimGuiZeActivity_keyuan_ViewBinder implements ViewBinder<ZimGuiZeActivity_keyuan> {

  /**
   * View lookup and unbinding are handled by GuiZeActivityBinder, built from the target, finder and source.
   */
  @Override
  public Unbinder bind(Finder finder, ZimGuiZeActivity_keyuan target, Object source) {
    return new GuiZeActivityBinder<>(target, finder, source);
  }
}
