package com.telmerel.shfloatdao.AddAlarm;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.telmerel.shfloatdao.AD.MyApp;
import com.telmerel.shfloatdao.Util.DpUtil;

/**
 * Text view that draws one string centred in its bounds. Both constructors create the paint through
 * the two-argument one, which measuring and drawing depend on.
 */
public class MyTextView extends View {

    private String mText;//显示的文字
    private Paint mPaint;

    public MyTextView(Context context) {
        this(context, null);
    }
    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Start with an empty string so measureText and the empty check in onDraw have a value
        // before setText is called.
        mText = "";
        mPaint = new Paint();
        mPaint.setTextSize(DpUtil.sp2px(MyApp.getContext(),13));
        mPaint.setColor(Color.WHITE);//此处文字的颜色
        mPaint.setTypeface(Typeface.DEFAULT_BOLD);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // When the text is null or empty, nothing is drawn.
        if (!TextUtils.isEmpty(mText)) {
            //左 上 右 下
            RectF rect = new RectF(0,0,getWidth(),getHeight());
            Paint.FontMetrics fontMetrics = mPaint.getFontMetrics();
            float fontTotalHeight = fontMetrics.bottom - fontMetrics.top;
            // This is the offset from the vertical centre to the baseline that centres the font
            // box. For example, with top -20 and bottom 5 the box is 25 high, so the offset is
            // 12.5 - 5 = 7.5 below the centre.
            float offY = fontTotalHeight / 2 - fontMetrics.bottom;
            float newY = rect.centerY() + offY;
            // Paint is CENTER-aligned, so x is the horizontal middle rather than the left edge.
            canvas.drawText(mText, getWidth() / 2.0F, newY, mPaint);
        }
    }

    public String getText(){
        return mText;
    }

    public void setText(String content) {
        this.mText = content;
        // Measures again, so a longer text gets a wider view, and redraws.
        requestLayout();
        invalidate();//更新界面...
    }

    /**
     * 测量控件大小.
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int realWidth = widthSize;
        int realHeight = heightSize;
        //测量宽度.
        if(widthMode==MeasureSpec.UNSPECIFIED||widthMode==MeasureSpec.AT_MOST) {
            // The text width includes the horizontal padding.
            int width = (int)(mPaint.measureText(mText) + getPaddingLeft() + getPaddingRight());
            //取, wrap_content时, TextView的实际宽度和该TextView的父布局它自己能给它的最大宽度中最小的那个.(起码TextView不能超过我的上级吧, 超过了怎么显示....)
            realWidth = Math.min(width, widthSize);
        }
        //测量高度.
        if(heightMode!=MeasureSpec.EXACTLY) {
            Paint.FontMetrics fm = mPaint.getFontMetrics();//获取Paint画笔的一些属性... 可以直接拿到上坡度,下坡度,行间距等参数... 不用自己再去测量了.
            // The height is the full font box (bottom - top) plus vertical padding. It does not
            // depend on the text content, so an empty string gets the same height.
            int textHeight = (int)(fm.bottom-fm.top + getPaddingTop()+getPaddingBottom());
            realHeight = textHeight;
        }
        //最后调用setMeasuredDimension(), 对外提供自己实际的宽, 高.
        setMeasuredDimension(realWidth, realHeight);
    }

}
