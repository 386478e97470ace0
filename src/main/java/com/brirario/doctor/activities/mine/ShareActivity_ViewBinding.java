/*
 * Connects ShareActivity's annotated fields and click handler to the inflated layout. The
 * constructor looks up each view by id, casts it into the matching field and gives the three
 * clickable views debouncing listeners that call onViewClicked. unbind reverses this by clearing
 * the fields and listeners, and a second call throws.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brirario.doctor.R;

public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so unbind can detach the listeners even after the target's fields are nulled.
   */
  private View backView, pengyouquanView, haoyouView;

  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the id is absent from the layout; the description string names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener ignores further clicks until its re-enable runs on the main thread,
    // so rapid taps collapse into one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // tv_message has no click handler, so it is only looked up and cast.
    target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ib_pengyouquan, "field 'ibPengyouquan' and method 'onViewClicked'");
    target.ibPengyouquan = Utils.castView(view, R.id.ib_pengyouquan, "field 'ibPengyouquan'", ImageButton.class);
    pengyouquanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib_haoyou, "field 'ibHaoyou' and method 'onViewClicked'");
    target.ibHaoyou = Utils.castView(view, R.id.ib_haoyou, "field 'ibHaoyou'", ImageButton.class);
    haoyouView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target doubles as the bound flag: null after the first unbind, so a repeat call fails here
    // instead of dereferencing null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.tvMessage = null;
    target.ibPengyouquan = null;
    target.ibHaoyou = null;
    // Detaching the listeners drops the anonymous classes that capture target, letting the
    // activity be released.
    backView.setOnClickListener(null);
    backView = null;
    pengyouquanView.setOnClickListener(null);
    pengyouquanView = null;
    haoyouView.setOnClickListener(null);
    haoyouView = null;
    this.target = null;
  }
}
