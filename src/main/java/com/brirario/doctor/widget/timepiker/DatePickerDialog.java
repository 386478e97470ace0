/*
 * Bottom dialog with three LoopView wheels whose ranges depend on each other: years run from the
 * minimum year to the current year, months start at the minimum month only in the minimum year,
 * and days start at the minimum day only in that month and end at the month's last day. show
 * refills all three from the stored date, and each year or month change refills the wheels below
 * it. Confirming writes the picked values back into date, so the next show starts there. The
 * wheels exist only after the first show, so fill and the refresh methods must not run before it.
 */
package com.brirario.doctor.widget.timepiker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.network.SimpleSubscriber;
import com.brirario.doctor.widget.LoopView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * A bottom dialog with year, month and day wheels, from the earliest date (1900-01-01, or the one
 * given) up to the end of this year. The confirmed date goes to the listener as unpadded numbers
 * and to the last subscriber as "yyyy-MM-dd".
 */
public class DatePickerDialog extends Dialog {

    public interface DateSelectListener {
        void onDateSelected(String year, String month, String day);
    }

    private DateSelectListener listener;
    private SimpleSubscriber<String> subscriber;
    private final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final Calendar min = Calendar.getInstance();
    private final Calendar date = Calendar.getInstance();
    /**
     * Backing lists of the wheels, holding Integer values as Object; the item listeners cast them
     * back.
     */
    private final List<Object> years = new ArrayList<>(), months = new ArrayList<>(), days = new ArrayList<>();
    private LoopView yearView, monthView, dayView;
    /**
     * Currently selected year, 1-based month and day, kept within the wheels' ranges by fill.
     */
    private int year, month, day;

    public DatePickerDialog(Context context, DateSelectListener listener) {
        super(context, R.style.DatePikerDialog);
        this.listener = listener;
        min.set(1900, Calendar.JANUARY, 1);
    }

    /**
     * minDate is "yyyy-MM-dd"; the wheels offer no earlier date and start on it.
     */
    public DatePickerDialog(Context context, String minDate) {
        super(context, R.style.DatePikerDialog);
        setDate(minDate);
        // With a readable minDate, min and date become the same day, so the first show starts on
        // it.
        min.setTime(date.getTime());
    }

    /**
     * Makes the next show start on this "yyyy-MM-dd" date; an empty or unreadable one is ignored.
     */
    public void setDate(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        try {
            date.setTime(format.parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the subscriber that receives the next confirmed date.
     */
    public void subscribe(SimpleSubscriber<String> subscriber) {
        this.subscriber = subscriber;
    }

    private LoopView addWheel(LinearLayout parent, final String unit, LoopView.OnItemSelectedListener itemListener) {
        LoopView wheel = new LoopView(getContext());
        wheel.setConvertTitle(new LoopView.TitleConverter<Integer>() {
            @Override
            public String convert(Integer item) {
                return item + unit;
            }
        });
        wheel.setListener(itemListener);
        // Width 0 with weight 1 splits the row evenly between the three wheels.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    //用 from..to 填充某个滚轮，value 超出范围时取最近的一端，返回选中的值
    private int fill(LoopView wheel, List<Object> values, int from, int to, int value) {
        values.clear();
        for (int i = from; i <= to; i++) {
            values.add(i);
        }
        // Example: from 3 to 12 with value 1 selects 3 at position 0; value 15 would select 12 at
        // position 9.
        value = Math.max(from, Math.min(value, to));
        wheel.setItems(values);
        wheel.setCurrentPosition(value - from);
        return value;
    }

    private void refreshMonths() {
        // Example: with min 2020-03-15 and year 2020, months run 3 to 12 and a month of 1 becomes
        // 3; in any later year they run 1 to 12.
        month = fill(monthView, months, year == min.get(Calendar.YEAR) ? min.get(Calendar.MONTH) + 1 : 1, 12, month);
    }

    private void refreshDays() {
        Calendar c = Calendar.getInstance();
        // Day 1 keeps set from rolling into the next month, so getActualMaximum gives that month's
        // length, e.g. 28 for February 2021; a day of 31 is then clamped to 28.
        c.set(year, month - 1, 1);
        boolean minMonth = year == min.get(Calendar.YEAR) && month == min.get(Calendar.MONTH) + 1;
        day = fill(dayView, days, minMonth ? min.get(Calendar.DAY_OF_MONTH) : 1, c.getActualMaximum(Calendar.DAY_OF_MONTH), day);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_wheel_dialog);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);

        ((TextView) findViewById(R.id.tv_title)).setText("选择日期");
        LinearLayout wheels = (LinearLayout) findViewById(R.id.ll_wheels);
        yearView = addWheel(wheels, "年", new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                year = (Integer) years.get(index);
                // Months are refilled before days because the day range reads the clamped month.
                refreshMonths();
                refreshDays();
            }
        });
        monthView = addWheel(wheels, "月", new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                month = (Integer) months.get(index);
                refreshDays();
            }
        });
        dayView = addWheel(wheels, "日", new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                day = (Integer) days.get(index);
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_ensure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calendar months count from 0; only year, month and day change, and the stored
                // time of day stays.
                date.set(year, month - 1, day);
                dismiss();
                if (listener != null) {
                    // For 5 March 2021 the listener gets "2021", "3" and "5", while the subscriber
                    // gets "2021-03-05".
                    listener.onDateSelected(String.valueOf(year), String.valueOf(month), String.valueOf(day));
                }
                if (subscriber != null) {
                    subscriber.onNext(format.format(date.getTime()));
                }
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which builds the wheels.
        super.show();
        // A stored date earlier than min starts the wheels on min instead; Math.max keeps a
        // minimum year later than the current one from giving an empty year range.
        Calendar start = date.before(min) ? min : date;
        int minYear = min.get(Calendar.YEAR);
        year = fill(yearView, years, minYear, Math.max(minYear, Calendar.getInstance().get(Calendar.YEAR)), start.get(Calendar.YEAR));
        month = start.get(Calendar.MONTH) + 1;
        day = start.get(Calendar.DAY_OF_MONTH);
        refreshMonths();
        refreshDays();
    }
}
