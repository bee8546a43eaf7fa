/*
 * Looks up an ImageView, an EditText and a Button for a ZimCommissionActivity_keyuan and stores
 * them in its fields; no listener is attached here, so unbind only clears the three fields.
 */
package com.briralix.date.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the back icon, the input and the confirm button to the target; their listeners are set by the activity.
 */
public class CommissionActivityUnbinder<T extends ZimCommissionActivity_keyuan> implements Unbinder {
  protected T target;

  /**
   * Each lookup throws if the id is absent or the view is not of the given class.
   */
  public CommissionActivityUnbinder(T target, Finder finder, Object source) {
    this.target = target;

    target.ivLeft = finder.findRequiredViewAsType(source, R.id.ivLeft, "field 'ivLeft'", ImageView.class);
    target.edtContent = finder.findRequiredViewAsType(source, R.id.edtContent, "field 'edtContent'", EditText.class);
    target.btnConfirmationShould = finder.findRequiredViewAsType(source, R.id.btnConfirmationShould, "field 'btnConfirmationShould'", Button.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivLeft = null;
    target.edtContent = null;
    target.btnConfirmationShould = null;

    this.target = null;
  }
}
