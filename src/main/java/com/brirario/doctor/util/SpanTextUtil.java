/*
 * Sets TextView text made of three parts, with the middle part styled. build joins the parts and
 * colours the middle range, and the size variant adds a size span over the same range. A separate
 * check reports the first empty field with a toast.
 */
package com.brirario.doctor.util;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class SpanTextUtil {

    /**
     * prefix + coloredPart + suffix, with coloredPart in red.
     */
    public static void setColoredText(TextView view, String prefix, String coloredPart, String suffix) {
        view.setText(build(prefix, coloredPart, suffix, Color.RED));
    }

    /**
     * prefix + coloredPart + suffix, with coloredPart in the given colour and size (dp).
     */
    public static void setColoredTextWithSize(TextView view, String prefix, String coloredPart, String suffix, int color, int size) {
        SpannableStringBuilder text = build(prefix, coloredPart, suffix, color);
        // The second constructor argument true makes size a dp value; the range matches the colour
        // span exactly.
        text.setSpan(new AbsoluteSizeSpan(size, true), prefix.length(), prefix.length() + coloredPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    private static SpannableStringBuilder build(String prefix, String coloredPart, String suffix, int color) {
        SpannableStringBuilder text = new SpannableStringBuilder(prefix).append(coloredPart).append(suffix);
        // The range starts after prefix and covers coloredPart; for "共", "3" and "人" it covers
        // index 1 to 2. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge unstyled.
        text.setSpan(new ForegroundColorSpan(color), prefix.length(), prefix.length() + coloredPart.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return text;
    }

    /**
     * True, with a toast, when any of the fields is empty.
     */
    public static boolean hasEmptyFieldWithToast(TextView... fields) {
        for (TextView field : fields) {
            // The loop stops at the first empty field, so only one toast shows however many are
            // empty.
            if (TextUtils.isEmpty(field.getText())) {
                ToastUtil.showShortToast("请填写必填信息");
                return true;
            }
        }
        return false;
    }
}
