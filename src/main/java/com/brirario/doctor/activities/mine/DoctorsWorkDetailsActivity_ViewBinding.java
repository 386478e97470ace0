/*
 * Binds the content list of DoctorsWorkDetailsActivity: after the base action-bar bindings run,
 * the view with id rv_content is looked up as an EmptyRecyclerView, and unbind clears that field
 * again.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;

public class DoctorsWorkDetailsActivity_ViewBinding<T extends DoctorsWorkDetailsActivity> extends BaseActionbarActivity_ViewBinding<T> {
  public DoctorsWorkDetailsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvContent = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rvContent'", EmptyRecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.rvContent = null;
  }
}
