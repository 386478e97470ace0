package com.brirario.doctor.activities.mine.workday;

import android.os.Bundle;

import com.brirario.doctor.R;
import com.brirario.doctor.base.IntroductionActivity;
import com.brirario.doctor.base.SampleSlide;
import com.brirario.doctor.util.AppHelper;

/**
 * Guide shown on the first opening of the scheduling screen; skipping or finishing it clears the
 * first-open preference so it does not come again.
 */
public class SchedulingIntroActivity extends IntroductionActivity {

    @Override
    public void initSlides(Bundle savedInstanceState) {
        addSlide(SampleSlide.newInstance(R.layout.slide_scheduling_1));
        addSlide(SampleSlide.newInstance(R.layout.slide_scheduling_2));
        addSlide(SampleSlide.newInstance(R.layout.slide_scheduling_3));
    }

    @Override
    public void onSkip() {
        onDone();
    }

    @Override
    public void onDone() {
        AppHelper.putPrefBoolean(AppHelper.getString(R.string.first_open_scheduling), false);
        finish();
    }
}
