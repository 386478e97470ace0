/*
 * Shows a back button and a list of five order rows, each with an animated expandable section
 * holding a nested list of sub-order rows. onCreate inflates the layout, binds the views, then
 * gives the list a divider, a linear layout manager and an OrderAdapter. The adapter's holders
 * share its expandedPosition field, so the record names at most one open row. A tap collapses the
 * previously recorded row, then either clears the record or expands the tapped row. Binding always
 * collapses a row without animation, so a recycled holder never carries an open state to a new
 * position.
 */
package com.brirario.doctor.activities.mine;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.SubOderEntity;
import com.brirario.doctor.util.MediaUtil;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.DividerItemDecoration;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 我的订单
 *
 */
public class MyOrderActivity extends BaseThemeActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // Must follow setContentView, since binding looks up ivBack and rvOrder in the inflated
        // layout and throws if either is absent.
        ButterKnife.bind(this);

        rvOrder.addItemDecoration(new DividerItemDecoration(MediaUtil.dpToPx(this, 2), this));
        rvOrder.setLayoutManager(new LinearLayoutManager(this));

        rvOrder.setAdapter(new OrderAdapter(rvOrder, this));

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Static, so it is given the RecyclerView and Context explicitly. The RecyclerView is kept so
     * holders can find other rows' holders and scroll the list.
     */
    private static class OrderAdapter extends RecyclerView.Adapter {

        /**
         * Adapter position of the row recorded as expanded, or -1 when none; every OrderViewHolder
         * reads and writes it through the adapter instance.
         */
        private int expandedPosition = -1;

        private RecyclerView recyclerView;

        private Context context;

        public OrderAdapter(RecyclerView recyclerView, Context context) {
            this.recyclerView = recyclerView;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            // Row count is fixed at five; no data source backs the rows.
            return 5;
        }

        /**
         * Inflates with attachToRoot false so the RecyclerView attaches the row itself; viewType
         * is not used.
         */
        public OrderViewHolder createOrderViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_item_my_order, parent, false);
            return new OrderViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns OrderViewHolder instances.
            bindOrderViewHolder((OrderViewHolder) holder, position);
        }

        public void bindOrderViewHolder(OrderViewHolder holder, int position) {
            holder.bind(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createOrderViewHolder(parent, viewType);
        }

        /**
         * Non-static inner class, so it uses the enclosing adapter's expandedPosition,
         * recyclerView and context directly.
         */
        public class OrderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, ExpandableLayout.OnExpansionUpdateListener {

            private ExpandableLayout expandableLayout;

            private View expandButton;

            private RecyclerView subRecyclerView;

            /**
             * Position from the last bind; onClick compares this value, not the live adapter
             * position, with expandedPosition.
             */
            private int position;

            List<SubOderEntity> subOrders = new ArrayList<>();

            public OrderViewHolder(View itemView) {
                super(itemView);

                expandableLayout = (ExpandableLayout) itemView.findViewById(R.id.expandable_layout);
                expandableLayout.setInterpolator(new OvershootInterpolator());
                expandableLayout.setOnExpansionUpdateListener(this);
                expandButton = itemView.findViewById(R.id.expand_button);
                expandButton.setOnClickListener(this);
                subRecyclerView = (RecyclerView) itemView.findViewById(R.id.rv);

                // Filled once per holder with five empty entities, so every order row's nested
                // list shows five sub-rows whatever position it is bound to.
                subOrders.add(new SubOderEntity());
                subOrders.add(new SubOderEntity());
                subOrders.add(new SubOderEntity());
                subOrders.add(new SubOderEntity());
                subOrders.add(new SubOderEntity());
        }

            @Override
            public void onExpansionUpdate(float expansionFraction, int state) {
                Log.d("ExpandableLayout", "State: " + state);
                try {
                    // Runs on each expansion animation step, so the list keeps scrolling toward
                    // this row while it opens or closes. Any exception from the scroll is printed
                    // and ignored.
                    recyclerView.smoothScrollToPosition(getAdapterPosition());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void bind(int position) {
                this.position = position;
                expandButton.setSelected(false);
                // Collapses with animation off so a recycled view shows the closed state at once.
                expandableLayout.collapse(false);
                // The record is cleared if the row being bound was the open one, since its view
                // has just been collapsed; e.g. with expandedPosition 2, rebinding position 2 sets
                // it to -1.
                if (position == expandedPosition)
                    expandedPosition = -1;

                // A new layout manager and adapter over the same subOrders list are created on
                // every bind; convert is empty, so sub-rows show their layout as inflated.
                subRecyclerView.setLayoutManager(new FullyLinearLayoutManager(context));
                subRecyclerView.setAdapter(new BaseRecyclerAdapter<SubOderEntity>(context, subOrders, R.layout.recycler_view_item_my_order_sub) {
                    @Override
                    public void convert(RecyclerViewHolder holder, SubOderEntity subOderEntity) {

                    }
                });
            }

            @Override
            public void onClick(View view) {
                // Finds the holder of the recorded open row; it is null when no holder for that
                // position is laid out, and then only the tapped row is handled.
                OrderViewHolder holder = (OrderViewHolder) recyclerView.findViewHolderForAdapterPosition(expandedPosition);
                if (holder != null) {
                    holder.expandButton.setSelected(false);
                    holder.expandableLayout.collapse();
                }

                // When the open row is tapped, the step above has already collapsed it, so only
                // the record is cleared. Otherwise, e.g. with expandedPosition 1 and a tap on row
                // 3: row 1 collapses, row 3 expands and expandedPosition becomes 3.
                if (position == expandedPosition) {
                    expandedPosition = -1;
                } else {
                    expandButton.setSelected(true);
                    expandableLayout.expand();
                    expandedPosition = position;
                }
            }

        }

    }

}
