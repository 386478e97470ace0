/*
 * Contract for a page indicator: create its view, size it, then mark the selected page.
 */
package com.brirario.doctor.widget.indicator;

import android.content.Context;
import android.view.View;

public interface Indicator {
    View createView(Context context);

    void setCount(int count);

    void setSelected(int pos);
}
