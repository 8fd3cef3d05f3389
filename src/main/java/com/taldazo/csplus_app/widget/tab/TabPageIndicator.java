package com.taldazo.csplus_app.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A horizontally scrolling row of tabs, one per page of a {@link ViewPager}, titled with the
 * adapter's page titles. Tapping a tab selects its page; swiping the pager highlights the tab.
 */
public class TabPageIndicator extends HorizontalScrollView {

    private static final int COLOR_SELECTED_TEXT = 0xFF1E88E5;
    private static final int COLOR_SELECTED_BG = 0xFFE3F2FD;
    private static final int COLOR_NORMAL_TEXT = 0xFF666666;

    private final LinearLayout tabLayout;
    private ViewPager viewPager;
    private int selectedIndex;

    public TabPageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        tabLayout = new LinearLayout(context);
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Attaches the pager: its page changes now highlight the matching tab, and the tabs are built
     * from its adapter.
     */
    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        notifyDataSetChanged();
    }

    /** Rebuilds the tabs from the pager adapter's page titles, one per page. */
    public void notifyDataSetChanged() {
        tabLayout.removeAllViews();
        PagerAdapter adapter = viewPager == null ? null : viewPager.getAdapter();
        if (adapter == null) {
            return;
        }
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            CharSequence title = adapter.getPageTitle(i);
            tabLayout.addView(createTab(i, title == null ? "" : title),
                    new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                            LinearLayout.LayoutParams.MATCH_PARENT, 1f));
        }
        selectTab(Math.min(viewPager.getCurrentItem(), count - 1));
    }

    /**
     * Selects the page in the pager and highlights its tab, scrolling it into view.
     */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
        selectTab(item);
    }

    private TextView createTab(final int index, CharSequence title) {
        TextView tab = new TextView(getContext());
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                getResources().getDisplayMetrics());
        tab.setPadding(padding, padding / 2, padding, padding / 2);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine(true);
        tab.setText(title);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setCurrentItem(index);
            }
        });
        return tab;
    }

    /** Highlights the tab at index (if it exists) and scrolls it into view. */
    private void selectTab(int index) {
        selectedIndex = index;
        int count = tabLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView tab = (TextView) tabLayout.getChildAt(i);
            boolean selected = i == index;
            tab.setSelected(selected);
            tab.setTextColor(selected ? COLOR_SELECTED_TEXT : COLOR_NORMAL_TEXT);
            tab.setBackgroundColor(selected ? COLOR_SELECTED_BG : Color.TRANSPARENT);
        }
        if (index < 0 || index >= count) {
            return;
        }
        View tab = tabLayout.getChildAt(index);
        if (tab.getWidth() > 0) {
            scrollToTab(tab);
        } else {
            // Not laid out yet (tabs just built): scroll once layout has placed it.
            post(new Runnable() {
                @Override
                public void run() {
                    View current = tabLayout.getChildAt(selectedIndex);
                    if (current != null) {
                        scrollToTab(current);
                    }
                }
            });
        }
    }

    /** Centres the tab in the visible width where the row allows it. */
    private void scrollToTab(View tab) {
        scrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
    }
}
