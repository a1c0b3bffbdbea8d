/*
 * Stand-in for Material Components' TextInputLayout: Material Components cannot be built here
 * (Debian's aapt cannot compile its resources), so this class keeps the real name and package and
 * extends LinearLayout, as the real one does: a vertical box around its text field (put the hint on
 * the field itself). While the field holds text, which hides its hint, the hint shows as a small
 * label above it, where the real one floats it.
 */
package com.google.android.material.textfield;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TextInputLayout extends LinearLayout {

    public TextInputLayout(Context context) {
        this(context, null);
    }

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            EditText field = (EditText) child;
            TextView label = new TextView(getContext());
            label.setText(field.getHint());
            label.setTextColor(field.getHintTextColors());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            label.setPadding(field.getPaddingLeft(), 0, field.getPaddingRight(), 0);
            TextWatcher showWhileFilled = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    label.setVisibility(s.length() > 0 ? VISIBLE : INVISIBLE);
                }
            };
            showWhileFilled.afterTextChanged(field.getText());
            field.addTextChangedListener(showWhileFilled);
            super.addView(label, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            if (index >= 0) {
                index++;
            }
        }
        super.addView(child, index, params);
    }
}
