// Replacement (written for this project) for the maker's unpublished view library: a label (android:text) with an input box (android:hint).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Arrays;

public class MyEditView extends LinearLayout {

    private TextView mLabel;
    private EditText mEdit;

    public MyEditView(Context context) {
        this(context, null);
    }

    public MyEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        CharSequence label = null;
        CharSequence hint = null;
        if (attrs != null) {
            // obtainStyledAttributes 要求 id 升序
            int[] ids = new int[]{android.R.attr.text, android.R.attr.hint};
            Arrays.sort(ids);
            TypedArray a = context.obtainStyledAttributes(attrs, ids);
            label = a.getText(Arrays.binarySearch(ids, android.R.attr.text));
            hint = a.getText(Arrays.binarySearch(ids, android.R.attr.hint));
            a.recycle();
        }

        int pad = dp(10);
        setPadding(pad, 0, pad, 0);

        mLabel = new TextView(context);
        mLabel.setText(label);
        mLabel.setTextSize(16);
        addView(mLabel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        mEdit = new EditText(context);
        mEdit.setHint(hint);
        mEdit.setTextSize(16);
        LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        params.leftMargin = dp(8);
        addView(mEdit, params);
    }

    public String getText() {
        return mEdit.getText().toString();
    }

    public void setText(String text) {
        mEdit.setText(text);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
