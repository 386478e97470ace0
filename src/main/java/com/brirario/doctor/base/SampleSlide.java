/*
 * Fragment slide that shows a single layout. newInstance stores the layout id in the arguments
 * bundle, onCreate reads it back and onCreateView inflates it. Keeping the id in the arguments
 * lets it survive the fragment being recreated.
 */
package com.brirario.doctor.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SampleSlide extends Fragment {
    private int layoutResId;

    public static SampleSlide newInstance(int layoutResId) {
        SampleSlide sampleSlide = new SampleSlide();
        Bundle args = new Bundle();
        // This key must match the one read in onCreate(). A slide created without it keeps layoutResId at
        // 0.
        args.putInt("layoutResId", layoutResId);
        sampleSlide.setArguments(args);
        return sampleSlide;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(layoutResId, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate runs before onCreateView, so the id is in place by the time the layout is
        // inflated.
        if (getArguments() != null && getArguments().containsKey("layoutResId")) {
            layoutResId = getArguments().getInt("layoutResId");
        }
    }
}
