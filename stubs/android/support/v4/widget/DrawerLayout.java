// Replacement for android.support's DrawerLayout (the support library is not served): a FrameLayout whose START/LEFT children are drawers.
package android.support.v4.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class DrawerLayout extends FrameLayout {

    // 关闭抽屉的那次触摸，后续事件一并吃掉
    private boolean mConsumingTouch;

    public DrawerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // 抽屉默认隐藏
        closeDrawers();
    }

    /**
     * With no drawer on that side this does nothing, where the support library's DrawerLayout
     * throws IllegalArgumentException; a drawer that is found appears at once rather than sliding
     * in.
     */
    public void openDrawer(int gravity) {
        View drawer = findDrawer(gravity);
        if (drawer != null) {
            drawer.setVisibility(View.VISIBLE);
            drawer.bringToFront();
        }
    }

    public void closeDrawers() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child)) {
                child.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mConsumingTouch = false;
            float x = ev.getX();
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!isDrawer(child) || child.getVisibility() != View.VISIBLE) {
                    continue;
                }
                boolean outside;
                if (sideOf(child) == Gravity.RIGHT) {
                    outside = x < child.getLeft();
                } else {
                    outside = x > child.getRight();
                }
                if (outside) {
                    // 点击抽屉外面：关闭并消费这次触摸
                    closeDrawers();
                    mConsumingTouch = true;
                    return true;
                }
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mConsumingTouch) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                mConsumingTouch = false;
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }

    // layout_gravity 含 START 或 LEFT 的子 View 是抽屉
    private boolean isDrawer(View child) {
        // Unlike the support library, where a child with END or RIGHT gravity is a drawer too,
        // only START or LEFT children count here.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (!(params instanceof FrameLayout.LayoutParams)) {
            return false;
        }
        int gravity = ((FrameLayout.LayoutParams) params).gravity;
        if (gravity == FrameLayout.LayoutParams.UNSPECIFIED_GRAVITY) {
            return false;
        }
        int horizontal = gravity & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
        return horizontal == Gravity.START || horizontal == Gravity.LEFT;
    }

    // 抽屉实际所在的一侧（LEFT 或 RIGHT，考虑布局方向）
    private int sideOf(View child) {
        int gravity = ((FrameLayout.LayoutParams) child.getLayoutParams()).gravity;
        return Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    private View findDrawer(int gravity) {
        int wanted = Gravity.getAbsoluteGravity(gravity, getLayoutDirection()) & Gravity.HORIZONTAL_GRAVITY_MASK;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (isDrawer(child) && sideOf(child) == wanted) {
                return child;
            }
        }
        return null;
    }
}
