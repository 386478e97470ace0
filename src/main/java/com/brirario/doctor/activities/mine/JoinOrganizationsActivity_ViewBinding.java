/*
 * Fills JoinOrganizationsActivity's list and empty-view fields from the inflated layout after the
 * base action-bar bindings. Binding fails when either id is absent, and unbind nulls both fields.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;

public class JoinOrganizationsActivity_ViewBinding<T extends JoinOrganizationsActivity> extends BaseActionbarActivity_ViewBinding<T> {
  public JoinOrganizationsActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", EmptyRecyclerView.class);
    target.rlEmpty = Utils.findRequiredView(source, R.id.rl_empty, "field 'rlEmpty'");
  }

  @Override
  public void unbind() {
    // Kept in a local so both fields are cleared through it, whatever super.unbind() does to the
    // shared reference.
    T target = this.target;

    super.unbind();

    target.rvOrder = null;
    target.rlEmpty = null;
  }
}
