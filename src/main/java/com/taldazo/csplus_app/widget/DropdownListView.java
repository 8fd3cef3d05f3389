package com.taldazo.csplus_app.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Chat list that loads older messages when dragged down from its top.
 * <p>
 * A header row ("下拉加载更多") shows while dragging down at the top; once the drag passes the
 * threshold it reads "正在加载…" and {@link Refreshable#refresh()} is called, once, until
 * {@link #onRefreshComplete()} hides the header again.
 */
public class DropdownListView extends ListView {

    /** How far (dp) the finger must travel before the pull starts loading. */
    private static final int PULL_THRESHOLD_DP = 60;

    // The text row sits in a container so that hiding it collapses the list's header row to 0.
    private final TextView headerText;
    private final int touchSlop;
    private final int pullThreshold;

    private Refreshable refreshable;
    private boolean refreshing;
    private float downY;
    private boolean pulling;
    // Set once the current gesture has called refresh(), so one drag loads once.
    private boolean triggeredThisDrag;

    public DropdownListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        pullThreshold = (int) (PULL_THRESHOLD_DP * density + 0.5f);

        headerText = new TextView(context);
        int padding = (int) (12 * density + 0.5f);
        headerText.setPadding(padding, padding, padding, padding);
        headerText.setGravity(Gravity.CENTER);
        headerText.setTextColor(Color.GRAY);
        headerText.setText("下拉加载更多");
        headerText.setVisibility(View.GONE);

        LinearLayout header = new LinearLayout(context);
        header.addView(headerText, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        addHeaderView(header, null, false);
    }

    /**
     * Sets who loads the older rows when the list is pulled down from its top.
     */
    public void setOnRefreshListenerHead(Refreshable refreshable) {
        this.refreshable = refreshable;
    }

    /**
     * Ends a load: hides the header and allows the next pull.
     */
    public void onRefreshComplete() {
        refreshing = false;
        headerText.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // A row may take the down event, so the start point is recorded here as well.
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            startGesture(ev.getY());
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startGesture(ev.getY());
                break;
            case MotionEvent.ACTION_MOVE:
                handleMove(ev.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A pull released before the threshold just hides the header.
                if (pulling && !refreshing) {
                    headerText.setVisibility(View.GONE);
                }
                pulling = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startGesture(float y) {
        downY = y;
        pulling = false;
        triggeredThisDrag = false;
    }

    private void handleMove(float y) {
        float dy = y - downY;
        if (!pulling) {
            if (dy > touchSlop && refreshable != null && !refreshing && isAtTop()) {
                pulling = true;
            } else {
                return;
            }
        }
        if (triggeredThisDrag) {
            return;
        }
        if (dy >= pullThreshold) {
            triggeredThisDrag = true;
            // State is set before the callback, which may complete at once.
            refreshing = true;
            headerText.setText("正在加载…");
            headerText.setVisibility(View.VISIBLE);
            refreshable.refresh();
        } else {
            headerText.setText("下拉加载更多");
            headerText.setVisibility(View.VISIBLE);
        }
    }

    private boolean isAtTop() {
        if (getChildCount() == 0) {
            return true;
        }
        return getFirstVisiblePosition() == 0 && getChildAt(0).getTop() >= getPaddingTop();
    }
}
