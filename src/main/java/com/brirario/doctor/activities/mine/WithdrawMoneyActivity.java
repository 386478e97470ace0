/*
 * Runs the withdraw screen: after binding its views, onCreate fills a list with four fixed bank
 * entries. Tapping the bank row calls showBankPopup, which builds a popup under that row with a
 * RecyclerView over the list. Tapping an entry closes the popup. Back finishes the activity; the
 * other bound click ids reach onViewClicked without any action.
 */
package com.brirario.doctor.activities.mine;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseThemeActivity;
import com.brirario.doctor.entity.BankBean;
import com.brirario.doctor.widget.recyclerview.BaseRecyclerAdapter;
import com.brirario.doctor.widget.recyclerview.FullyLinearLayoutManager;
import com.brirario.doctor.widget.recyclerview.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public class WithdrawMoneyActivity extends BaseThemeActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_yue)
    TextView tvYue;
    @BindView(R.id.tv_qian)
    TextView tvQian;
    @BindView(R.id.tv_bankname)
    TextView tvBankname;
    @BindView(R.id.rl_bank)
    RelativeLayout rlBank;
    @BindView(R.id.tv_txje)
    TextView tvTxje;
    @BindView(R.id.tv_txnumber)
    TextView tvTxnumber;
    @BindView(R.id.tv_shuom)
    TextView tvShuom;
    @BindView(R.id.tv_tixian)
    TextView tvTixian;

    /**
     * Filled once in onCreate; each popup's adapter reads this same list.
     */
    private List<BankBean> bankList = new ArrayList<>();
    private BaseRecyclerAdapter bankAdapter;
    /**
     * popupView and popupWindow are replaced on every showBankPopup call, and the item click
     * handler acts on whichever popupWindow is current.
     */
    View popupView;
    PopupWindow popupWindow;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tixian);
        ButterKnife.bind(this);


        // The second constructor argument is shown in parentheses after the bank name in each
        // popup row.
        bankList.add(new BankBean("工商银行", "2890", "2"));
        bankList.add(new BankBean("建设银行", "3820", "3"));
        bankList.add(new BankBean("农业银行", "5340", "4"));
        bankList.add(new BankBean("华夏银行", "6345", "5"));
    }

    @OnClick({R.id.iv_back, R.id.tv_qian, R.id.rl_bank, R.id.tv_txnumber})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_qian:
                break;
            case R.id.rl_bank:
                showBankPopup();
                break;
            case R.id.tv_txnumber:
                break;
        }
    }

    /**
     * Inflates the list layout, opens it at a fixed size below the bank row, then attaches a new
     * adapter. Items appear once setAdapter runs, even though the window is already showing.
     */
    private void showBankPopup() {
        popupView = getLayoutInflater().inflate(R.layout.popupwindow_banklist, null);
        RecyclerView recycler = (RecyclerView) popupView.findViewById(R.id.recycler_popview);
        // Width 550 and height 400 are raw pixels, so the popup's on-screen size varies with
        // screen density.
        popupWindow = new PopupWindow(popupView, 550, 400);
        // Older platform versions need a background drawable for outside touches and the back key
        // to dismiss the popup, along with the focusable and outside-touchable flags below.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F8F8F8")));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        popupWindow.showAsDropDown(rlBank);


        recycler.setLayoutManager(new FullyLinearLayoutManager(this));
        bankAdapter = new BaseRecyclerAdapter<BankBean>(this, bankList, R.layout.popupwindow_bankitem) {
            @Override
            public void convert(RecyclerViewHolder holder, BankBean bankBean) {
                // For the first entry this renders "工商银行(2890)". A null bean, name or number keeps
                // the row's layout text, but the click listener below is still attached.
                if (bankBean != null && bankBean.getBankName() != null && bankBean.getBankNumber() != null) {
                    holder.setText(R.id.tv_bankname, bankBean.getBankName() + "(" + bankBean.getBankNumber() + ")");
                }
                holder.setOnClickListener(R.id.ll_bankitem, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks isShowing so a tap after the popup has already closed does
                        // nothing.
                        if (popupWindow.isShowing())
                            popupWindow.dismiss();
                    }
                });
            }
        };
        recycler.setAdapter(bankAdapter);
        bankAdapter.notifyDataSetChanged();
    }

}
