/*
 * Hosts three session pages in a swipeable pager with a tab strip, a sliding underline cursor and
 * an app picker in the title bar. onCreate builds the page list and registers a broadcast
 * receiver; onCreateView binds views, then sets up the pager, which loads the app list and writes
 * the first app into the static selectedAppId that the pages read. Page changes move the cursor,
 * recolour tab labels and call the page's refreshData.
 */
package com.taldazo.csplus_app.fragment;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taldazo.csplus_app.CsplusAppApplication;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.FragmentTabAdapter;
import com.taldazo.csplus_app.model.AppDetail;
import com.taldazo.csplus_app.request.AppListManager;
import com.taldazo.csplus_app.service.PlayService;
import com.taldazo.csplus_app.util.DropDownPopup;
import com.taldazo.csplus_app.util.TopBarHolder;
import com.taldazo.csplus_app.widget.MyViewPager;

import java.util.ArrayList;
import java.util.List;

public class MainTabFragment extends PlaceholderFragment implements OnPageChangeListener {
    // 定义三个Layout
    private LinearLayout tabLayout0;
    private LinearLayout tabLayout1;
    private LinearLayout tabLayout2;
    // 定义三个TextView
    private TextView tabText1;
    private TextView tabText2;
    private TextView tabText3;

    private TextView titleText;

    /**
     * Static app id read by the session pages and set here or by the app picker; 0 until an app
     * list is loaded.
     */
    public static long selectedAppId;
    private FragmentManager fragmentManager;
    // 存放Fragment
    ArrayList<BaseFragment> fragments;
    // 定义ViewPager&滑动图标
    MyViewPager viewPager;
    private ImageView cursor;
    private int tabWidth;
    /**
     * Index the cursor animation starts from; begins at 1 so the pager opens on the second page.
     */
    private int currentTab = 1;

    private IntoAiReceiver receiver;
    TopBarHolder titleBar;
    DropDownPopup appPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_conversation, null);
        // bindViews must run first, because setupPager uses the viewPager, tab layouts and
        // titleBar it assigns.
        bindViews(rootView);
        setupPager();
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentManager = getFragmentManager();
        fragments = new ArrayList<BaseFragment>();

        CreatedSessionFragment createFragment = new CreatedSessionFragment();
        UpdatedSessionFragment updateFragment = new UpdatedSessionFragment();
        PhoneCallFragment phoneCallFragment = new PhoneCallFragment();
        // This order fixes page indices 0, 1 and 2, which onClick and onPageSelected rely on.
        fragments.add(createFragment);
        fragments.add(updateFragment);
        fragments.add(phoneCallFragment);

        receiver = new IntoAiReceiver(this);
        IntentFilter aiFilter = new IntentFilter("intoAIFragment");
        getActivity().registerReceiver(receiver, aiFilter);

    }

    private void setupPager() {
        FragmentTabAdapter mAdapter = new FragmentTabAdapter(fragmentManager, fragments);
        viewPager.setAdapter(mAdapter);
        viewPager.setOnPageChangeListener(this);

        // Loaded before switching to currentTab so that selectedAppId is set by the time a
        // page-change callback asks a page to refresh.
        loadAppDetails();

        viewPager.setCurrentItem(currentTab, true);

        tabLayout2.setOnClickListener(this);
        tabLayout0.setOnClickListener(this);
        tabLayout1.setOnClickListener(this);
    }

    private void loadAppDetails() {
        // With no stored app list, neither the popup nor selectedAppId is set, so the title-bar
        // tap does nothing.
        if (AppListManager.loadAppList() == null) return;
        List<AppDetail> appDetails = AppListManager.loadAppList().csAppDetails;
        // No apps: the help icon is hidden and selectedAppId keeps its previous value.
        if (appDetails == null || appDetails.size() <= 0) {
            titleBar.hideHelpIcon();
        } else {
            List<String> appNames = new ArrayList<String>();
            for (AppDetail item : appDetails) {
                appNames.add(item.appName);
            }
            appPopup = new DropDownPopup(getActivity());
            appPopup.setItems(appNames);
            // The first app is selected by default, e.g. for apps [A, B] the title shows A and
            // selectedAppId becomes A's id.
            titleBar.setTitle(appDetails.get(0).appName);
            selectedAppId = appDetails.get(0).id;
            // The listener gets the same list the names were built from, so popup positions map
            // one-to-one to apps.
            appPopup.setOnItemClickListener(new AppItemClickListener(this, appDetails));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate on the same activity.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 启动后台播放服务，点击页面切换时同时启动
     */
    private void startPlayService() {
        // Called on switching to page 0 or 1 while CsplusAppApplication.recordingPlaying is true.
        Intent it = new Intent(getActivity(), PlayService.class);
        it.putExtra("state", 5);
        getActivity().startService(it);
    }

    /**
     * 绑定页面控件
     */
    private void bindViews(View rootView) {
        titleBar = new TopBarHolder(getActivity(), rootView, this);
        titleBar.showHelpIcon();
        viewPager = (MyViewPager) rootView.findViewById(R.id.vPager);
        titleText = (TextView) rootView.findViewById(R.id.textView);

        tabLayout0 = (LinearLayout) rootView.findViewById(R.id.layoutTabAI);
        tabLayout1 = (LinearLayout) rootView.findViewById(R.id.layoutTabManual);
        tabLayout2 = (LinearLayout) rootView.findViewById(R.id.layoutTabPhone);
        tabText1 = (TextView) rootView.findViewById(R.id.txtAI);
        tabText2 = (TextView) rootView.findViewById(R.id.txtManual);
        tabText3 = (TextView) rootView.findViewById(R.id.txtPhone);
        cursor = (ImageView) rootView.findViewById(R.id.cursor);

        // 获取屏幕的宽度
        Display currentDisplay = getActivity().getWindow().getWindowManager()
                .getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        currentDisplay.getMetrics(dm);
        // Each tab gets a third of the screen width, e.g. 1080 px gives 360 px for the cursor
        // width and for each step of its slide.
        tabWidth = dm.widthPixels / 3;
        ViewGroup.LayoutParams cursorParams = cursor.getLayoutParams();
        cursorParams.width = tabWidth;
        cursor.setLayoutParams(cursorParams);
    }

    /**
     * 点击在页脚View的事件处理
     */
    @Override
    public void onClick(View v) {
        // Tab taps only change the pager page; colours, cursor and refresh follow from
        // onPageSelected.
        switch (v.getId()) {
            case R.id.layoutTabAI:
                // AI Tab(0)
                viewPager.setCurrentItem(0, true);
                break;
            case R.id.layoutTabManual:
                // 人工 Tab(1)
                viewPager.setCurrentItem(1, true);
                break;
            case R.id.layoutTabPhone:
                // 电话 Tab(2)
                viewPager.setCurrentItem(2, true);
                break;
            case R.id.layout_right:
                // Null when no apps were loaded, so the tap is ignored.
                if (appPopup != null) {
                    appPopup.showAsDropDown(titleBar.container);

                }
            default:
                break;
        }
    }

    /**
     * 滑动的动画
     * 
     * @param i
     */
    private void moveCursor(int i) {
        // Slides from the old tab's x to the new one's: with tabWidth 360, moving from tab 1 to 2
        // animates from 360 to 720 px.
        int fromX = currentTab * tabWidth;
        int toX = tabWidth * i;
        TranslateAnimation translateAnimation = new TranslateAnimation(fromX, toX, 0, 0);
        // fillAfter keeps the cursor at the end position, since the animation does not move the
        // view itself.
        translateAnimation.setFillAfter(true);
        translateAnimation.setDuration(100);

        cursor.startAnimation(translateAnimation);
    }

    /**
     * 初始化底部Tab栏
     */
    protected void resetTabTextColors() {
        // All three labels go to the normal colour before onPageSelected highlights the selected
        // one.
        int color = getResources().getColor(R.color.tab_text_normal);

        tabText2.setTextColor(color);
        tabText1.setTextColor(color);
        tabText3.setTextColor(color);
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /**
     * Fragment改变的监听，更新TabText的状态
     */
    @Override
    public void onPageSelected(int arg0) {
        moveCursor(arg0);
        resetTabTextColors();
        int color = getResources().getColor(R.color.tab_text_focus);

        switch (arg0) {
            case 0:
                tabText1.setTextColor(color);
                fragments.get(0).refreshData();
                // Pages 0 and 1 also restart the play service while recording playback is flagged;
                // page 2 does not.
                if (CsplusAppApplication.recordingPlaying) startPlayService();
                break;
            case 1:
                fragments.get(1).refreshData();
                tabText2.setTextColor(color);
                if (CsplusAppApplication.recordingPlaying) startPlayService();
                break;
            case 2:
                fragments.get(2).refreshData();
                tabText3.setTextColor(color);
                break;
        }

        // Updated last, since moveCursor reads the previous value as its starting point.
        currentTab = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

}
