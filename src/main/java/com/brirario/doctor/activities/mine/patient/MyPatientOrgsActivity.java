/*
 * Lists the organizations returned by the server and opens MyPatientActivity for the one that is
 * tapped. Each row passes the organization's id and name as the mechanismId and mechanismName
 * extras, which MyPatientActivity uses for its request and its title. initView creates the adapter
 * over the mechanisms list, and initData's callback later refills that list, so initView must run
 * first.
 */
package com.brirario.doctor.activities.mine.patient;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.MyServiceOrganizationsEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.util.ToastUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import rx.Subscriber;

public class MyPatientOrgsActivity extends BaseActionbarActivity {

    @BindView(R.id.rv_content)
    RecyclerView rvContent;

    private List<MyServiceOrganizationsEntity.MechanismListEntity> mechanisms = new ArrayList<>();
    private BaseRecyclerAdapter adapter;

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_my_patient_orgs;
    }

    @Override
    public String getTitleText() {
        return "患者管理";
    }

    @Override
    public void initView() {
        rvContent.setLayoutManager(new FullyLinearLayoutManager(this));
        rvContent.setAdapter(adapter = new BaseRecyclerAdapter<MyServiceOrganizationsEntity.MechanismListEntity>(this, mechanisms, R.layout.recycler_view_item_patient_orgnaization) {
            @Override
            public void convert(RecyclerViewHolder holder, MyServiceOrganizationsEntity.MechanismListEntity item) {
                holder.setText(R.id.tv_title, item.getMechanismName());
                holder.setText(R.id.tv_address, item.getMechanismAddress());
                // The listener is rebuilt on every bind, so it captures the row's current item
                // rather than the item the recycled view held before.
                holder.setOnClickListener(R.id.ll_content, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getSelf(), MyPatientActivity.class);
                        intent.putExtra("mechanismId", item.getMechanismId());
                        intent.putExtra("mechanismName", item.getMechanismName());
                        startActivity(intent);
                    }
                });
            }
        });
    }

    @Override
    public void initData() {
        Http.getInstance().mechanismList1(new Subscriber() {
            public void showOrganizations(MyServiceOrganizationsEntity entity) {
                // Unlike the patient list, the contents are always replaced, so an empty result
                // empties the screen. The list taken from the entity must not be null for addAll.
                mechanisms.clear();
                mechanisms.addAll(entity.getMechanismList());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onCompleted() {
                // Only completion or an error hides the indicator on this screen, because
                // showOrganizations does not.
                hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
                ToastUtil.showShortToast(e.getMessage());
                e.printStackTrace();
            }

            @Override
            public void onNext(Object o) {
                // The raw subscriber delivers Object, which is cast here to the organizations
                // entity.
                showOrganizations((MyServiceOrganizationsEntity) o);
            }

            @Override
            public void onStart() {
                showLoading();
            }
        });
    }

}
