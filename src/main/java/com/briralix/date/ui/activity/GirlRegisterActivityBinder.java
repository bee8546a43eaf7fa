/*
 * Connects the girl-registration screen's layout views to fields on the target activity, and sends
 * clicks on three views to the activity's single onClick. The constructor must run after the
 * activity's layout is set, because every lookup is required and fails when its view id is absent.
 * unbind undoes every binding and may run only once, since a second call throws.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.widget.ZimWheelView;

public class GirlRegisterActivityBinder<T extends ZimGirlRegisterActivity_keyuan> implements Unbinder {
  protected T target;

  private View nextStepView;

  private View registerBackView;

  private View randomNameView;

  public GirlRegisterActivityBinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredViewAsType looks up the view by id and checks that it has the given class. The
    // description string appears only in the error raised on failure.
    target.inviteCode = finder.findRequiredViewAsType(source, R.id.invite_code, "field 'inviteCode'", EditText.class);
    target.boyTv = finder.findRequiredViewAsType(source, R.id.register_boy_tv, "field 'boyTv'", TextView.class);
    target.age_wv = finder.findRequiredViewAsType(source, R.id.age_wv, "field 'age_wv'", ZimWheelView.class);
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", EditText.class);
    // Views used only for clicks are kept in private fields so that unbind can detach their
    // listeners later. The activity holds no reference to them.
    view = finder.findRequiredView(source, R.id.next_step, "method 'onClick'");
    nextStepView = view;
    // ButterKnife's debouncing listener shares one enabled flag across all such listeners and
    // turns it back on through a post to the main thread, so a quick double tap fires onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.register_back, "method 'onClick'");
    registerBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.random_name, "method 'onClick'");
    randomNameView = view;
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
    // A null this.target is the "already unbound" marker, so a second call fails fast instead of
    // touching view fields that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.inviteCode = null;
    target.boyTv = null;
    target.age_wv = null;
    target.nickName = null;

    // Removing the listeners drops the anonymous classes that capture target, so a view that
    // outlives the activity does not keep it reachable.
    nextStepView.setOnClickListener(null);
    nextStepView = null;
    registerBackView.setOnClickListener(null);
    registerBackView = null;
    randomNameView.setOnClickListener(null);
    randomNameView = null;

    // Clearing target last is what the null check at the top relies on.
    this.target = null;
  }
}
