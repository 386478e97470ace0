package com.brirario.doctor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.brirario.doctor.R;
import com.brirario.doctor.widget.indicator.DotIndicator;
import com.brirario.doctor.widget.indicator.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * IntroductionActivity is an Activity class that can help you easily create a Slider with Slides (Fragments).
 * <p>
 *
 * <ul>
 * <li>To create a new introduction, make the Activity extend this class.</li>
 * <li>You need to implement the routing of the activity on the onDone().</li>
 * <li>If need to do something when the Skip button is clicked, you can implement the onSkip().</li>
 * <li>You can add new Slides calling the addSlide() method.</li>
 * </ul>
 * </p>
 */
public abstract class IntroductionActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * The pager adapter, which provides the pages to the view pager widget.
     */
    private SlidePagerAdapter pagerAdapter;
    /**
     * Show skip and next buttons or not
     */
    private boolean showNavigation = true;
    /**
     * List of the slides of the SlideShow
     */
    private List<Fragment> fragments = new ArrayList<>();
    /**
     * The container of the page indicator.
     */
    private FrameLayout indicatorContainer;
    /**
     * Created only in initIndicator. It stays null when there is exactly one slide and navigation
     * is shown.
     */
    private Indicator indicator;
    /**
     * The view pager holding the slides
     */
    private ViewPager viewPager;
    /**
     * Read by the page listener. It stays 0 until initSlides has returned.
     */
    private int slideCount;

    private void initViews(final Bundle savedInstanceState) {
        final ImageButton skipButton = (ImageButton) findViewById(R.id.btn_skip);
        final ImageButton doneButton = (ImageButton) findViewById(R.id.btn_done);
        final ImageButton nextButton = (ImageButton) findViewById(R.id.btn_next);

        indicatorContainer = (FrameLayout) findViewById(R.id.fl_indicator_container);
        skipButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);

        viewPager = (ViewPager) findViewById(R.id.vp_slide);
        // The adapter holds the same list as fragments, not a copy, so slides added later show up
        // through it.
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float percentage, int positionInPixel) {
            }

            @Override
            public void onPageSelected(int position) {
                // Guards indicator, which is built only when slideCount is not 1 or navigation is
                // hidden, so with one slide it can be null.
                if (slideCount > 1) {
                    indicator.setSelected(position);
                }
                if (showNavigation) {
                    // Only Done is shown on the last slide; with 4 slides that is position 3.
                    if (position == slideCount - 1) {
                        skipButton.setVisibility(View.GONE);
                        nextButton.setVisibility(View.GONE);
                        doneButton.setVisibility(View.VISIBLE);
                    } else {
                        skipButton.setVisibility(View.VISIBLE);
                        nextButton.setVisibility(View.VISIBLE);
                        doneButton.setVisibility(View.GONE);

                    }
                }
            }
        });

        // Must run after the adapter is set. addSlide calls pagerAdapter and would throw
        // NullPointerException on a null adapter.
        initSlides(savedInstanceState);
        slideCount = fragments.size();
        if (slideCount == 1 && showNavigation) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.VISIBLE);
            skipButton.setVisibility(View.GONE);
        } else {
            // This also runs for zero slides, giving an indicator whose count is 0.
            initIndicator();
        }
        if (showNavigation && slideCount != 1) {
            nextButton.setVisibility(View.VISIBLE);
            doneButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.VISIBLE);
        } else if (!showNavigation) {
            nextButton.setVisibility(View.GONE);
            doneButton.setVisibility(View.GONE);
            skipButton.setVisibility(View.GONE);
        }
    }

    private void initIndicator() {
        if (indicator == null) {
            indicator = new DotIndicator();
        }
        indicatorContainer.addView(indicator.createView(this));
        indicator.setCount(slideCount);

    }

    /**
     * 添加Slide
     *
     * @param savedInstanceState saved bundle
     */
    public abstract void initSlides(Bundle savedInstanceState);


    /**
     * Valid only from initSlides on, once pagerAdapter exists. Slides appear in the order they are
     * added.
     */
    public void addSlide(Fragment fragment) {
        fragments.add(fragment);
        pagerAdapter.notifyDataSetChanged();
    }

    /**
     * 点击了跳过
     */
    public abstract void onSkip();

    /**
     * called when pressed the Done button
     */
    public abstract void onDone();

    /**
     * Handles user's Button-Click. If the user clicks the following buttons, then the related
     * action is performed:
     * <ul>
     * <li>btn_done: {@link #onDone()}</li>
     * <li>btn_skip: {@link #onSkip()}</li>
     * <li>btn_next: moves to the next slide</li>
     * </ul>
     *
     * @param v The view that was clicked.
     */
    @Override
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.btn_skip:
                onSkip();
                break;
            case R.id.btn_next:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                break;
            case R.id.btn_done:
                onDone();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which is when window features are fixed.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Hides the status bar for the whole introduction.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_introduction);
        initViews(savedInstanceState);
    }
}
