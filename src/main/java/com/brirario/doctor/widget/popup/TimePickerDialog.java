/*
 * A bottom-sheet dialog with an hour wheel (0 to 23) and a minute wheel (0 to 59). hour and minute
 * store the starting time; pickedHour and pickedMinute follow the wheels. show() copies the stored
 * time into both the picked values and the wheels. Confirm stores the picked time as the new
 * start, dismisses, then calls the listener; cancel only dismisses. The wheels exist only after
 * onCreate, which runs inside the first show().
 */
package com.brirario.doctor.widget.popup;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.LoopView;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with an hour wheel and a minute wheel. Each show starts from the time last set
 * or confirmed; the confirm button reports the wheels' time.
 */
public class TimePickerDialog extends Dialog {

    /**
     * Receives the confirmed time: hour 0 to 23, minute 0 to 59.
     */
    public interface OnTimeSetListener {
        void onTimeSet(int hour, int minute);
    }

    /**
     * Text for tv_title; the two-argument constructor passes a default.
     */
    private String title;
    private OnTimeSetListener listener;
    private LoopView hourView, minuteView;
    /**
     * The starting time for the next show, changed by setTime and by confirm.
     */
    private int hour, minute;
    /**
     * The values the wheels last reported, reset from hour and minute on every show.
     */
    private int pickedHour, pickedMinute;

    public TimePickerDialog(Context context, OnTimeSetListener listener) {
        this(context, "选择时间", listener);
    }

    public TimePickerDialog(Context context, String title, OnTimeSetListener listener) {
        super(context, R.style.DatePikerDialog);
        this.title = title;
        this.listener = listener;
    }

    /**
     * Only stored here; it reaches the wheels at the next show(). Values are not checked against
     * the wheel ranges.
     */
    public void setTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /**
     * Fills a wheel with the integers 0 to count - 1, so the index the wheel reports equals the
     * value.
     */
    private LoopView addWheel(LinearLayout parent, int count, final String unit) {
        List<Object> values = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            values.add(i);
        }
        LoopView wheel = new LoopView(getContext());
        wheel.setConvertTitle(new LoopView.TitleConverter<Integer>() {
            @Override
            public String convert(Integer item) {
                // Zero-pads to two digits, e.g. 5 with unit "时" shows as "05时", and 12 shows as
                // "12时".
                return (item < 10 ? "0" : "") + item + unit;
            }
        });
        wheel.setItems(values);
        // Width 0 with weight 1 gives the two wheels equal halves of the row.
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_wheel_dialog);
        Window window = getWindow();
        // The window is placed at the bottom, full width, with its height following the content.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.view_animation);

        ((TextView) findViewById(R.id.tv_title)).setText(title);
        LinearLayout wheels = (LinearLayout) findViewById(R.id.ll_wheels);
        hourView = addWheel(wheels, 24, "时");
        minuteView = addWheel(wheels, 60, "分");
        hourView.setListener(new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedHour = index;
            }
        });
        minuteView.setListener(new LoopView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                pickedMinute = index;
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
                // Stored first, so the next show() starts at the time just confirmed.
                setTime(pickedHour, pickedMinute);
                dismiss();
                // Called after dismiss; the listener must not be null.
                listener.onTimeSet(pickedHour, pickedMinute);
            }
        });
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, which builds the wheels.
        super.show();
        // Picked values start from the stored time, so confirming without touching the wheels
        // returns that time.
        pickedHour = hour;
        pickedMinute = minute;
        hourView.setCurrentPosition(hour);
        minuteView.setCurrentPosition(minute);
    }
}
