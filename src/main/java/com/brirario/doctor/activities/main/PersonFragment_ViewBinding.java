/*
 * Binds the views of a PersonFragment layout to the fragment's fields and routes clicks on eight
 * of them to the fragment's single onViewClicked method. The constructor does all lookups once,
 * and each lookup fails at bind time if the id is missing or has the wrong type. It keeps every
 * clickable view in its own field so that unbind can detach the listeners. unbind then nulls all
 * fourteen target fields and the target itself, so a second unbind call fails.
 */
package com.brirario.doctor.activities.main;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

/**
 * One instance belongs to one fragment instance, created with the fragment and its inflated layout
 * root.
 */
public class PersonFragment_ViewBinding<T extends PersonFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind, and unbind uses it to detect a repeated call.
   */
  protected T target;

  /**
   * Each clickable view is held here separately from the target field because unbind nulls the
   * target fields first and still has to clear these views' listeners.
   */
  private View viewIvAvatar;

  private View viewTvWodeqianbao;

  private View viewTvWodefuwu;

  private View viewTvWodepaiban;

  private View viewTvWodedingdan;

  private View viewTvWodehuanzhe;

  private View viewTvWodeshezhi;

  private View viewIvSearch;

  /**
   * Looks up every id under source, so source must be the inflated layout that contains all the
   * listed ids.
   */
  public PersonFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The message string names both the field and the click method so a missing view reports which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_avatar, "field 'ivAvatar' and method 'onViewClicked'");
    target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
    viewIvAvatar = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap on the avatar reaches
    // onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Display-only views are found and cast in one call and get no listener, so nothing is stored
    // for them beyond the target field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvJiankangzhanghu = Utils.findRequiredViewAsType(source, R.id.tv_jiankangzhanghu, "field 'tvJiankangzhanghu'", TextView.class);
    target.tvYuyuezonge = Utils.findRequiredViewAsType(source, R.id.tv_yuyuezonge, "field 'tvYuyuezonge'", TextView.class);
    target.tvJinriyuyue = Utils.findRequiredViewAsType(source, R.id.tv_jinriyuyue, "field 'tvJinriyuyue'", TextView.class);
    target.tvKanghujifen = Utils.findRequiredViewAsType(source, R.id.tv_kanghujifen, "field 'tvKanghujifen'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_wodeqianbao, "field 'tvWodeqianbao' and method 'onViewClicked'");
    target.tvWodeqianbao = Utils.castView(view, R.id.tv_wodeqianbao, "field 'tvWodeqianbao'", TextView.class);
    viewTvWodeqianbao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodefuwu, "field 'tvWodefuwu' and method 'onViewClicked'");
    target.tvWodefuwu = Utils.castView(view, R.id.tv_wodefuwu, "field 'tvWodefuwu'", TextView.class);
    viewTvWodefuwu = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodepaiban, "field 'tvWodepaiban' and method 'onViewClicked'");
    target.tvWodepaiban = Utils.castView(view, R.id.tv_wodepaiban, "field 'tvWodepaiban'", TextView.class);
    viewTvWodepaiban = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodedingdan, "field 'tvWodedingdan' and method 'onViewClicked'");
    target.tvWodedingdan = Utils.castView(view, R.id.tv_wodedingdan, "field 'tvWodedingdan'", TextView.class);
    viewTvWodedingdan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodehuanzhe, "field 'tvWodehuanzhe' and method 'onViewClicked'");
    target.tvWodehuanzhe = Utils.castView(view, R.id.tv_wodehuanzhe, "field 'tvWodehuanzhe'", TextView.class);
    viewTvWodehuanzhe = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wodeshezhi, "field 'tvWodeshezhi' and method 'onViewClicked'");
    target.tvWodeshezhi = Utils.castView(view, R.id.tv_wodeshezhi, "field 'tvWodeshezhi'", TextView.class);
    viewTvWodeshezhi = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The search icon is bound in the same way as the menu rows, and onViewClicked has to tell
    // them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.iv_search, "field 'ivSearch' and method 'onViewClicked'");
    target.ivSearch = Utils.castView(view, R.id.iv_search, "field 'ivSearch'", ImageView.class);
    viewIvSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // ivRedDot is display only and has no click handler.
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
  }

  /**
   * Releases all view references so the fragment no longer holds the destroyed layout and the
   * views no longer call back into the fragment.
   */
  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, because the last step below clears it.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is nulled here, so the fragment must not touch these
    // views after unbind.
    target.ivAvatar = null;
    target.tvName = null;
    target.tvJiankangzhanghu = null;
    target.tvYuyuezonge = null;
    target.tvJinriyuyue = null;
    target.tvKanghujifen = null;
    target.tvWodeqianbao = null;
    target.tvWodefuwu = null;
    target.tvWodepaiban = null;
    target.tvWodedingdan = null;
    target.tvWodehuanzhe = null;
    target.tvWodeshezhi = null;
    target.ivSearch = null;
    target.ivRedDot = null;

    // The listener is cleared before the field is dropped, because the anonymous listener captures
    // target and would otherwise keep the fragment reachable from the view.
    viewIvAvatar.setOnClickListener(null);
    viewIvAvatar = null;
    viewTvWodeqianbao.setOnClickListener(null);
    viewTvWodeqianbao = null;
    viewTvWodefuwu.setOnClickListener(null);
    viewTvWodefuwu = null;
    viewTvWodepaiban.setOnClickListener(null);
    viewTvWodepaiban = null;
    viewTvWodedingdan.setOnClickListener(null);
    viewTvWodedingdan = null;
    viewTvWodehuanzhe.setOnClickListener(null);
    viewTvWodehuanzhe = null;
    viewTvWodeshezhi.setOnClickListener(null);
    viewTvWodeshezhi = null;
    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    // Clearing target last makes the check at the top fail on any later call.
    this.target = null;
  }
}
