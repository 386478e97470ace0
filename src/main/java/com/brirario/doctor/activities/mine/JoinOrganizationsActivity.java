/*
 * Lets a doctor pick organizations to join and submit that choice. initData loads the list from
 * the server into organizationList, and the adapter built in initView displays it. Each row's
 * checkbox flips the isKey flag on its entity. The Save action in the action bar reads those same
 * flags to build the id list it posts, so the selection is held only in the entities and not in
 * the views.
 */
package com.brirario.doctor.activities.mine;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.JoinOrganizationsEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.util.AppHelper;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.EmptyRecyclerView;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class JoinOrganizationsActivity extends BaseActionbarActivity {


    /**
     * Shared by the adapter and the Save handler. Its contents are replaced in place rather than
     * the reference being swapped, so the adapter keeps seeing the current data.
     */
    private List<JoinOrganizationsEntity.MechanismListEntity> organizationList = new ArrayList<>();
    private BaseRecyclerAdapter orgAdapter;

    @BindView(R.id.rv_order)
    EmptyRecyclerView rvOrder;
    @BindView(R.id.rl_empty)
    View rlEmpty;


    @Override
    public String getTitleText() {
        return "加入机构";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_join_organizations;
    }


    @Override
    public void initView() {
        rvOrder.setEmptyView(rlEmpty);
        rvOrder.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2), this));
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        rvOrder.setAdapter(orgAdapter = new BaseRecyclerAdapter<JoinOrganizationsEntity.MechanismListEntity>(getContext(), organizationList, R.layout.recycler_view_item_join_organization) {
            @Override
            public void convert(RecyclerViewHolder holder, JoinOrganizationsEntity.MechanismListEntity entity) {
                // The tv_text view gets the address and the tv_address view gets the phone number,
                // as written.
                holder.setText(R.id.tv_title, entity.getMechanismName());
                holder.setText(R.id.tv_text, entity.getMechanismAddress());
                holder.setText(R.id.tv_address, entity.getMechanismPhone());

                AppHelper.loadRoundedImage(entity.getMechanismLogo(), (ImageView) holder.getView(R.id.iv_img));
                // The check icon follows the entity's isKey flag, so a rebound or recycled row
                // shows the stored selection rather than whatever the previous item left there.
                holder.setImageResource(R.id.iv_gouxuan, entity.isKey() ? R.drawable.ic_check_ture : R.drawable.ic_check_false);

                holder.setOnClickListener(R.id.rl_click, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the flag on the entity, then redraws only this row's icon. No
                        // notify call is needed because no other row depends on this flag.
                        entity.setKey(!entity.isKey());
                        holder.setImageResource(R.id.iv_gouxuan, entity.isKey() ? R.drawable.ic_check_ture : R.drawable.ic_check_false);
                    }
                });

            }
        });

        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // With nothing loaded there is nothing to submit, so Save just closes the screen.
                if (organizationList.size() == 0) {
                    finish();
                } else {
                    // Collects the ids of every row whose isKey is true, in list order. For
                    // example, rows with flags true, false, true give a two-element list.
                    ArrayList<Integer> mechanismIds = new ArrayList<Integer>();
                    for (JoinOrganizationsEntity.MechanismListEntity ioe : organizationList) {
                        if (ioe.isKey()) {
                            mechanismIds.add(ioe.getMechanismId());
                        }
                    }
                    // Rows exist but none is ticked, so the user is warned and the screen stays
                    // open without sending a request.
                    if (mechanismIds.size() == 0) {
                        ToastUtil.showShortToast("请选择要加入的机构");
                    } else {

                        // Submits the ids. The loading indicator is shown in onStart and hidden in
                        // onCompleted or in onError.
                        Http.getInstance().joinMechanisma(new Subscriber<LoginState>() {
                            @Override
                            public void onStart() {
                                showLoading();
                            }

                            @Override
                            public void onCompleted() {
                                hideLoading();
                            }

                            @Override
                            public void onError(Throwable e) {
                                hideLoading();
                                ToastUtil.showShortToast(e.getMessage());
                                e.printStackTrace();
                            }

                            @Override
                            public void onNext(LoginState loginState) {
                                onSuccess(loginState);
                            }

                            public void onSuccess(LoginState loginState) {

                                // Only a confirmation toast is shown; the list and its flags are
                                // left as they are.
                                ToastUtil.showShortToast("申请成功，请等待审核");

                            }
                        }, mechanismIds);
                    }
                }
            }
        });


    }


    @Override
    public void initData() {

        // Loads the organizations once the screen starts. An error is shown as a toast with the
        // exception message and leaves the current list untouched.
        Http.getInstance().doctorMechanismData(new Subscriber<JoinOrganizationsEntity>() {
            @Override
            public void onStart() {
                showLoading();
            }

            @Override
            public void onCompleted() {
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(JoinOrganizationsEntity joinOrganizationsEntity) {
                onSuccess(joinOrganizationsEntity);
            }

            public void onSuccess(JoinOrganizationsEntity joinOrganizationsEntity) {

                // Clear followed by addAll keeps the list instance the adapter was created with,
                // and the server's isKey values become the initial ticks.
                organizationList.clear();
                organizationList.addAll(joinOrganizationsEntity.getMechanismList());
                orgAdapter.notifyDataSetChanged();
            }
        });

    }


}
