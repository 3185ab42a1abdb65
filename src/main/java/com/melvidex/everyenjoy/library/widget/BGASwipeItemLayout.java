/*
 * Both touch methods feed events to the shared track method, which moves the top view's
 * translationX within minus the bottom view's width to zero. On release, slideTo animates to the
 * nearer end, and the animator's end listener reports opened or closed to the delegate.
 * stopAnimator removes listeners before cancelling, so a drag or close that interrupts an
 * animation produces no callback. The children are read in onFinishInflate, so the layout must be
 * inflated with both children before any touch or close call arrives.
 */
package com.melvidex.everyenjoy.library.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.FrameLayout;

/**
 * 可侧滑的条目: 第一个子 View 是底层的操作 View (放在右边), 第二个子 View 是上层的内容。
 * 把内容向左拖过操作 View 宽度的一半松手就打开, 否则收回; 不是拖动的点击交给所在的列表 (performItemClick)。
 */
public class BGASwipeItemLayout extends FrameLayout {
    private static final int DURATION = 200;
    /**
     * Minimum movement in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private View mBottomView;
    private View mTopView;
    private BGASwipeItemLayoutDelegate mDelegate;
    private ObjectAnimator mAnimator;
    private float mDownX;
    private float mDownY;
    /**
     * Top view's translationX when the current drag began; each move's offset is added to it.
     */
    private float mStartTranslation;
    private boolean mDragging;

    public BGASwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBottomView = getChildAt(0);
        mTopView = getChildAt(1);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left;
        // Pins the bottom view to the right edge, so a negative translation of the top view
        // uncovers it.
        mBottomView.layout(width - mBottomView.getMeasuredWidth(), 0, width, mBottomView.getMeasuredHeight());
    }

    public void setDelegate(BGASwipeItemLayoutDelegate delegate) {
        mDelegate = delegate;
    }

    /**
     * 动画收回内容 View; 已经关着就什么也不做
     */
    public void closeWithAnim() {
        if (mTopView.getTranslationX() != 0) {
            slideTo(0);
        }
    }

    /**
     * 不要动画, 立即收回内容 View
     */
    public void close() {
        // Stopping the animator first keeps a running slide from overwriting the reset, and
        // because its listeners are removed no delegate callback fires.
        stopAnimator();
        mTopView.setTranslationX(0);
    }

    /**
     * Once a move over the uncovered bottom view turns into a drag, returning true takes the rest
     * of the gesture away from that view.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // 按在内容上的触摸都自己处理; 按在露出的操作 View 上的交给它, 直到开始拖动
        return track(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN
                && ev.getX() < mTopView.getRight() + mTopView.getTranslationX();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A release that ended no drag is a tap: inside an AdapterView it becomes that list's item
        // click for this row, otherwise an ordinary click.
        if (!track(ev) && ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) getParent();
                int position = list.getPositionForView(this);
                list.performItemClick(this, position, list.getItemIdAtPosition(position));
            } else {
                performClick();
            }
        }
        // Consuming every event, the down included, keeps the rest of the gesture coming to this
        // view.
        return true;
    }

    /**
     * 跟踪水平拖动, 返回这个事件是否属于拖动
     */
    private boolean track(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mDragging = false;
                return false;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - mDownX;
                // A drag starts only once horizontal travel passes the slop and exceeds vertical
                // travel, so vertical scrolling stays with the parent.
                if (!mDragging && Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(ev.getY() - mDownY)) {
                    mDragging = true;
                    stopAnimator();
                    mStartTranslation = mTopView.getTranslationX();
                    // Keeps the parent list from taking the gesture for scrolling once the drag
                    // has begun.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    // StartOpen fires only when a fully closed item is dragged left.
                    if (mStartTranslation == 0 && dx < 0 && mDelegate != null) {
                        mDelegate.onBGASwipeItemLayoutStartOpen(this);
                    }
                }
                if (mDragging) {
                    // Clamped to the range from minus the bottom width to zero; with width 200 and
                    // start -200, dx +50 gives -150, while dx -30 stays at -200.
                    mTopView.setTranslationX(Math.max(-mBottomView.getWidth(), Math.min(0, mStartTranslation + dx)));
                }
                return mDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!mDragging) {
                    return false;
                }
                mDragging = false;
                // Past half the bottom width it opens, otherwise it closes: with width 200, -120
                // slides to -200 and -80 slides to 0. Clearing mDragging first makes the next
                // gesture start fresh.
                slideTo(mTopView.getTranslationX() < -mBottomView.getWidth() / 2f ? -mBottomView.getWidth() : 0);
                return true;
            default:
                return mDragging;
        }
    }

    private void slideTo(final float translation) {
        stopAnimator();
        mAnimator = ObjectAnimator.ofFloat(mTopView, View.TRANSLATION_X, translation);
        mAnimator.setDuration(DURATION);
        mAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Cleared so that stopAnimator skips an animator that has already finished.
                mAnimator = null;
                if (mDelegate == null) {
                    return;
                }
                // A target of 0 means closed; any other target is the open position.
                if (translation == 0) {
                    mDelegate.onBGASwipeItemLayoutClosed(BGASwipeItemLayout.this);
                } else {
                    mDelegate.onBGASwipeItemLayoutOpened(BGASwipeItemLayout.this);
                }
            }
        });
        mAnimator.start();
    }

    private void stopAnimator() {
        if (mAnimator != null) {
            // Listeners are removed before cancel so that the cancel's end callback cannot report
            // a state that was never reached.
            mAnimator.removeAllListeners();
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    public interface BGASwipeItemLayoutDelegate {
        /**
         * 打开了
         */
        void onBGASwipeItemLayoutOpened(BGASwipeItemLayout swipeItemLayout);

        /**
         * 关闭了
         */
        void onBGASwipeItemLayoutClosed(BGASwipeItemLayout swipeItemLayout);

        /**
         * 开始从关闭状态向左拖
         */
        void onBGASwipeItemLayoutStartOpen(BGASwipeItemLayout swipeItemLayout);
    }
}
