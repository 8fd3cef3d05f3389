package com.taldazo.csplus_app.fragment;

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


    public void setFaqList(List<FAQModel> faqList) {
        this.faqList = faqList;
    }




}
