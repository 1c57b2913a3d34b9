// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a layout wrapping one
// scrolling content view (from layout XML). Pulling down while the content is at its top, or up while it is at its
// end, drags the content with a plain text header or footer; letting go past the indicator's height calls the app's
// OnRefreshListener / OnLoadMoreListener, and finishRefresh / finishLoadMore close the indicator again.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int PULL_DOWN = 1;
    private static final int REFRESHING = 2;
    private static final int PULL_UP = 3;
    private static final int LOADING = 4;
    private static final int CLOSING = 5;

    /** Shown drag distance / finger distance. */
    private static final float DRAG_RATE = 0.5f;
    private static final int REBOUND_MS = 300;
    /** How long "刷新完成" / "加载完成" (or the failure text) stays before the indicator closes. */
    private static final int RESULT_MS = 400;

    private final TextView mHeader;
    private final TextView mFooter;
    private final int mIndicatorHeight;
    private final int mTouchSlop;
    private View mContent;
    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    private boolean mLoadMoreWhenContentNotFull = true;
    private int mState = IDLE;
    /** Positive while the header shows, negative while the footer shows. */
    private int mOffset;
    private float mStartY;
    private ValueAnimator mAnimator;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mIndicatorHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeader = newIndicator(context, "下拉刷新");
        mFooter = newIndicator(context, "上拉加载更多");
    }

    private TextView newIndicator(Context context, String text) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(0xFF666666);
        view.setText(text);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, mIndicatorHeight));
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != mHeader && child != mFooter) {
                mContent = child;
            }
        }
    }

    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        // finishRefresh() acts at once here, whereas the real SmartRefreshLayout keeps the header
        // open until about 300 ms have passed since the refresh began.
        return finishRefresh(0, true);
    }

    @Override
    public RefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    public RefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public RefreshLayout finishLoadMore() {
        // finishLoadMore() likewise acts at once here, without the real layout's minimum showing
        // time.
        return finishLoadMore(0, true);
    }

    @Override
    public RefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success);
    }

    public RefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true);
    }

    private RefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING) {
                    mHeader.setText(success ? "刷新完成" : "刷新失败");
                    closeLater();
                }
            }
        }, delayed);
        return this;
    }

    private RefreshLayout finishLoadMore(int delayed, final boolean success) {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == LOADING) {
                    mFooter.setText(success ? "加载完成" : "加载失败");
                    closeLater();
                }
            }
        }, delayed);
        return this;
    }

    private void closeLater() {
        mState = CLOSING;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                close();
            }
        }, RESULT_MS);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == mContent) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = r - l - getPaddingRight();
        int bottom = b - t - getPaddingBottom();
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        // The header waits just above the top edge and the footer just below the bottom edge.
        mHeader.layout(left, top - mIndicatorHeight, right, top);
        mFooter.layout(left, bottom, right, bottom + mIndicatorHeight);
    }

    /** Starts a pull when the finger has moved past the slop and the content cannot scroll that way. */
    private boolean startPull(float y) {
        if (mState != IDLE || mContent == null) {
            return false;
        }
        float dy = y - mStartY;
        // A pull starts here only once the matching listener is set, whereas the real layout lets
        // the header be pulled whether or not a refresh listener is set.
        if (dy > mTouchSlop && mRefreshListener != null && !mContent.canScrollVertically(-1)) {
            mState = PULL_DOWN;
        } else if (dy < -mTouchSlop && mLoadMoreListener != null && !mContent.canScrollVertically(1)
                && (mLoadMoreWhenContentNotFull || mContent.canScrollVertically(-1))) {
            // Loading more starts here only from this pull, whereas by default the real layout
            // also loads more on its own when the content is scrolled to its end.
            mState = PULL_UP;
        } else {
            return false;
        }
        mStartY = y;
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                return false;
            case MotionEvent.ACTION_MOVE:
                return startPull(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mStartY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mState == IDLE) {
                    startPull(ev.getY());
                }
                int drag = (int) ((ev.getY() - mStartY) * DRAG_RATE);
                if (mState == PULL_DOWN) {
                    // The drag stops dead at twice the indicator height here, whereas the real
                    // layout lets it go further against growing resistance.
                    moveTo(Math.min(Math.max(drag, 0), 2 * mIndicatorHeight));
                    mHeader.setText(mOffset >= mIndicatorHeight ? "释放立即刷新" : "下拉刷新");
                } else if (mState == PULL_UP) {
                    moveTo(Math.max(Math.min(drag, 0), -2 * mIndicatorHeight));
                    mFooter.setText(-mOffset >= mIndicatorHeight ? "释放立即加载" : "上拉加载更多");
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                return true;
            default:
                return true;
        }
    }

    private void release() {
        if (mState == PULL_DOWN) {
            if (mOffset >= mIndicatorHeight) {
                mState = REFRESHING;
                mHeader.setText("正在刷新...");
                animateTo(mIndicatorHeight, null);
                mRefreshListener.onRefresh(this);
            } else {
                close();
            }
        } else if (mState == PULL_UP) {
            if (-mOffset >= mIndicatorHeight) {
                mState = LOADING;
                mFooter.setText("正在加载...");
                animateTo(-mIndicatorHeight, null);
                mLoadMoreListener.onLoadMore(this);
            } else {
                close();
            }
        }
    }

    private void close() {
        mState = CLOSING;
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                mState = IDLE;
                mHeader.setText("下拉刷新");
                mFooter.setText("上拉加载更多");
            }
        });
    }

    private void animateTo(int offset, final Runnable end) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofInt(mOffset, offset);
        mAnimator.setDuration(REBOUND_MS);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            mAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    end.run();
                }
            });
        }
        mAnimator.start();
    }

    private void moveTo(int offset) {
        mOffset = offset;
        mHeader.setTranslationY(offset);
        mFooter.setTranslationY(offset);
        if (mContent != null) {
            mContent.setTranslationY(offset);
        }
    }
}
