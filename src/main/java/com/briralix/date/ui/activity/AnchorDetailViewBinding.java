/*
 * Connects a ZimAnchorDetailActivity_keyuan to its detail layout. The constructor looks up each
 * view by id through a Finder, stores most of them in target fields, and attaches a debouncing
 * click listener to fifteen views that all forward to the one target.onClick. Ten of the clickable
 * views also become target fields and five do not; for all fifteen the binding keeps a private
 * reference of its own. unbind may run at most once after construction: it clears every target
 * field first, then detaches the fifteen listeners through those private references, and finally
 * drops the target.
 */
package com.briralix.date.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.briralix.date.R;
import com.briralix.date.ijkplayer.media.IjkVideoView;
import com.donkingliang.labels.LabelsView;

/**
 * Binds the detail screen's views and its clicks, all handled by onClick, to the target.
 */
public class AnchorDetailViewBinding<T extends ZimAnchorDetailActivity_keyuan> implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind as its last step; a null value means the binding
   * is spent, and unbind uses that to refuse a second call.
   */
  protected T target;

  /**
   * Duplicates target.mAttention on purpose: unbind nulls the target field before removing
   * listeners, so it needs this copy to reach the view.
   */
  private View attentionView;

  private View showMenuView;

  private View hiFlView;

  private View textChatView;

  private View flDynamicPhotoView;

  /**
   * The view with id content, which the target also holds as dynamicContent.
   */
  private View contentView;

  private View flDynamicView;

  private View llAppointView;

  /**
   * Paired with the next field: the two views the target sees as tvVipAfterCall and
   * tvVipAfterMessage.
   */
  private View btnVipAfterChatVView;

  private View btnVipAfterChatTView;

  /**
   * This and the next four fields hold views the target never receives as fields; they are kept
   * only so unbind can detach their listeners.
   */
  private View flDynamicIvView;

  private View flDynamicTvView;

  private View wantIvView;

  private View backView;

  private View videoChatView;

  /**
   * target is final because each anonymous listener captures it. Lookups run in order, and any one
   * that finds no view with its id, or a view of the wrong class, throws from Finder; fields and
   * listeners set before that failure stay in place, and nothing after it is set.
   */
  public AnchorDetailViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    // Reused for every clickable view: it holds the looked-up view just long enough to cast it,
    // store it and attach the listener.
    View view;
    // The quoted description only feeds Finder's error message when the lookup fails; it does not
    // affect which field is set.
    target.peopleView = finder.findRequiredViewAsType(source, R.id.people_View, "field 'peopleView'", View.class);
    target.photo = finder.findRequiredViewAsType(source, R.id.photo, "field 'photo'", ImageView.class);
    target.tvGrilWeight = finder.findRequiredViewAsType(source, R.id.tvGrilWeight, "field 'tvGrilWeight'", TextView.class);
    target.tvGrilHobby = finder.findRequiredViewAsType(source, R.id.tvGrilHobby, "field 'tvGrilHobby'", TextView.class);
    target.tvPersonalName = finder.findRequiredViewAsType(source, R.id.tvPersonalName, "field 'tvPersonalName'", TextView.class);
    // Clickable views with a field take two steps: findRequiredView gets the raw view, then
    // castView checks that it is an ImageView before it is stored, so the same object serves both
    // the field and the listener.
    view = finder.findRequiredView(source, R.id.attention, "field 'mAttention' and method 'onClick'");
    target.mAttention = finder.castView(view, R.id.attention, "field 'mAttention'", ImageView.class);
    attentionView = view;
    // The debounce flag is shared by all such listeners, so a tap on any bound view is dropped if
    // it arrives before the main thread runs the re-enable queued by the previous tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every listener in this binding calls the same method with the tapped view, so onClick
        // has to tell the fifteen views apart, for example by v.getId().
        target.onClick(v);
      }
    });
    // Plain fields take a single call: findRequiredViewAsType finds and casts in one step and
    // attaches nothing.
    target.voice_on = finder.findRequiredViewAsType(source, R.id.voice_on, "field 'voice_on'", ImageView.class);
    target.video_on = finder.findRequiredViewAsType(source, R.id.video_on, "field 'video_on'", ImageView.class);
    target.phone_on = finder.findRequiredViewAsType(source, R.id.phone_on, "field 'phone_on'", ImageView.class);
    target.name = finder.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.identity_on = finder.findRequiredViewAsType(source, R.id.identity_on, "field 'identity_on'", ImageView.class);
    target.age = finder.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.constellation = finder.findRequiredViewAsType(source, R.id.constellation, "field 'constellation'", TextView.class);
    target.height = finder.findRequiredViewAsType(source, R.id.height, "field 'height'", TextView.class);
    target.tvGrilHeight = finder.findRequiredViewAsType(source, R.id.tvGrilHeight, "field 'tvGrilHeight'", TextView.class);
    target.distance = finder.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    view = finder.findRequiredView(source, R.id.show_menu, "field 'imShowMenu' and method 'onClick'");
    target.imShowMenu = finder.castView(view, R.id.show_menu, "field 'imShowMenu'", ImageView.class);
    showMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.personalSign = finder.findRequiredViewAsType(source, R.id.personal_sign, "field 'personalSign'", TextView.class);
    // The id and field names differ here; only the class matters for the cast, so the view with id
    // ll_fans_num must be a TextView or construction throws. The same holds for ll_attention_num
    // on the next line.
    target.tvFansNum = finder.findRequiredViewAsType(source, R.id.ll_fans_num, "field 'tvFansNum'", TextView.class);
    target.tvAttention = finder.findRequiredViewAsType(source, R.id.ll_attention_num, "field 'tvAttention'", TextView.class);
    target.llPerson = finder.findRequiredViewAsType(source, R.id.ll_person, "field 'llPerson'", LinearLayout.class);
    target.llFans = finder.findRequiredViewAsType(source, R.id.ll_fans, "field 'llFans'", LinearLayout.class);
    target.llOnline = finder.findRequiredViewAsType(source, R.id.ll_online, "field 'llOnline'", LinearLayout.class);
    target.tvMin = finder.findRequiredViewAsType(source, R.id.tvMin, "field 'tvMin'", TextView.class);
    target.tvMin_d = finder.findRequiredViewAsType(source, R.id.tvMin_d, "field 'tvMin_d'", TextView.class);
    target.llName = finder.findRequiredViewAsType(source, R.id.ll_name, "field 'llName'", LinearLayout.class);
    target.ll_video_container = finder.findRequiredViewAsType(source, R.id.ll_video_container, "field 'll_video_container'", LinearLayout.class);
    // The cast is to IjkVideoView from the app's ijkplayer package, so a different video view
    // class in the layout would fail the check.
    target.videoView = finder.findRequiredViewAsType(source, R.id.video_view, "field 'videoView'", IjkVideoView.class);
    target.ll_anchor_detail = finder.findRequiredViewAsType(source, R.id.ll_anchor_detail, "field 'll_anchor_detail'", LinearLayout.class);
    // Three LabelsView fields follow, each from its own id; each class check is against the
    // imported LabelsView type.
    target.labelsView = finder.findRequiredViewAsType(source, R.id.labels, "field 'labelsView'", LabelsView.class);
    target.stateLabelsView = finder.findRequiredViewAsType(source, R.id.stateLabels, "field 'stateLabelsView'", LabelsView.class);
    target.goodAtLabelsView = finder.findRequiredViewAsType(source, R.id.goodAtLabels, "field 'goodAtLabelsView'", LabelsView.class);
    target.flChat = finder.findRequiredViewAsType(source, R.id.flChat, "field 'flChat'", FrameLayout.class);
    target.viewChat = finder.findRequiredViewAsType(source, R.id.viewChat, "field 'viewChat'", View.class);
    target.flVideo = finder.findRequiredViewAsType(source, R.id.flVideo, "field 'flVideo'", FrameLayout.class);
    target.viewVideo = finder.findRequiredViewAsType(source, R.id.viewVideo, "field 'viewVideo'", View.class);
    target.videoFl = finder.findRequiredViewAsType(source, R.id.videoFl, "field 'videoFl'", FrameLayout.class);
    // A FrameLayout that is both a field and a click target, unlike the neighbouring videoFl and
    // voiceFl, which get no listener.
    view = finder.findRequiredView(source, R.id.hiFl, "field 'hiFl' and method 'onClick'");
    target.hiFl = finder.castView(view, R.id.hiFl, "field 'hiFl'", FrameLayout.class);
    hiFlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.voiceFl = finder.findRequiredViewAsType(source, R.id.voiceFl, "field 'voiceFl'", FrameLayout.class);
    target.placeFl = finder.findRequiredViewAsType(source, R.id.placeFl, "field 'placeFl'", FrameLayout.class);
    target.viewBottom = finder.findRequiredViewAsType(source, R.id.viewBottom, "field 'viewBottom'", View.class);
    // The cast is to RelativeLayout, so the text_chat id must name that class or a subclass.
    view = finder.findRequiredView(source, R.id.text_chat, "field 'text_chat' and method 'onClick'");
    target.text_chat = finder.castView(view, R.id.text_chat, "field 'text_chat'", RelativeLayout.class);
    textChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.tvText = finder.findRequiredViewAsType(source, R.id.tvText, "field 'tvText'", TextView.class);
    target.tvGrilJob = finder.findRequiredViewAsType(source, R.id.tvGrilJob, "field 'tvGrilJob'", TextView.class);
    target.tvNoMarry = finder.findRequiredViewAsType(source, R.id.tvNoMarry, "field 'tvNoMarry'", TextView.class);
    target.ivChatRight = finder.findRequiredViewAsType(source, R.id.ivChatRight, "field 'ivChatRight'", ImageView.class);
    target.dynamicPhoto = finder.findRequiredViewAsType(source, R.id.dynamic_photo, "field 'dynamicPhoto'", ImageView.class);
    view = finder.findRequiredView(source, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo' and method 'onClick'");
    target.fl_dynamic_photo = finder.castView(view, R.id.fl_dynamic_photo, "field 'fl_dynamic_photo'", FrameLayout.class);
    flDynamicPhotoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Besides fl_dynamic_photo and fl_dynamic, the TextView with id content is a click target too,
    // so onClick can receive three different ids from these views.
    view = finder.findRequiredView(source, R.id.content, "field 'dynamicContent' and method 'onClick'");
    target.dynamicContent = finder.castView(view, R.id.content, "field 'dynamicContent'", TextView.class);
    contentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.viewLable = finder.findRequiredViewAsType(source, R.id.viewLable, "field 'viewLable'", View.class);
    view = finder.findRequiredView(source, R.id.fl_dynamic, "field 'flDynamic' and method 'onClick'");
    target.flDynamic = finder.castView(view, R.id.fl_dynamic, "field 'flDynamic'", FrameLayout.class);
    flDynamicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.dynamicGap = finder.findRequiredViewAsType(source, R.id.dynamic_gap, "field 'dynamicGap'", View.class);
    target.viewPager = finder.findRequiredViewAsType(source, R.id.vp, "field 'viewPager'", ViewPager.class);
    target.play = finder.findRequiredViewAsType(source, R.id.play, "field 'play'", ImageView.class);
    target.replay = finder.findRequiredViewAsType(source, R.id.replay, "field 'replay'", ImageView.class);
    target.scrollContainer = finder.findRequiredViewAsType(source, R.id.scrollContainer, "field 'scrollContainer'", LinearLayout.class);
    // lineView is typed as plain View, so any view class under ll_view passes; only the id must
    // exist.
    target.lineView = finder.findRequiredViewAsType(source, R.id.ll_view, "field 'lineView'", View.class);
    target.ll_label = finder.findRequiredViewAsType(source, R.id.ll_label, "field 'll_label'", LinearLayout.class);
    target.videoContainer = finder.findRequiredViewAsType(source, R.id.videoContainer, "field 'videoContainer'", LinearLayout.class);
    target.noVideo = finder.findRequiredViewAsType(source, R.id.noVideo, "field 'noVideo'", ImageView.class);
    target.noVideoTip = finder.findRequiredViewAsType(source, R.id.noVideoTip, "field 'noVideoTip'", TextView.class);
    target.videoEnter = finder.findRequiredViewAsType(source, R.id.fl_video_enter, "field 'videoEnter'", FrameLayout.class);
    target.appointNumber = finder.findRequiredViewAsType(source, R.id.appoint_number, "field 'appointNumber'", TextView.class);
    target.appointContent = finder.findRequiredViewAsType(source, R.id.appoint_content, "field 'appointContent'", TextView.class);
    target.appointAddress = finder.findRequiredViewAsType(source, R.id.appoint_address, "field 'appointAddress'", TextView.class);
    view = finder.findRequiredView(source, R.id.ll_appoint, "field 'appointLinear' and method 'onClick'");
    target.appointLinear = finder.castView(view, R.id.ll_appoint, "field 'appointLinear'", LinearLayout.class);
    llAppointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.appointDate = finder.findRequiredViewAsType(source, R.id.appoint_date, "field 'appointDate'", TextView.class);
    target.appointKm = finder.findRequiredViewAsType(source, R.id.appoint_km, "field 'appointKm'", TextView.class);
    target.tvWantNumber = finder.findRequiredViewAsType(source, R.id.want_number, "field 'tvWantNumber'", TextView.class);
    target.tvWantPlaceName = finder.findRequiredViewAsType(source, R.id.tvWantPlaceName, "field 'tvWantPlaceName'", TextView.class);
    target.tvWantPlaceAddress = finder.findRequiredViewAsType(source, R.id.tvWantPlaceAddress, "field 'tvWantPlaceAddress'", TextView.class);
    target.ivWantPlace = finder.findRequiredViewAsType(source, R.id.ivWantPlace, "field 'ivWantPlace'", ImageView.class);
    target.llWantPlace = finder.findRequiredViewAsType(source, R.id.llWantPlace, "field 'llWantPlace'", LinearLayout.class);
    // castView accepts any TextView subclass, so a Button in the layout passes this check. The _v
    // id maps to tvVipAfterCall, and the _t id below maps to tvVipAfterMessage.
    view = finder.findRequiredView(source, R.id.btn_vip_after_chat_v, "field 'tvVipAfterCall' and method 'onClick'");
    target.tvVipAfterCall = finder.castView(view, R.id.btn_vip_after_chat_v, "field 'tvVipAfterCall'", TextView.class);
    btnVipAfterChatVView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_vip_after_chat_t, "field 'tvVipAfterMessage' and method 'onClick'");
    target.tvVipAfterMessage = finder.castView(view, R.id.btn_vip_after_chat_t, "field 'tvVipAfterMessage'", TextView.class);
    btnVipAfterChatTView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.vipAfter = finder.findRequiredViewAsType(source, R.id.ll_vip_after, "field 'vipAfter'", LinearLayout.class);
    target.vipAgo = finder.findRequiredViewAsType(source, R.id.ll_vip_ago, "field 'vipAgo'", LinearLayout.class);
    target.mLayoutBg = finder.findRequiredViewAsType(source, R.id.layout_bg, "field 'mLayoutBg'", RelativeLayout.class);
    // The generic ids tv_1 and tv_2 map to mCancelText and mChargeText in that order; swapping
    // them in the layout swaps which text the target edits.
    target.mCancelText = finder.findRequiredViewAsType(source, R.id.tv_1, "field 'mCancelText'", TextView.class);
    target.mChargeText = finder.findRequiredViewAsType(source, R.id.tv_2, "field 'mChargeText'", TextView.class);
    // From here on the views are click-only: findRequiredView without castView, since no target
    // field needs a type, so any view class with this id is accepted.
    view = finder.findRequiredView(source, R.id.fl_dynamic_iv, "method 'onClick'");
    flDynamicIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_dynamic_tv, "method 'onClick'");
    flDynamicTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.want_iv, "method 'onClick'");
    wantIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The back view is handled by the same onClick as every other tap, not by a separate listener.
    view = finder.findRequiredView(source, R.id.back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last lookup; if video_chat is missing, every field and listener above is already set on the
    // target even though the constructor throws.
    view = finder.findRequiredView(source, R.id.video_chat, "method 'onClick'");
    videoChatView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Releases the views in two passes and drops the target last.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // The target is read into a local before the check, so every later step works with the same
    // reference while this.target is still set.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling these fields stops the activity from keeping this layout's views after unbind;
    // target code that runs later must cope with them being null.
    target.peopleView = null;
    target.photo = null;
    target.tvGrilWeight = null;
    target.tvGrilHobby = null;
    target.tvPersonalName = null;
    target.mAttention = null;
    target.voice_on = null;
    target.video_on = null;
    target.phone_on = null;
    target.name = null;
    target.identity_on = null;
    target.age = null;
    target.constellation = null;
    target.height = null;
    target.tvGrilHeight = null;
    target.distance = null;
    target.imShowMenu = null;
    target.personalSign = null;
    target.tvFansNum = null;
    target.tvAttention = null;
    target.llPerson = null;
    target.llFans = null;
    target.llOnline = null;
    target.tvMin = null;
    target.tvMin_d = null;
    target.llName = null;
    target.ll_video_container = null;
    target.videoView = null;
    target.ll_anchor_detail = null;
    target.labelsView = null;
    target.stateLabelsView = null;
    target.goodAtLabelsView = null;
    target.flChat = null;
    target.viewChat = null;
    target.flVideo = null;
    target.viewVideo = null;
    target.videoFl = null;
    target.hiFl = null;
    target.voiceFl = null;
    target.placeFl = null;
    target.viewBottom = null;
    target.text_chat = null;
    target.tvText = null;
    target.tvGrilJob = null;
    target.tvNoMarry = null;
    target.ivChatRight = null;
    target.dynamicPhoto = null;
    target.fl_dynamic_photo = null;
    target.dynamicContent = null;
    target.viewLable = null;
    target.flDynamic = null;
    target.dynamicGap = null;
    target.viewPager = null;
    target.play = null;
    target.replay = null;
    target.scrollContainer = null;
    target.lineView = null;
    target.ll_label = null;
    target.videoContainer = null;
    target.noVideo = null;
    target.noVideoTip = null;
    target.videoEnter = null;
    target.appointNumber = null;
    target.appointContent = null;
    target.appointAddress = null;
    target.appointLinear = null;
    target.appointDate = null;
    target.appointKm = null;
    target.tvWantNumber = null;
    target.tvWantPlaceName = null;
    target.tvWantPlaceAddress = null;
    target.ivWantPlace = null;
    target.llWantPlace = null;
    target.tvVipAfterCall = null;
    target.tvVipAfterMessage = null;
    target.vipAfter = null;
    target.vipAgo = null;
    target.mLayoutBg = null;
    target.mCancelText = null;
    target.mChargeText = null;

    // Listeners are removed through the binding's own copies, which is why those copies exist.
    // This also drops each view's reference to its anonymous listener, which captures target.
    attentionView.setOnClickListener(null);
    attentionView = null;
    showMenuView.setOnClickListener(null);
    showMenuView = null;
    hiFlView.setOnClickListener(null);
    hiFlView = null;
    textChatView.setOnClickListener(null);
    textChatView = null;
    flDynamicPhotoView.setOnClickListener(null);
    flDynamicPhotoView = null;
    contentView.setOnClickListener(null);
    contentView = null;
    flDynamicView.setOnClickListener(null);
    flDynamicView = null;
    llAppointView.setOnClickListener(null);
    llAppointView = null;
    btnVipAfterChatVView.setOnClickListener(null);
    btnVipAfterChatVView = null;
    btnVipAfterChatTView.setOnClickListener(null);
    btnVipAfterChatTView = null;
    flDynamicIvView.setOnClickListener(null);
    flDynamicIvView = null;
    flDynamicTvView.setOnClickListener(null);
    flDynamicTvView = null;
    wantIvView.setOnClickListener(null);
    wantIvView = null;
    backView.setOnClickListener(null);
    backView = null;
    videoChatView.setOnClickListener(null);
    videoChatView = null;

    // Cleared last, so a second call finds null at the guard and throws IllegalStateException
    // instead of dereferencing the already nulled listener fields.
    this.target = null;
  }
}
