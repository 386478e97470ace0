/*
 * Connects an AuthorizationActivity to the views in its layout. Five clickable views, namely the
 * back arrow, save and three remove icons, are routed to the single onViewClicked, which switches
 * on the view id. The constructor finds each required view, checks it against the field's type and
 * keeps each clickable view in its own field. unbind sets the activity's fields to null, removes
 * the listeners through those kept views, and throws if called a second time.
 */
package com.brirario.doctor.activities.mine.patient;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.sidebar.WaveSideBarView;

public class AuthorizationActivity_ViewBinding<T extends AuthorizationActivity> implements Unbinder {
  protected T target;

  /**
   * The clickable views are kept here as well, so unbind can remove their listeners after the
   * activity's fields have been set to null.
   */
  private View tvJiantouView;

  private View ivSaveView;

  private View ivJishi1View;

  private View ivJishi2View;

  private View ivJishi3View;

  public AuthorizationActivity_ViewBinding(final T target, View view) {
    this.target = target;

    View view1;
    // findRequiredView throws, with a message built from this description, when the id is missing
    // from view.
    view1 = Utils.findRequiredView(view, R.id.tv_jiantou, "field 'tvJiantou' and method 'onViewClicked'");
    // castView fails if the view found is not an ImageView, the type of the tvJiantou field.
    target.tvJiantou = Utils.castView(view1, R.id.tv_jiantou, "field 'tvJiantou'", ImageView.class);
    tvJiantouView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view1 = Utils.findRequiredView(view, R.id.iv_save, "field 'ivSave' and method 'onViewClicked'");
    // ivSave is declared as a TextView in the activity, so it is cast to TextView here.
    target.ivSave = Utils.castView(view1, R.id.iv_save, "field 'ivSave'", TextView.class);
    ivSaveView = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views without click handlers are found and cast in a single step.
    target.tvShenheyishi = Utils.findRequiredViewAsType(view, R.id.tv_shenheyishi, "field 'tvShenheyishi'", TextView.class);
    target.tvJishi1 = Utils.findRequiredViewAsType(view, R.id.tv_jishi1, "field 'tvJishi1'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.iv_jishi1, "field 'ivJishi1' and method 'onViewClicked'");
    target.ivJishi1 = Utils.castView(view1, R.id.iv_jishi1, "field 'ivJishi1'", ImageView.class);
    ivJishi1View = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJishi1 = Utils.findRequiredViewAsType(view, R.id.ll_jishi1, "field 'llJishi1'", RelativeLayout.class);
    target.tvJishi2 = Utils.findRequiredViewAsType(view, R.id.tv_jishi2, "field 'tvJishi2'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.iv_jishi2, "field 'ivJishi2' and method 'onViewClicked'");
    target.ivJishi2 = Utils.castView(view1, R.id.iv_jishi2, "field 'ivJishi2'", ImageView.class);
    ivJishi2View = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJishi2 = Utils.findRequiredViewAsType(view, R.id.ll_jishi2, "field 'llJishi2'", RelativeLayout.class);
    target.tvJishi3 = Utils.findRequiredViewAsType(view, R.id.tv_jishi3, "field 'tvJishi3'", TextView.class);
    view1 = Utils.findRequiredView(view, R.id.iv_jishi3, "field 'ivJishi3' and method 'onViewClicked'");
    target.ivJishi3 = Utils.castView(view1, R.id.iv_jishi3, "field 'ivJishi3'", ImageView.class);
    ivJishi3View = view1;
    view1.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llJishi3 = Utils.findRequiredViewAsType(view, R.id.ll_jishi3, "field 'llJishi3'", RelativeLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.sideView = Utils.findRequiredViewAsType(view, R.id.side_view, "field 'sideView'", WaveSideBarView.class);
  }

  public void unbind() {
    T target = this.target;
    // After the first unbind, target is null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvJiantou = null;
    target.ivSave = null;
    target.tvShenheyishi = null;
    target.tvJishi1 = null;
    target.ivJishi1 = null;
    target.llJishi1 = null;
    target.tvJishi2 = null;
    target.ivJishi2 = null;
    target.llJishi2 = null;
    target.tvJishi3 = null;
    target.ivJishi3 = null;
    target.llJishi3 = null;
    target.recyclerView = null;
    target.sideView = null;

    // The listeners are removed through the kept views, because the activity's fields were already
    // cleared above.
    tvJiantouView.setOnClickListener(null);
    tvJiantouView = null;
    ivSaveView.setOnClickListener(null);
    ivSaveView = null;
    ivJishi1View.setOnClickListener(null);
    ivJishi1View = null;
    ivJishi2View.setOnClickListener(null);
    ivJishi2View = null;
    ivJishi3View.setOnClickListener(null);
    ivJishi3View = null;

    // Clearing target marks this binding as used, so a later unbind reaches the guard above.
    this.target = null;
  }
}
