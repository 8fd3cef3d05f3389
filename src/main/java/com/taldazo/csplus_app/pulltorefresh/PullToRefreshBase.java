package com.taldazo.csplus_app.pulltorefresh;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout of a header hint row, the refreshable view and a footer hint row.
 * <p>
 * A downward drag while the view is at its top shows the header; once the drag passes
 * {@link #PULL_THRESHOLD_DP} the header turns to "refreshing" and the listener's
 * onPullDownToRefresh is called. An upward drag at the bottom does the same with the footer and
 * onPullUpToRefresh. Each is called once, and not again until onPullDownRefreshComplete /
 * onPullUpRefreshComplete hides its row.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** How far (dp) the finger must travel before a pull starts refreshing. */
    private static final int PULL_THRESHOLD_DP = 60;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_DOWN = 1;
    private static final int DRAG_UP = -1;

    private final TextView headerView;
    private final TextView footerView;
    private final T refreshableView;
    private final int touchSlop;
    private final int pullThreshold;

    private OnRefreshListener onRefreshListener;
    private boolean pullRefreshEnabled = true;
    private boolean pullLoadEnabled = false;
    // True from the start of a refresh/load until its complete method is called.
    private boolean pullDownRefreshing;
    private boolean pullUpRefreshing;

    private float downY;
    private int dragDirection = DRAG_NONE;
    // Set once the current gesture has started a refresh or load, so one drag starts one.
    private boolean triggeredThisDrag;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (PULL_THRESHOLD_DP * context.getResources().getDisplayMetrics().density + 0.5f);

        headerView = createHintView(context);
        refreshableView = createRefreshableView(context);
        footerView = createHintView(context);

        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * Builds the wrapped view. Called from the constructor, so it must not use subclass fields.
     */
    protected abstract T createRefreshableView(Context context);

    /** Whether the wrapped view is scrolled to its top, so a downward drag means "refresh". */
    protected abstract boolean isReadyForPullDown();

    /** Whether the wrapped view is scrolled to its bottom, so an upward drag means "load more". */
    protected abstract boolean isReadyForPullUp();

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    /** Enables or disables pulling down from the top to refresh. */
    public void setPullRefreshEnabled(boolean enabled) {
        pullRefreshEnabled = enabled;
    }

    /** Enables or disables pulling up from the bottom to load more. */
    public void setPullLoadEnabled(boolean enabled) {
        pullLoadEnabled = enabled;
    }

    /** Ends a pull-down refresh: hides the header and allows the next pull down. */
    public void onPullDownRefreshComplete() {
        pullDownRefreshing = false;
        headerView.setVisibility(View.GONE);
    }

    /** Ends a pull-up load: hides the footer and allows the next pull up. */
    public void onPullUpRefreshComplete() {
        pullUpRefreshing = false;
        footerView.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev.getY());
                return false;
            case MotionEvent.ACTION_MOVE:
                // Once a pull starts, the rest of the gesture is taken from the wrapped view.
                return handleMove(ev.getY());
            default:
                return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Reached only when the wrapped view did not take the touch (e.g. it is empty).
                startGesture(ev.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture();
                return true;
            default:
                return true;
        }
    }

    private void startGesture(float y) {
        downY = y;
        dragDirection = DRAG_NONE;
        triggeredThisDrag = false;
    }

    /**
     * Picks the pull direction on the first move past the touch slop, then follows the drag.
     * Returns whether this gesture is a pull.
     */
    private boolean handleMove(float y) {
        float dy = y - downY;
        if (dragDirection == DRAG_NONE) {
            if (dy > touchSlop && pullRefreshEnabled && !pullDownRefreshing && isReadyForPullDown()) {
                dragDirection = DRAG_DOWN;
            } else if (dy < -touchSlop && pullLoadEnabled && !pullUpRefreshing && isReadyForPullUp()) {
                dragDirection = DRAG_UP;
            } else {
                return false;
            }
        }
        if (triggeredThisDrag) {
            return true;
        }
        if (dragDirection == DRAG_DOWN) {
            if (dy >= pullThreshold) {
                startPullDownRefresh();
            } else {
                headerView.setText("下拉刷新");
                headerView.setVisibility(View.VISIBLE);
            }
        } else {
            if (-dy >= pullThreshold) {
                startPullUpRefresh();
            } else {
                footerView.setText("上拉加载更多");
                footerView.setVisibility(View.VISIBLE);
            }
        }
        return true;
    }

    /** A pull released before the threshold just hides its hint row. */
    private void endGesture() {
        if (dragDirection == DRAG_DOWN && !pullDownRefreshing) {
            headerView.setVisibility(View.GONE);
        } else if (dragDirection == DRAG_UP && !pullUpRefreshing) {
            footerView.setVisibility(View.GONE);
        }
        dragDirection = DRAG_NONE;
    }

    private void startPullDownRefresh() {
        triggeredThisDrag = true;
        // State is set before the callback, which may complete at once.
        pullDownRefreshing = true;
        headerView.setText("正在刷新…");
        headerView.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onPullDownToRefresh(this);
        }
    }

    private void startPullUpRefresh() {
        triggeredThisDrag = true;
        pullUpRefreshing = true;
        footerView.setText("正在加载…");
        footerView.setVisibility(View.VISIBLE);
        if (onRefreshListener != null) {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    private static TextView createHintView(Context context) {
        TextView view = new TextView(context);
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density + 0.5f);
        view.setPadding(padding, padding, padding, padding);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.GRAY);
        view.setVisibility(View.GONE);
        return view;
    }
}
