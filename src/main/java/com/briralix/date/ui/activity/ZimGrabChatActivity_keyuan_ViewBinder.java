/*
 * Lets ButterKnife bind ZimGrabChatActivity_keyuan. It returns a GrabChatActivityBinder built from
 * the target, finder and source as the Unbinder.
 */
package com.briralix.date.ui.activity;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ThisTitle: ZimGrabChatActivity_keyuan_ViewBinder
 * ThisBuild: com.briralix.date.ui.activity
 * ThisIntroduce: ZimGrabChatActivity_keyuan ViewBinder
 */
public final class ZimGrabChatActivity_keyuan_ViewBinder implements ViewBinder<ZimGrabChatActivity_keyuan> {

  /**
   * View lookup and unbinding are handled by GrabChatActivityBinder, built from the target, finder and source.
   */
  @Override
  public Unbinder bind(Finder finder, ZimGrabChatActivity_keyuan target, Object source) {
    return new GrabChatActivityBinder<>(target, finder, source);
  }
}
