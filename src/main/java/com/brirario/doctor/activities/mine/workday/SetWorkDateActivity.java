/*
 * Fetches the days the server offers, shows one multiple-choice row per day and posts the checked
 * days' ids back when the right action-bar button is pressed. workDays and the ListView rows share
 * positions, so row i always stands for workDays.get(i): initData builds the labels from workDays
 * in order, and save reads the checked states by the same index.
 */
package com.brirario.doctor.activities.mine.workday;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.brirario.doctor.R;
import com.brirario.doctor.base.BaseActionbarActivity;
import com.brirario.doctor.entity.SetWorkDayCallbackEntity;
import com.brirario.doctor.network.Http;
import com.brirario.doctor.network.LoginState;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.util.DateUtil;
import com.brirario.doctor.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks the work dates among the days the server offers; days already of type "work" start
 * checked. Saving sends the checked day ids and returns to the scheduling screen.
 */
public class SetWorkDateActivity extends BaseActionbarActivity {

    private ListView lvDate;
    /**
     * Starts empty, so pressing save before the first response has arrived sends an empty id
     * string.
     */
    private List<SetWorkDayCallbackEntity.WorkDaysEntity> workDays = new ArrayList<>();

    @Override
    public String getTitleText() {
        return "设置上班日期";
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_set_work_date;
    }

    @Override
    public void initView() {
        lvDate = (ListView) findViewById(R.id.lv_date);
        // Multiple-choice mode is what lets setItemChecked and isItemChecked keep a separate
        // checked state for each row.
        lvDate.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        actionBar.setRightButton("保存", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    public void initData() {
        Http.getInstance().setWorkDayEcho(new SimpleSubscriber<SetWorkDayCallbackEntity>(this) {
            @Override
            public void onNext(SetWorkDayCallbackEntity entity) {
                // Cleared first so that a repeated response replaces the days instead of appending
                // to them.
                workDays.clear();
                if (entity.getWorkDays() != null)
                    workDays.addAll(entity.getWorkDays());
                List<String> dates = new ArrayList<>();
                for (SetWorkDayCallbackEntity.WorkDaysEntity day : workDays)
                    dates.add(DateUtil.formatDateWithWeekday(day.getWorkDayDate()));
                lvDate.setAdapter(new ArrayAdapter<>(SetWorkDateActivity.this, android.R.layout.simple_list_item_multiple_choice, dates));
                // A day whose type is anything but "work", null included, is set unchecked here,
                // so every row gets an explicit state.
                for (int i = 0; i < workDays.size(); i++)
                    lvDate.setItemChecked(i, "work".equals(workDays.get(i).getWorkType()));
            }
        });
    }

    private void save() {
        // 选中日期的id, 逗号分隔
        StringBuilder ids = new StringBuilder();
        // Puts a comma only between ids. For example, if rows 0 and 2 of three are checked and
        // their ids are 5 and 9, the string sent is "5,9".
        for (int i = 0; i < workDays.size(); i++) {
            if (lvDate.isItemChecked(i)) {
                if (ids.length() > 0)
                    ids.append(",");
                ids.append(workDays.get(i).getId());
            }
        }
        Http.getInstance().setWorkDay(new SimpleSubscriber<LoginState>(this) {
            @Override
            public void onNext(LoginState loginState) {
                ToastUtil.showShortToast("设置成功");
                // Set before finish so the calling activity receives RESULT_OK.
                setResult(RESULT_OK);
                finish();
            }
        }, ids.toString());
    }
}
