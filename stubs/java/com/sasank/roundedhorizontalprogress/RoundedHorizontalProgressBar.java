// Stand-in for RoundedHorizontalProgressBar (com.sasank.roundedhorizontalprogress): a horizontal
// ProgressBar that can animate its progress from one value to another.
package com.sasank.roundedhorizontalprogress;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

public class RoundedHorizontalProgressBar extends ProgressBar {
    public RoundedHorizontalProgressBar(Context context) {
        this(context, null);
    }

    public RoundedHorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
    }

    /** Moves the progress from {@code from} to {@code to} over {@code duration} ms (0: at once). */
    public void animateProgress(int duration, int from, int to) {
        if (duration <= 0) {
            setProgress(to);
            return;
        }
        ObjectAnimator.ofInt(this, "progress", from, to).setDuration(duration).start();
    }
}
