/*
 * Binds the grab-chat screen. Five display views and the grab button are written into fields of
 * the target activity, and clicks on the grab button and the back view both go to the activity's
 * onClick. The constructor runs first and unbind runs once afterwards; unbind nulls every field
 * that was set and detaches both listeners.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class GrabChatActivityBinder<T extends ZimGrabChatActivity_keyuan> implements Unbinder {
  protected T target;

  private View grabBtnView;

  private View backView;

  public GrabChatActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.photoBg = finder.findRequiredViewAsType(source, R.id.photo, "field 'photoBg'", ImageView.class);
    target.photoSmall = finder.findRequiredViewAsType(source, R.id.photo_small, "field 'photoSmall'", ImageView.class);
    target.mName = finder.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    target.mState = finder.findRequiredViewAsType(source, R.id.state, "field 'mState'", TextView.class);
    target.tips = finder.findRequiredViewAsType(source, R.id.tips, "field 'tips'", TextView.class);
    // The grab button is both a field and a click source. It is found once as a plain View for the
    // listener, then castView checks that it is an ImageView before it is assigned.
    view = finder.findRequiredView(source, R.id.grab_btn, "field 'grabBtn' and method 'onClick'");
    target.grabBtn = finder.castView(view, R.id.grab_btn, "field 'grabBtn'", ImageView.class);
    grabBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run, and throwing here stops a second pass from
    // reaching the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoBg = null;
    target.photoSmall = null;
    target.mName = null;
    target.mState = null;
    target.tips = null;
    target.grabBtn = null;

    // grabBtnView and target.grabBtn are the same view. The field was cleared above, and its
    // listener is removed here.
    grabBtnView.setOnClickListener(null);
    grabBtnView = null;
    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
