package com.brirario.doctor.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.q;
import android.support.v4.app.t;

import java.util.List;

public class SlidePagerAdapter extends t {

    private List<Fragment> fragments;

    public SlidePagerAdapter(q fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept by reference, so page count and pages follow later changes to the
        // caller's list.
        this.fragments = fragments;
    }

    @Override
    public Fragment a(int position) {
        // position must lie within 0 to size minus 1, or List.get throws
        // IndexOutOfBoundsException.
        return fragments.get(position);
    }

    @Override
    public int b() {
        return fragments.size();
    }
}
