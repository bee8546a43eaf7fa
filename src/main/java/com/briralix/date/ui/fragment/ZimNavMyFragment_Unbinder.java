/*
 * Wires the my tab's views into the target fragment, sends every bound click to its one
 * onClick(View) method, and undoes both in unbind. The constructor looks each id up in source
 * through the Finder and writes typed views into the target's fields. For each id that takes a
 * click, it also keeps the raw View in a private field here, so unbind can reach it later to
 * remove the listener. Some ids are bound only for clicks and have no field on the target. unbind
 * may run once: it nulls target at the end, and a second call throws IllegalStateException.
 */
package com.briralix.date.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;

/**
 * Binds the profile header, the menu rows and the switches, and their clicks, all handled by
 * onClick, to the target.
 */
public class ZimNavMyFragment_Unbinder<T extends ZimNavMyFragment> implements Unbinder {
  /**
   * Set in the constructor and nulled at the end of unbind; that null is how a repeated unbind is
   * detected.
   */
  protected T target;

  /**
   * Each of these fields holds the view behind one clickable id, and each exists only so unbind
   * can remove that view's listener.
   */
  private View photoView;

  private View attentionNumView;

  private View belikedNumView;

  private View fanNumView;

  private View yinshenView1View;

  private View switchBtnHarassView;

  private View contactView;

  private View llCoinView;

  private View llVipView;

  private View llLookmeView;

  private View llDynamicView;

  private View signInView;

  private View fangzhapianView;

  /**
   * ll_my_care, ll_album, ll_setting, yinshen_view, attention_txt, like_txt, fan_txt and fl_edit
   * are kept only here; the fragment gets their clicks but no field for them.
   */
  private View llMyCareView;

  private View llAlbumView;

  private View llSettingView;

  private View yinshenViewView;

  private View attentionTxtView;

  private View likeTxtView;

  private View fanTxtView;

  private View flEditView;

  /**
   * Each lookup is a required one: Butter Knife's Finder throws if source lacks the id, and the
   * quoted description names the field or method in that error.
   */
  public ZimNavMyFragment_Unbinder(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every click-bound id. The view is found once, cast into the target's field,
    // stored in this class's own field, and then given its listener.
    View view;
    target.nickName = finder.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.userId = finder.findRequiredViewAsType(source, R.id.userid, "field 'userId'", TextView.class);
    // The view is found as a plain View first so the same instance can be cast for the field and
    // also kept for unbind.
    view = finder.findRequiredView(source, R.id.photo, "field 'photo' and method 'onClick'");
    target.photo = finder.castView(view, R.id.photo, "field 'photo'", ImageView.class);
    photoView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runs on the main
    // thread, so a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The anonymous listener captures target, so while it stays on the view, the view keeps
        // the fragment reachable.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_num, "field 'attentionNum' and method 'onClick'");
    target.attentionNum = finder.castView(view, R.id.attention_num, "field 'attentionNum'", TextView.class);
    attentionNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.beliked_num, "field 'belikedNum' and method 'onClick'");
    target.belikedNum = finder.castView(view, R.id.beliked_num, "field 'belikedNum'", TextView.class);
    belikedNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fan_num, "field 'fanNum' and method 'onClick'");
    target.fanNum = finder.castView(view, R.id.fan_num, "field 'fanNum'", TextView.class);
    fanNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The yinshen_view_1 field keeps the underscore spelling of its id; the separate yinshen_view
    // id further down is bound for clicks only.
    view = finder.findRequiredView(source, R.id.yinshen_view_1, "field 'yinshen_view_1' and method 'onClick'");
    target.yinshen_view_1 = finder.castView(view, R.id.yinshen_view_1, "field 'yinshen_view_1'", LinearLayout.class);
    yinshenView1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // coinNum is read from R.id.corn_num. It and the next few views are for display only, with no
    // listener and nothing for unbind to detach.
    target.coinNum = finder.findRequiredViewAsType(source, R.id.corn_num, "field 'coinNum'", TextView.class);
    target.photoBg = finder.findRequiredViewAsType(source, R.id.photo_bg, "field 'photoBg'", ImageView.class);
    target.msgCount = finder.findRequiredViewAsType(source, R.id.tv_msg_count, "field 'msgCount'", TextView.class);
    target.myCareNew = finder.findRequiredViewAsType(source, R.id.my_care_new, "field 'myCareNew'", ImageView.class);
    target.myAppointment = finder.findRequiredViewAsType(source, R.id.my_appointment_new, "field 'myAppointment'", ImageView.class);
    target.myDynamic = finder.findRequiredViewAsType(source, R.id.my_dynamic_new, "field 'myDynamic'", ImageView.class);
    // switch_btn_harass takes clicks, while switch_btn_1 and switch_btn below are bound without a
    // listener.
    view = finder.findRequiredView(source, R.id.switch_btn_harass, "field 'switch_btn_harass' and method 'onClick'");
    target.switch_btn_harass = finder.castView(view, R.id.switch_btn_harass, "field 'switch_btn_harass'", ImageView.class);
    switchBtnHarassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.switch_btn_1 = finder.findRequiredViewAsType(source, R.id.switch_btn_1, "field 'switch_btn_1'", ImageView.class);
    target.switch_btn = finder.findRequiredViewAsType(source, R.id.switch_btn, "field 'switch_btn'", ImageView.class);
    // These field names follow the fragment (mContact, mLLCoin, mLlVip), not the ids (contact,
    // ll_coin, ll_vip).
    view = finder.findRequiredView(source, R.id.contact, "field 'mContact' and method 'onClick'");
    target.mContact = finder.castView(view, R.id.contact, "field 'mContact'", LinearLayout.class);
    contactView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_coin, "field 'mLLCoin' and method 'onClick'");
    target.mLLCoin = finder.castView(view, R.id.ll_coin, "field 'mLLCoin'", LinearLayout.class);
    llCoinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The field is typed as View, so whatever view class sits at ll_coin_view passes the cast.
    target.mLLCoinView = finder.findRequiredViewAsType(source, R.id.ll_coin_view, "field 'mLLCoinView'", View.class);
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'mLlVip' and method 'onClick'");
    target.mLlVip = finder.castView(view, R.id.ll_vip, "field 'mLlVip'", LinearLayout.class);
    llVipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_lookme, "field 'lllookme' and method 'onClick'");
    target.lllookme = finder.castView(view, R.id.ll_lookme, "field 'lllookme'", LinearLayout.class);
    llLookmeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.llDynamic, "field 'llDynamic' and method 'onClick'");
    target.llDynamic = finder.castView(view, R.id.llDynamic, "field 'llDynamic'", LinearLayout.class);
    llDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lookmeLabel = finder.findRequiredViewAsType(source, R.id.lookme_label, "field 'lookmeLabel'", ImageView.class);
    // signIn is a TextView here, so the layout's sign_in view must be a TextView or a subclass of
    // one, or castView throws.
    view = finder.findRequiredView(source, R.id.sign_in, "field 'signIn' and method 'onClick'");
    target.signIn = finder.castView(view, R.id.sign_in, "field 'signIn'", TextView.class);
    signInView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fangzhapian, "field 'fangzhapian' and method 'onClick'");
    target.fangzhapian = finder.castView(view, R.id.fangzhapian, "field 'fangzhapian'", ImageView.class);
    fangzhapianView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.ivSex = finder.findRequiredViewAsType(source, R.id.sex, "field 'ivSex'", ImageView.class);
    // From here on, each description names only the method: these views are stored nowhere but in
    // this class.
    view = finder.findRequiredView(source, R.id.ll_my_care, "method 'onClick'");
    llMyCareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_album, "method 'onClick'");
    llAlbumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onClick'");
    llSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.yinshen_view, "method 'onClick'");
    yinshenViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.attention_txt, "method 'onClick'");
    attentionTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.like_txt, "method 'onClick'");
    likeTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fan_txt, "method 'onClick'");
    fanTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // fl_edit is the last click binding. The set bound in this constructor has to match the set
    // unbind detaches, or a listener would be left holding target.
    view = finder.findRequiredView(source, R.id.fl_edit, "method 'onClick'");
    flEditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears the target's fields first, then detaches and drops each click view, and clears target
   * last. The check at the top makes a second call fail before it touches fields that are already
   * null.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // this.target is nulled on the last line of this method, so a second unbind ends here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any use of these fields by the fragment throws NullPointerException until it
    // binds again.
    target.nickName = null;
    target.userId = null;
    target.photo = null;
    target.attentionNum = null;
    target.belikedNum = null;
    target.fanNum = null;
    target.yinshen_view_1 = null;
    target.coinNum = null;
    target.photoBg = null;
    target.msgCount = null;
    target.myCareNew = null;
    target.myAppointment = null;
    target.myDynamic = null;
    target.switch_btn_harass = null;
    target.switch_btn_1 = null;
    target.switch_btn = null;
    target.mContact = null;
    target.mLLCoin = null;
    target.mLLCoinView = null;
    target.mLlVip = null;
    target.lllookme = null;
    target.llDynamic = null;
    target.lookmeLabel = null;
    target.signIn = null;
    target.fangzhapian = null;
    target.ivSex = null;

    // Removing each listener breaks the link from view to listener to captured target, so views
    // that outlive the binding can no longer call into the fragment.
    photoView.setOnClickListener(null);
    photoView = null;
    attentionNumView.setOnClickListener(null);
    attentionNumView = null;
    belikedNumView.setOnClickListener(null);
    belikedNumView = null;
    fanNumView.setOnClickListener(null);
    fanNumView = null;
    yinshenView1View.setOnClickListener(null);
    yinshenView1View = null;
    switchBtnHarassView.setOnClickListener(null);
    switchBtnHarassView = null;
    contactView.setOnClickListener(null);
    contactView = null;
    llCoinView.setOnClickListener(null);
    llCoinView = null;
    llVipView.setOnClickListener(null);
    llVipView = null;
    llLookmeView.setOnClickListener(null);
    llLookmeView = null;
    llDynamicView.setOnClickListener(null);
    llDynamicView = null;
    signInView.setOnClickListener(null);
    signInView = null;
    fangzhapianView.setOnClickListener(null);
    fangzhapianView = null;
    // Click-only views are detached the same way, even though the target never held them.
    llMyCareView.setOnClickListener(null);
    llMyCareView = null;
    llAlbumView.setOnClickListener(null);
    llAlbumView = null;
    llSettingView.setOnClickListener(null);
    llSettingView = null;
    yinshenViewView.setOnClickListener(null);
    yinshenViewView = null;
    attentionTxtView.setOnClickListener(null);
    attentionTxtView = null;
    likeTxtView.setOnClickListener(null);
    likeTxtView = null;
    fanTxtView.setOnClickListener(null);
    fanTxtView = null;
    flEditView.setOnClickListener(null);
    flEditView = null;

    // Marks the binding as cleared for the check at the top of this method.
    this.target = null;
  }
}
