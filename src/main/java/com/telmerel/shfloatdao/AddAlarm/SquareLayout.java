/*
 * Measures as a RelativeLayout but passes the width spec as the height spec too, so the height
 * gets the same constraint as the width. An exact width of 300px yields a 300px height.
 */
package com.telmerel.shfloatdao.AddAlarm;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class SquareLayout extends RelativeLayout{

    public SquareLayout(Context context, AttributeSet attrs,
                        int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SquareLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SquareLayout(Context context) {
        super(context);
    }
    
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 高度使用宽度的测量规格, 保持正方形
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

}
