// Replacement (written for this project) for the maker's unpublished view library: a settings row (name, detail, optional switch).
package com.youyi.yyviewsdklibrary.View;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import java.util.Arrays;

public class MyNameDetailView extends LinearLayout {

    private TextView mName;
    private TextView mDetail;
    private Switch mSwitch;
    private onItemClickListener mListener;
    // 代码设置开关时为 true，此时不回调 onChecked
    private boolean mSilent;

    public interface onItemClickListener {
        void onItemClick(View view);

        void onChecked(boolean isChecked);
    }

    public MyNameDetailView(Context context) {
        this(context, null);
    }

    public MyNameDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        CharSequence name = null;
        boolean checkable = false;
        if (attrs != null) {
            // obtainStyledAttributes 要求 id 升序
            int[] ids = new int[]{android.R.attr.text, android.R.attr.checkable};
            Arrays.sort(ids);
            TypedArray a = context.obtainStyledAttributes(attrs, ids);
            name = a.getText(Arrays.binarySearch(ids, android.R.attr.text));
            checkable = a.getBoolean(Arrays.binarySearch(ids, android.R.attr.checkable), false);
            a.recycle();
        }

        int pad = dp(15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(48));

        mName = new TextView(context);
        mName.setText(name);
        mName.setTextSize(16);
        addView(mName, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        mDetail = new TextView(context);
        mDetail.setTextSize(14);
        mDetail.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        addView(mDetail, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        if (checkable) {
            mSwitch = new Switch(context);
            mSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (mSilent) {
                        return;
                    }
                    if (mListener != null) {
                        mListener.onChecked(isChecked);
                    }
                }
            });
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.leftMargin = dp(8);
            addView(mSwitch, params);
        }
    }

    public void setOnItemClickListener(onItemClickListener l) {
        mListener = l;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(MyNameDetailView.this);
                }
            }
        });
    }

    public void setChecked(boolean checked) {
        if (mSwitch == null) {
            return;
        }
        boolean old = mSilent;
        mSilent = true;
        try {
            mSwitch.setChecked(checked);
        } finally {
            mSilent = old;
        }
    }

    public void setDetail(String detail) {
        mDetail.setText(detail);
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
