/*
 * Builds a row of equal-width tabs, each tied to a fragment class, and switches which of those
 * fragments the container shows. addTab appends the tab view and records its TabInfo and class at
 * the same index. selectTab walks every tab added so far in one transaction: it adds the chosen
 * fragment on first use or shows it, hides the others, and recolours icons and labels. Fragments
 * are looked up by their label, so labels must be unique. restoreState has to run before the tabs
 * are added, because addTab reads the flag it sets.
 */
package com.brirario.doctor.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brirario.doctor.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom tab bar. Each tab owns one fragment, added on first selection to the activity's view
 * named by app:containerId, with the tab label as fragment tag; selecting a tab shows its fragment
 * and hides the others.
 */
public class MainNavigateTabBar extends LinearLayout {

    /**
     * Icon resource ids for the unselected and selected states, plus the label, which is also the
     * fragment's tag in the fragment manager.
     */
    public static class TabInfo {
        int normalIcon;
        int selectedIcon;
        String label;

        public TabInfo(int normalIcon, int selectedIcon, String label) {
            this.normalIcon = normalIcon;
            this.selectedIcon = selectedIcon;
            this.label = label;
        }
    }

    /**
     * View id taken from app:containerId; getResourceId returns 0 when the attribute is absent.
     */
    private final int containerId;
    /**
     * tabs, fragmentClasses and this layout's children are parallel: index i in each describes the
     * same tab.
     */
    private final List<TabInfo> tabs = new ArrayList<>();
    private final List<Class<? extends Fragment>> fragmentClasses = new ArrayList<>();
    private final int normalColor = 0xFF9E9E9E;
    private final int selectedColor;
    /**
     * Set only by restoreState; addTab reads it to decide whether to select the first tab or the
     * tab whose fragment came back visible.
     */
    private boolean restoring;

    public MainNavigateTabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MainNavigateTabBar);
        containerId = a.getResourceId(R.styleable.MainNavigateTabBar_containerId, 0);
        a.recycle();
        TypedValue primary = new TypedValue();
        // The true argument resolves references, so data holds the final ARGB value used for the
        // selected label.
        context.getTheme().resolveAttribute(R.attr.colorPrimary, primary, true);
        selectedColor = primary.data;
    }

    /**
     * With a saved state the fragment manager brings the tab fragments back itself; the tab whose
     * fragment comes back visible is then selected again as its tab is added.
     */
    public void restoreState(Bundle savedInstanceState) {
        restoring = savedInstanceState != null;
    }

    public void addTab(Class<? extends Fragment> fragmentClass, TabInfo info) {
        // Taken before the add, so it equals the tab's position in both lists and its child index;
        // the click listener keeps this value.
        final int index = tabs.size();
        tabs.add(info);
        fragmentClasses.add(fragmentClass);

        LinearLayout tab = new LinearLayout(getContext());
        tab.setOrientation(VERTICAL);
        tab.setGravity(Gravity.CENTER);
        // 4 dp in px, e.g. density 2.0 gives 8 px above and below.
        int padding = (int) (4 * getResources().getDisplayMetrics().density);
        tab.setPadding(0, padding, 0, padding);
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(info.normalIcon);
        TextView label = new TextView(getContext());
        label.setText(info.label);
        label.setTextSize(12);
        label.setGravity(Gravity.CENTER);
        label.setTextColor(normalColor);
        tab.addView(icon, new LayoutParams((int) (24 * getResources().getDisplayMetrics().density),
                (int) (24 * getResources().getDisplayMetrics().density)));
        tab.addView(label);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTab(index);
            }
        });
        // Width 0 with weight 1 shares the width equally, e.g. four tabs take a quarter each.
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        // While restoring, this tab is selected only if a fragment tagged with its label already
        // exists and is not hidden. Otherwise only index 0 is selected, at the moment it is added.
        Fragment restored = getFragmentManager().findFragmentByTag(info.label);
        if (restoring ? restored != null && !restored.isHidden() : index == 0) {
            selectTab(index);
        }
    }

    /**
     * An index with no matching tab selects nothing: every existing fragment is hidden and every
     * tab is drawn unselected.
     */
    public void selectTab(int index) {
        FragmentManager fm = getFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo info = tabs.get(i);
            Fragment fragment = fm.findFragmentByTag(info.label);
            boolean selected = i == index;
            if (selected && fragment == null) {
                // Fragment.instantiate builds the fragment by class name, so the class needs a
                // public no-argument constructor. The label tag lets later lookups find it.
                ft.add(containerId, Fragment.instantiate(getContext(), fragmentClasses.get(i).getName()), info.label);
            } else if (selected) {
                ft.show(fragment);
            } else if (fragment != null) {
                ft.hide(fragment);
            }
            // Child i is the tab built by addTab, holding the icon at child 0 and the label at
            // child 1.
            LinearLayout tab = (LinearLayout) getChildAt(i);
            ((ImageView) tab.getChildAt(0)).setImageResource(selected ? info.selectedIcon : info.normalIcon);
            ((TextView) tab.getChildAt(1)).setTextColor(selected ? selectedColor : normalColor);
        }
        ft.commitAllowingStateLoss(); // a delayed switch may come after the screen has stopped
    }

    private FragmentManager getFragmentManager() {
        // Requires the view's context to be a FragmentActivity; any other context fails this cast.
        return ((FragmentActivity) getContext()).getSupportFragmentManager();
    }
}
