/*
 * Stand-in for Material Components' Slider: Material Components cannot be built here (Debian's aapt
 * cannot compile its resources), so this class keeps the real name and package and extends
 * AppCompat's SeekBar for drawing and touch. It holds a float value between android:valueFrom and
 * android:valueTo (the same XML attributes as the real one, with android:stepSize and android:value),
 * snaps it to the step, and calls its OnChangeListeners each time the value changes, whether the user
 * dragged it (fromUser true) or setValue set it.
 */
package com.google.android.material.slider;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class Slider extends AppCompatSeekBar {

    public interface OnChangeListener {
        void onValueChange(Slider slider, float value, boolean fromUser);
    }

    /** Positions of the bar when no step is set. */
    private static final int CONTINUOUS_STEPS = 1000;
    private static final int[] ATTRS = sorted(android.R.attr.value, android.R.attr.valueFrom,
            android.R.attr.valueTo, android.R.attr.stepSize);

    private final List<OnChangeListener> changeListeners = new ArrayList<>();
    private float valueFrom;
    private float valueTo;
    private float stepSize;
    private float value;

    public Slider(Context context) {
        this(context, null);
    }

    public Slider(Context context, AttributeSet attrs) {
        this(context, attrs, androidx.appcompat.R.attr.seekBarStyle);
    }

    public Slider(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        valueFrom = a.getFloat(index(android.R.attr.valueFrom), 0f);
        valueTo = a.getFloat(index(android.R.attr.valueTo), 1f);
        stepSize = a.getFloat(index(android.R.attr.stepSize), 0f);
        float initial = a.getFloat(index(android.R.attr.value), valueFrom);
        a.recycle();
        if (!(valueFrom < valueTo)) {
            throw new IllegalStateException("valueFrom(" + valueFrom + ") must be smaller than valueTo(" + valueTo + ")");
        }
        setMax(stepSize > 0f ? Math.round((valueTo - valueFrom) / stepSize) : CONTINUOUS_STEPS);
        value = bound(initial);
        setProgress(progressOf(value));
        setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    changeValue(valueOf(progress), true);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    public float getValue() {
        return value;
    }

    /** Sets the value, kept within valueFrom..valueTo and on the step. */
    public void setValue(float value) {
        changeValue(bound(value), false);
        setProgress(progressOf(this.value));
    }

    public void addOnChangeListener(OnChangeListener listener) {
        changeListeners.add(listener);
    }

    private void changeValue(float newValue, boolean fromUser) {
        if (newValue == value) {
            return;
        }
        value = newValue;
        for (OnChangeListener listener : new ArrayList<>(changeListeners)) {
            listener.onValueChange(this, value, fromUser);
        }
    }

    private float bound(float v) {
        float clamped = Math.max(valueFrom, Math.min(valueTo, v));
        if (stepSize > 0f) {
            clamped = valueOf(Math.round((clamped - valueFrom) / stepSize));
        }
        return clamped;
    }

    private int progressOf(float v) {
        float range = valueTo - valueFrom;
        return Math.round((v - valueFrom) / range * getMax());
    }

    private float valueOf(int progress) {
        if (stepSize > 0f) {
            return Math.min(valueTo, valueFrom + progress * stepSize);
        }
        return valueFrom + (valueTo - valueFrom) * progress / CONTINUOUS_STEPS;
    }

    private static int[] sorted(int... ids) {
        int[] copy = ids.clone();
        Arrays.sort(copy);
        return copy;
    }

    private static int index(int attr) {
        return Arrays.binarySearch(ATTRS, attr);
    }
}
