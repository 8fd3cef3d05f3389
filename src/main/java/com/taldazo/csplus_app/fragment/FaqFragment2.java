package com.taldazo.csplus_app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.adapter.FAQModelAdapter;
import com.taldazo.csplus_app.model.FAQModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 只显示FAQ列表的Fragment
 */
public class FaqFragment2 extends BaseFragment {

    private ListView listView;

    private FAQModelAdapter adapter;

    private List<FAQModel> faqList = new ArrayList<>();

    @Override
    public void initView() {

        inflateLayout(R.layout.faq_fragment_faq);


        listView = (ListView)rootView.findViewById(R.id.faq_search_result_list);


        adapter = new FAQModelAdapter(getActivity());

        adapter.setFaqs(faqList);

        //ListView不显示分割线
        listView.setDividerHeight(0);

        listView.setAdapter(adapter);


    }


    /**
     * The pager removes and adds a page again when its data changes, and the support library still
     * holds the kept view in the frame it wrapped it in the first time, so it is taken out first.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    public void setFaqList(List<FAQModel> faqList) {
        this.faqList = faqList;
    }




}
