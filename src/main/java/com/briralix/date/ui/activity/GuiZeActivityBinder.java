/*
 * Binds the title and content text views of the GuiZe screen into the target activity and sends
 * back-view clicks to its onClick. unbind clears both fields and the listener, and throws if the
 * bindings were already cleared.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

public class GuiZeActivityBinder<T extends ZimGuiZeActivity_keyuan> implements Unbinder {
  protected T target;

  private View backView;

  public GuiZeActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // Both lookups are required, so construction fails if the layout does not define the title and
    // content ids.
    target.mTitle = finder.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.content = finder.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitle = null;
    target.content = null;

    backView.setOnClickListener(null);
    backView = null;

    this.target = null;
  }
}
