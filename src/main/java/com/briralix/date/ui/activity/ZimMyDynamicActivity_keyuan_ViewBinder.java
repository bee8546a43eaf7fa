/*
 * Hands view binding for ZimMyDynamicActivity_keyuan to ButterKnife. Each bind call builds a new
 * MyDynamicActivityBinder from the target, finder and source, and returns it as the Unbinder the
 * caller keeps.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimMyDynamicActivity_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimMyDynamicActivity_keyuan ViewBinder
 */
public final class ZimMyDynamicActivity_keyuan_ViewBinder implements ViewBinder<ZimMyDynamicActivity_keyuan> {

  /**
   * View lookup and unbinding are handled by MyDynamicActivityBinder, built from the target, finder and source.
   */
  @Override
  public Unbinder bind(Finder finder, ZimMyDynamicActivity_keyuan target, Object source) {
    // Nothing is cached here, so binding twice yields two separate binders.
    return new MyDynamicActivityBinder<>(target, finder, source);
  }
}
