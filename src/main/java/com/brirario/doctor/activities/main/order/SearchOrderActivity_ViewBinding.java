/*
 * Butter Knife view binding for the search screen. The constructor looks up each required view by
 * id, casts it into the activity's field, and gives the four tappable views debouncing listeners
 * that route to onViewClicked. Those four views are also kept here so unbind can detach their
 * listeners. unbind clears every bound field and drops the kept references.
 */
package com.brirario.doctor.activities.main.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.refreshlayout.RefreshLayout;

public class SearchOrderActivity_ViewBinding<T extends SearchOrderActivity> extends BaseActionbarActivity_ViewBinding<T> {
  private View startTimeView;

  private View endTimeView;

  private View searchView;

  private View arrowView;

  /**
   * Each required lookup fails with its description string when the id is missing from the layout.
   * The base constructor runs first so the base class can bind its own views.
   */
  public SearchOrderActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.tvSearchHint = Utils.findRequiredViewAsType(source, R.id.tv_search_hint, "field 'tvSearchHint'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'tvStartTime' and method 'onViewClicked'");
    target.tvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    startTimeView = view;
    // The debouncing listener ignores rapid repeat taps before the tap reaches onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'tvEndTime' and method 'onViewClicked'");
    target.tvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onViewClicked'");
    target.tvSearch = Utils.castView(view, R.id.tv_search, "field 'tvSearch'", TextView.class);
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", EmptyRecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.rlEmpty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rlEmpty'", RelativeLayout.class);
    // Bound as a plain View because only its height and translation are used.
    target.llSearch = Utils.findRequiredView(source, R.id.ll_search, "field 'llSearch'");
    view = Utils.findRequiredView(source, R.id.iv_arrow, "field 'ivArrow' and method 'onViewClicked'");
    target.ivArrow = Utils.castView(view, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
    arrowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.llContent = Utils.findRequiredView(source, R.id.ll_content, "field 'llContent'");
  }

  @Override
  public void unbind() {
    // Taken into a local before the base unbind, so the fields below are cleared through it.
    T target = this.target;
    super.unbind();

    target.tvSearchHint = null;
    target.tvStartTime = null;
    target.tvEndTime = null;
    target.tvSearch = null;
    target.rvContent = null;
    target.refreshLayout = null;
    target.rlEmpty = null;
    target.llSearch = null;
    target.ivArrow = null;
    target.llContent = null;

    // Removing the listeners stops these views from keeping a reference to the activity through
    // the listener closures.
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    arrowView.setOnClickListener(null);
    arrowView = null;
  }
}
