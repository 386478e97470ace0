/*
 * Extends the base action-bar binding with MyOrganizationsActivity's rvOrder, looked up as a
 * required EmptyRecyclerView. unbind reads target before super.unbind(), so the field can still be
 * cleared afterward.
 */
package com.brirario.doctor.activities.mine;

import android.view.View;

import butterknife.internal.Utils;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity_ViewBinding;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;

public class MyOrganizationsActivity_ViewBinding<T extends MyOrganizationsActivity> extends BaseActionbarActivity_ViewBinding<T> {
	public MyOrganizationsActivity_ViewBinding(T target, View source) {
		super(target, source);

		target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", EmptyRecyclerView.class);
	}

	@Override
	public void unbind() {
		T target = (T) this.target;

		super.unbind();

		target.rvOrder = null;
	}
}
