/*
 * Connects a coin screen's views to a ZimCoinActivity_keyuan target. Five TextViews become target
 * fields, while seven clickable views (back and six select views) get no field and all forward to
 * the target's single onClick. The binding keeps its own references to the seven clickables
 * because unbind must detach their listeners after the text fields are cleared. The constructor
 * runs once per binding, and unbind may follow only once.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the balance, rows five and six, the back click and the six package clicks to the target.
 */
public class CoinActivityUnbinder<T extends ZimCoinActivity_keyuan> implements Unbinder {
  /**
   * Null once unbound; unbind reads it first to refuse a second call.
   */
  protected T target;

  /**
   * This and the six select fields hold views the target has no field for; the binding keeps them
   * only so unbind can set their listeners to null.
   */
  private View backView;

  private View select200000View;

  private View select9000View;

  private View select2500View;

  private View select460000View;

  private View select30000View;

  private View select65000View;

  /**
   * If any id is missing from source, or a text view is not a TextView, Finder throws, and the
   * fields set before that point stay assigned.
   */
  public CoinActivityUnbinder(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    target.coinNum = finder.findRequiredViewAsType(source, R.id.coin_num, "field 'coinNum'", TextView.class);
    target.text_gold_five = finder.findRequiredViewAsType(source, R.id.text_gold_five, "field 'text_gold_five'", TextView.class);
    target.text_gold_six = finder.findRequiredViewAsType(source, R.id.text_gold_six, "field 'text_gold_six'", TextView.class);
    target.text_price_five = finder.findRequiredViewAsType(source, R.id.text_price_five, "field 'text_price_five'", TextView.class);
    target.text_price_six = finder.findRequiredViewAsType(source, R.id.text_price_six, "field 'text_price_six'", TextView.class);
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    // Each listener captures the final target and passes the clicked view on, so onClick has to
    // tell the seven views apart by id. The debounce flag is shared by all such listeners, so a
    // second tap before the main thread re-enables clicks is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The select views are found with findRequiredView only, so any view class with the id is
    // accepted; the digits in the ids are not read by this binding.
    view = finder.findRequiredView(source, R.id.select_200000, "method 'onClick'");
    select200000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_9000, "method 'onClick'");
    select9000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_2500, "method 'onClick'");
    select2500View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_460000, "method 'onClick'");
    select460000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_30000, "method 'onClick'");
    select30000View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.select_65000, "method 'onClick'");
    select65000View = view;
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
    // Throws on a second call, because the last step sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the text fields stops the activity from holding these views after unbind.
    target.coinNum = null;
    target.text_gold_five = null;
    target.text_gold_six = null;
    target.text_price_five = null;
    target.text_price_six = null;

    // Detaching each listener drops the view's link to the anonymous class that holds the target.
    backView.setOnClickListener(null);
    backView = null;
    select200000View.setOnClickListener(null);
    select200000View = null;
    select9000View.setOnClickListener(null);
    select9000View = null;
    select2500View.setOnClickListener(null);
    select2500View = null;
    select460000View.setOnClickListener(null);
    select460000View = null;
    select30000View.setOnClickListener(null);
    select30000View = null;
    select65000View.setOnClickListener(null);
    select65000View = null;

    this.target = null;
  }
}
