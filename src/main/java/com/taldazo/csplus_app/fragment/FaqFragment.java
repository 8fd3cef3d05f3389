/*
 * Shows the FAQ of one of the agent's apps as swipeable pages, one per FAQ category. onCreate
 * inflates the layout once, loads the app list, requests the first app's FAQ list, builds the
 * views and registers with EventBus. Each FaqResult then arrives in onEventMainThread, which
 * rebuilds the pages and decides whether the tabs and the category toggle show. Picking another
 * app in the title popup repeats the request and the rebuild; the category popup, its flag, the
 * toggle row and selectedAppId are static and shared across instances.
 */
package com.taldazo.csplus_app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.TaldaZoFAQSearchActivity;
import com.taldazo.csplus_app.adapter.TabPagerAdapter;
import com.taldazo.csplus_app.adapter.TabTitleAdapter;
import com.taldazo.csplus_app.event.faq.FaqResult;
import com.taldazo.csplus_app.model.AppDetail;
import com.taldazo.csplus_app.model.FAQSortModel;
import com.taldazo.csplus_app.request.AppListManager;
import com.taldazo.csplus_app.request.FaqManager;
import com.taldazo.csplus_app.util.DropDownPopup;
import com.taldazo.csplus_app.util.TopBarHolder;
import com.taldazo.csplus_app.widget.tab.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

public class FaqFragment extends PlaceholderFragment
    {
        /**
         * Static, so it holds the row found by the most recent initViews; onEventMainThread hides
         * or shows it.
         */
        private static LinearLayout toggleLayout;
        /**
         * Set only by the two-argument constructor; showPopup inflates and builds its adapter with
         * it.
         */
        private Activity activity;
        private TabPageIndicator tabIndicator;
        private ViewPager viewPager;
        private TabPagerAdapter faqPagerAdapter;
        /**
         * Category names of the last result with two or more categories; showPopup lists them.
         */
        private String[] typeNames;
        ImageView toggleIcon;
        List<AppDetail> appDetails;
        boolean appSelected = false;
        /**
         * The app whose FAQ is shown: the first app after onCreate, then whichever the popup
         * selects.
         */
        public static long selectedAppId = 0;
        TopBarHolder titleBar;
        DropDownPopup appPopup;
        private LinearLayout emptyView;
        private View.OnClickListener clickListener;
        private ArrayList<BaseFragment> faqFragments;

        /**
         * The popup and its showing flag are static, so they are shared by every FaqFragment.
         * dismissPopup() resets both.
         */
        private static PopupWindow dropdownPopup;
        /**
         * Inflated once by inflateLayout and returned by every onCreateView call.
         */
        private View rootView2;
        static boolean popupShowing = false;

        @SuppressLint("ValidFragment")
        public FaqFragment(Activity activity, View.OnClickListener clickListener)
        {
            this.activity = activity;
            this.clickListener = clickListener;
        }

        public FaqFragment()
        {

        }

        /**
         * Clears popupShowing even when no popup was ever created, so FaqToggleClickListener's
         * next tap opens one.
         */
        public static void dismissPopup()
        {
            if (dropdownPopup != null)
            {
                dropdownPopup.dismiss();
            }
            popupShowing = false;
        }

        private void initViews() {
            titleBar = new TopBarHolder(this.getActivity(), rootView2, this);
            titleBar.showActionIcon();
            titleBar.setActionIconResource(R.drawable.new_ic_search);
            faqPagerAdapter  = new TabPagerAdapter(this.getActivity().getSupportFragmentManager());

            List<String> appNames = new ArrayList<String>();
            if (appDetails.size() > 0) {
                for (int i = 0; i < appDetails.size(); i++) {
                    appNames.add(appDetails.get(i).appName);
                }
            }
            // With at least one app, the title shows the first app's name and the popup is built
            // from the names in appDetails order; with none, appPopup stays null, which onClick
            // checks.
            if (appNames.size() > 0) {
                titleBar.showHelpIcon();
                titleBar.setTitle(appNames.get(0));
                FaqManager.getInstance().loadFaqList(appDetails.get(0).id);//添加默认调用
                appPopup = new DropDownPopup(getActivity());
                appPopup.setItems(appNames);
                appPopup.setOnItemClickListener(new FaqAppItemClickListener(this));
            }

            emptyView= (LinearLayout) rootView2.findViewById(R.id.faq_empty_view);
            tabIndicator = (TabPageIndicator) rootView2.findViewById(R.id.tab_indicator);
            viewPager = (ViewPager) rootView2.findViewById(R.id.view_pager);
            toggleLayout = (LinearLayout) rootView2.findViewById(R.id.toggle_layout);
            toggleIcon = (ImageView) rootView2.findViewById(R.id.faq_toggle);

            // With no apps only the empty view is shown and no FAQ request is made.
            if(appDetails.size() == 0){
                emptyView.setVisibility(View.VISIBLE);
            }

            toggleLayout.setOnClickListener(new FaqToggleClickListener(this));
        }

        final void showPopup()
        {

            // Precondition: the two-argument constructor supplied activity and a multi-category
            // result has filled typeNames.
            View popupLayout = LinearLayout.inflate(activity, R.layout.popup_tab_title, null);
            GridView gridview = (GridView) popupLayout.findViewById(R.id.popup_grid_view);
            TabTitleAdapter adapter = new TabTitleAdapter(activity, tabIndicator, dropdownPopup);
            adapter.setTitles(typeNames);
            gridview.setAdapter(adapter);
            LinearLayout rootLayout = (LinearLayout) popupLayout.findViewById(R.id.popup_tab_root);
            rootLayout.setOnClickListener(new PopupDismissListener(this));

            // A new window is created on each opening, filling the screen below the tab bar and
            // not focusable; this static reference is what dismissPopup closes.
            dropdownPopup = new PopupWindow(popupLayout, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, false);

            dropdownPopup.showAsDropDown(tabIndicator);

            // FaqToggleClickListener reads this flag to decide whether the next tap opens or
            // closes the popup.
            popupShowing = true;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            // Returns the view built in onCreate rather than inflating here, so the views found by
            // initViews are the ones on screen.
            return rootView2;
        }

        public void inflateLayout(int resId)
        {
            // Inflates only the first time; later calls keep the existing view and ignore resId.
            if (rootView2 == null)
            {
                rootView2 = LinearLayout.inflate(getActivity(), resId, null);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState)
        {
            super.onCreate(savedInstanceState);

            // Inflating here rather than in onCreateView lets initViews find its views before any
            // view is requested.
            inflateLayout(R.layout.fragment_faq);

            AppListManager.getInstance();
            // Precondition: the loaded result carries a non-null list, as size() is called on it
            // here and in initViews.
            appDetails = AppListManager.loadAppList().csAppDetails;
            if (appDetails.size() > 0) {
                FaqManager.getInstance().loadFaqList(appDetails.get(0).id);
                selectedAppId = appDetails.get(0).id;
            }

            initViews();

            // Registered last, after the views exist, so onEventMainThread can update them;
            // onDestroy unregisters.
            de.greenrobot.event.EventBus.getDefault().register(this);
        }

        @Override
        public void onDestroy() {
            super.onDestroy();

            de.greenrobot.event.EventBus.getDefault().unregister(this);
        }

        @Override
        public void onClick(View view) {
            switch (view.getId())
            {
                case R.id.layout_right:
                    // appPopup is null when there are no apps, so the tap then does nothing.
                    if (appPopup != null) appPopup.showAsDropDown(titleBar.container);
                    break;
                case R.id.image_view_action:
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), TaldaZoFAQSearchActivity.class);
                    startActivity(intent);
                    break;
            }
        }

        /**
         * EventBus calls this on the main thread for each FaqResult. Only code 0 is handled; any
         * other code leaves the pages as they are. The number of categories picks the layout: none
         * shows the empty view, one shows a single page without tabs, and more shows titled tabs.
         */
        public void onEventMainThread(FaqResult result) {
            if (result.code == 0) {
                // A new list each time, so pages from the previously shown app are not mixed in.
                faqFragments = new ArrayList<BaseFragment>();
                faqFragments.clear();
                List<FAQSortModel> faqSortModelList = result.data.faq;
                if (faqSortModelList.size() == 0) {
                    toggleLayout.setVisibility(View.GONE);
                    tabIndicator.setVisibility(View.GONE);
                    emptyView.setVisibility(View.VISIBLE);
                    // The pages of the app shown before go as well.
                    faqPagerAdapter.setFragments(faqFragments);
                    faqPagerAdapter.notifyDataSetChanged();
                } else if (faqSortModelList.size() == 1) {
                    toggleLayout.setVisibility(View.GONE);
                    emptyView.setVisibility(View.GONE);
                    tabIndicator.setVisibility(View.GONE);
                    FaqFragment2 faqFragment = new FaqFragment2();
                    if (faqSortModelList.size() != 0) {
                        faqFragment.setFaqList(faqSortModelList.get(0).faqList);
                    }
                    faqFragments.add(faqFragment);

                    faqPagerAdapter.setFragments(faqFragments);
                    viewPager.setAdapter(faqPagerAdapter);
                    faqPagerAdapter.notifyDataSetChanged();
                } else {
                    tabIndicator.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);

                    typeNames = new String[faqSortModelList.size()];
                    for (int i = 0; i < faqSortModelList.size(); i++) {
                        typeNames[i] = faqSortModelList.get(i).typeName;
                        FaqFragment2 faqFragment = new FaqFragment2();
                        faqFragment.setFaqList(faqSortModelList.get(i).faqList);
                        faqFragments.add(faqFragment);
                    }

                    // The toggle that opens the category grid appears only with more than four
                    // categories: 6 categories give 6 tabs and a visible toggle, while 3 give 3
                    // tabs and no toggle.
                    if (faqSortModelList.size() > 4) {
                        toggleLayout.setVisibility(View.VISIBLE);
                    } else {
                        toggleLayout.setVisibility(View.GONE);
                    }

                    faqPagerAdapter.setTitles(typeNames);
                    tabIndicator.setVisibility(View.VISIBLE);
                    faqPagerAdapter.setFragments(faqFragments);
                    viewPager.setAdapter(faqPagerAdapter);
                    viewPager.invalidate();
                    faqPagerAdapter.notifyDataSetChanged();
                    // The indicator is attached after the adapter is set and notified, so it reads
                    // the new page count and titles, then returns to the first tab.
                    tabIndicator.setViewPager(viewPager);
                    tabIndicator.notifyDataSetChanged();
                    tabIndicator.setCurrentItem(0);
                }
            }
        }
    }
