/*
 * Tests the FAQ tab of the main screen against the stub backend: category tabs and their grid
 * popup, the app picker in the top bar, a question's detail with copy, keyword search with its
 * results screen, and the return to login once tickets are gone. The test subscribes itself to the
 * default EventBus and counts each FaqResult in faqAnswers. This lets openFaq() and answers(n)
 * wait for the n-th FAQ list instead of sleeping. Registration happens in openFaq(), and
 * unsubscribe() drops it after each test. The remaining helpers read text from tab strips, list
 * rows and screens, and follow the activities that a tap starts.
 */
package com.taldazo.csplus_app.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.taldazo.csplus_app.AppTestBase;
import com.taldazo.csplus_app.R;
import com.taldazo.csplus_app.activity.LoginActivity;
import com.taldazo.csplus_app.activity.MainActivity;
import com.taldazo.csplus_app.activity.TaldaZoFAQDetailActivity;
import com.taldazo.csplus_app.activity.TaldaZoFAQResultActivity;
import com.taldazo.csplus_app.activity.TaldaZoFAQSearchActivity;
import com.taldazo.csplus_app.adapter.TabPagerAdapter;
import com.taldazo.csplus_app.backend.Backend;
import com.taldazo.csplus_app.event.faq.FaqResult;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import de.greenrobot.event.EventBus;

public class FaqTest extends AppTestBase {

    /**
     * Running total since this test registered, so answers(n) compares with the total expected so
     * far, not with the number still to come.
     */
    private int faqAnswers;

    /** Counts the FAQ lists the fragment is handed, so a test waits for each one it asked for. */
    public void onEventMainThread(FaqResult result) {
        // EventBus finds this method by its name and parameter type and calls it on the main
        // thread, only while this instance is registered.
        faqAnswers++;
    }

    @After
    public void unsubscribe() {
        // The default bus is static, so the subscription is dropped after each test to keep one
        // test's instance from counting events of the next.
        EventBus.getDefault().unregister(this);
    }

    /** The main screen on its FAQ tab, once the first app's FAQ has come (it is asked for twice). */
    private MainActivity openFaq() {
        loggedIn();
        // Registering before launch means both FaqResult events that opening the tab brings are
        // counted.
        EventBus.getDefault().register(this);
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_button_main_to_role).performClick();
        answers(2);
        return main;
    }

    private void answers(final int count) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Exact equality, so a list arriving beyond those expected keeps the condition
                // false.
                return faqAnswers == count;
            }
        });
    }

    private View faq(MainActivity main) {
        // The fragment in the main frame's container, taken as the FAQ screen once its tab is
        // picked.
        return main.getSupportFragmentManager().findFragmentById(R.id.framelayout_main_content).getView();
    }

    private ListView page(MainActivity main) {
        ViewPager pager = (ViewPager) faq(main).findViewById(R.id.view_pager);
        // Takes the current page's fragment from the adapter and idles before reading its list, so
        // the rows have been filled.
        BaseFragment page = (BaseFragment) ((TabPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        idle();
        return (ListView) page.rootView.findViewById(R.id.faq_search_result_list);
    }

    private static List<String> texts(ViewGroup group) {
        List<String> texts = new ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Each child is either a TextView itself or a group whose first child is the text; tab
            // strips, grid titles and list rows all fit one of the two.
            texts.add(((TextView) (child instanceof TextView ? child : ((ViewGroup) child).getChildAt(0))).getText().toString());
        }
        return texts;
    }

    private ViewGroup tabs(MainActivity main) {
        // The indicator wraps its tabs in a single child group, whose children are the tabs.
        return (ViewGroup) ((ViewGroup) faq(main).findViewById(R.id.tab_indicator)).getChildAt(0);
    }

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void pickApp(MainActivity main, int index) {
        // The top bar's right side opens the app picker; the row's index serves as both position
        // and id.
        faq(main).findViewById(R.id.layout_right).performClick();
        idle();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView apps = (ListView) popup.getContentView().findViewById(R.id.list_view);
        apps.performItemClick(apps.getChildAt(index), index, index);
        assertFalse(popup.isShowing());
    }

    private Activity detailOf(Activity from, View row, final String question) {
        row.performClick();
        // The question fills in after the detail screen starts, so the wait compares against the
        // text with its full-width "Q：" prefix.
        final Activity detail = follow(from);
        assertEquals(TaldaZoFAQDetailActivity.class, detail.getClass());
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text(detail, R.id.question).equals("Q：" + question);
            }
        });
        return detail;
    }

    /** The screen shows the top bar's back arrow, and a tap on it closes the screen. */
    public static void closesByItsArrow(Activity screen) {
        // isShown needs the arrow and all its ancestors visible; finishing right after the tap
        // shows the arrow closes its own screen.
        assertTrue(screen.findViewById(R.id.image_view_back).isShown());
        screen.findViewById(R.id.image_view_back).performClick();
        assertTrue(screen.isFinishing());
    }

    private TaldaZoFAQSearchActivity openSearch(MainActivity main) {
        faq(main).findViewById(R.id.image_view_action).performClick();
        // The FAQ top bar's action icon starts the search screen, taken as the next activity main
        // started.
        return (TaldaZoFAQSearchActivity) follow(main);
    }

    private void untilStarted(final Activity from) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Peeking leaves the intent queued, so follow() can still take it afterwards.
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
    }

    private void untilRows(final ListView list, final int count) {
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Counts laid-out child views rather than adapter items, so only rows actually
                // drawn satisfy the wait.
                return list.getChildCount() == count;
            }
        });
    }

    @Test
    public void categoriesShowAsTabsAndTheGridPicksOne() {
        MainActivity main = openFaq();
        // Five categories of the first app as tabs, and the first page holds the first category's
        // three questions.
        assertEquals(Arrays.asList("账户与登录", "订单与支付", "配送与物流", "退换货与售后", "优惠活动"), texts(tabs(main)));
        assertEquals(Arrays.asList("如何修改登录密码？", "忘记密码怎么办？", "可以更换绑定的手机号吗？"), texts(page(main)));
        // The toggle opens a grid of the same titles; tapping the fifth closes the grid, selects
        // tab 4 and moves the pager to that category's questions.
        faq(main).findViewById(R.id.toggle_layout).performClick();
        idle();
        PopupWindow grid = shadowOf(app).getLatestPopupWindow();
        ViewGroup titles = (ViewGroup) grid.getContentView().findViewById(R.id.popup_grid_view);
        assertEquals("优惠活动", texts(titles).get(4));
        titles.getChildAt(4).findViewById(R.id.title).performClick();
        assertFalse(grid.isShowing());
        assertTrue(tabs(main).getChildAt(4).isSelected());
        assertEquals(Arrays.asList("优惠券怎么使用？", "积分可以兑换什么？", "新人礼包怎么领取？"), texts(page(main)));
    }

    @Test
    public void theAppPickerSwitchesTitleAndFaq() {
        MainActivity main = openFaq();
        // Picking the second app brings a third FaqResult, replaces the title, hides both the tab
        // strip and the toggle, and lists that app's questions.
        pickApp(main, 1);
        answers(3);
        assertEquals("达众出行", ((TextView) faq(main).findViewById(R.id.text_view_title)).getText());
        assertEquals(View.GONE, faq(main).findViewById(R.id.tab_indicator).getVisibility());
        assertEquals(View.GONE, faq(main).findViewById(R.id.toggle_layout).getVisibility());
        assertEquals(Arrays.asList("如何取消预约的行程？", "车费是如何计算的？", "遗失物品怎么找回？"), texts(page(main)));
        // The third app has no FAQ: the empty view shows and, after idle(), the pager holds no
        // pages.
        pickApp(main, 2);
        answers(4);
        assertEquals("达众云笔记", ((TextView) faq(main).findViewById(R.id.text_view_title)).getText());
        assertEquals(View.VISIBLE, faq(main).findViewById(R.id.faq_empty_view).getVisibility());
        idle();
        assertEquals(0, ((ViewGroup) faq(main).findViewById(R.id.view_pager)).getChildCount());
    }

    @Test
    public void anAgentWithoutAppsSeesTheEmptyFaqAndItsTitleOpensNothing() {
        // Gives the first agent an empty appIds array in the stub backend before login, so the
        // agent has no apps at all.
        Backend.data().getAsJsonArray("agents").get(0).getAsJsonObject().add("appIds", new JsonArray());
        loggedIn();
        MainActivity main = launch(MainActivity.class, new Intent());
        main.findViewById(R.id.radio_button_main_to_role).performClick();
        idle();
        assertEquals(View.VISIBLE, faq(main).findViewById(R.id.faq_empty_view).getVisibility());
        faq(main).findViewById(R.id.layout_right).performClick();
        // No popup was made in this test, so null proves the title tap opened no picker.
        assertNull(shadowOf(app).getLatestPopupWindow());
    }

    @Test
    public void anAppWithFourOrFewerCategoriesHidesTheToggleOfTheAppBefore() {
        // A second category (id and sort 7) for app 2, so app 2 has two tabs while app 1 keeps its
        // toggle; the toggle app 1 showed must be hidden once app 2 is picked.
        JsonObject category = new JsonObject();
        category.addProperty("id", 7);
        category.addProperty("appId", 2);
        category.addProperty("typeName", "失物招领");
        category.addProperty("sort", 7);
        Backend.data().getAsJsonArray("faqCategories").add(category);
        MainActivity main = openFaq();
        assertEquals(View.VISIBLE, faq(main).findViewById(R.id.toggle_layout).getVisibility());
        pickApp(main, 1);
        answers(3);
        assertEquals(Arrays.asList("行程与计费", "失物招领"), texts(tabs(main)));
        assertEquals(View.GONE, faq(main).findViewById(R.id.toggle_layout).getVisibility());
    }

    @Test
    public void aQuestionShowsItsAnswerAndCopiesIt() {
        MainActivity main = openFaq();
        Activity detail = detailOf(main, page(main).getChildAt(0), "如何修改登录密码？");
        // The shown answer carries the full-width "A：" prefix, and the copy puts that same text,
        // prefix included, on the clipboard.
        String answer = "A：进入“我的-设置-账户安全”，点击“修改密码”，输入原密码和新密码即可。";
        assertEquals(answer, text(detail, R.id.answer));
        detail.findViewById(R.id.copy_layout).performClick();
        assertEquals(answer, ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        closesByItsArrow(detail);
    }

    @Test
    public void otherAnswerTypesShowTheAltText() {
        MainActivity main = openFaq();
        // Third question of tab 2, whose answer is of another type: its alt text is shown as it
        // stands, with no "A：" prefix.
        tabs(main).getChildAt(2).performClick();
        Activity detail = detailOf(main, page(main).getChildAt(2), "可以指定送货时间吗？");
        assertEquals("部分城市支持预约配送，下单时选择“预约送达”时段即可。", text(detail, R.id.answer));
    }

    @Test
    public void searchSuggestsKeywordsAndOpensResults() {
        TaldaZoFAQSearchActivity search = openSearch(openFaq());
        EditText input = (EditText) search.findViewById(R.id.search_edit);
        ListView list = (ListView) search.findViewById(R.id.result_list);
        // Typing alone fetches keyword suggestions; this keyword gives three.
        input.setText("密码");
        untilRows(list, 3);
        assertEquals(Arrays.asList("忘记密码", "修改密码", "密码找回"), texts(list));
        // The search icon empties the suggestion list; no started activity is followed here.
        search.findViewById(R.id.search_icon).performClick();
        untilRows(list, 0);
        input.setText("退款");
        untilRows(list, 2);
        // Tapping the second suggestion starts the results screen, whose list fills after idle()
        // with one question.
        list.getChildAt(1).performClick();
        untilStarted(search);
        Activity results = follow(search);
        assertEquals(TaldaZoFAQResultActivity.class, results.getClass());
        ListView found = (ListView) results.findViewById(R.id.result_list);
        idle();
        assertEquals(Arrays.asList("退款多久到账？"), texts(found));
        // Results rows open the same detail screen, and the results screen closes by its own
        // arrow.
        detailOf(results, found.getChildAt(0), "退款多久到账？");
        closesByItsArrow(results);
    }

    @Test
    public void searchButtonAndKeyboardSearchOnlyWithText() {
        final TaldaZoFAQSearchActivity search = openSearch(openFaq());
        EditText input = (EditText) search.findViewById(R.id.search_edit);
        final ListView list = (ListView) search.findViewById(R.id.result_list);
        // Focus is placed on the field, on both the view and its shadow, before the keyboard
        // action is sent.
        input.requestFocus();
        shadowOf(search).setCurrentFocus(input);
        // With the field empty, neither the clear button nor the keyboard's search action starts
        // anything; the peek after typing confirms no screen was started.
        search.findViewById(R.id.clear_but).performClick();
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        input.setText("发票");
        untilRows(list, 1);
        idle();
        assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
        assertNull(shadowOf(search).peekNextStartedActivity());

        // A keyword with no match: the keyboard search shows the empty view and hides the list.
        input.setText("火星");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return search.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(View.GONE, list.getVisibility());

        // A matching keyword brings the list back and hides the empty view; with text present,
        // clear_but then starts the results screen.
        input.setText("发票");
        until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getVisibility() == View.VISIBLE && list.getChildCount() == 1;
            }
        });
        assertEquals(View.GONE, search.findViewById(R.id.empty_view).getVisibility());
        search.findViewById(R.id.clear_but).performClick();
        untilStarted(search);
        ListView found = (ListView) follow(search).findViewById(R.id.result_list);
        idle();
        assertEquals(Arrays.asList("如何申请开具发票？"), texts(found));
    }

    @Test
    public void anExpiredTicketOnDetailOrSearchOpensLogin() {
        MainActivity main = openFaq();
        TaldaZoFAQSearchActivity search = openSearch(main);
        // Copies the keys first because keySet() is a live view, and removing from the JsonObject
        // while iterating it would break the loop; with every ticket gone, each later request is
        // refused.
        for (String ticket : new ArrayList<String>(Backend.data().getAsJsonObject("tickets").keySet())) {
            Backend.data().getAsJsonObject("tickets").remove(ticket);
        }
        // Both screens now send a request with no valid ticket: the detail loads its question and
        // the search field asks for suggestions.
        page(main).getChildAt(0).performClick();
        final Activity detail = follow(main);
        ((EditText) search.findViewById(R.id.search_edit)).setText("密码");
        for (final Activity screen : Arrays.asList(detail, search)) {
            until(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return screen.isFinishing();
                }
            });
            // Each screen must finish and start LoginActivity; the toast is checked once after the
            // loop because showedToast searches every toast shown.
            assertEquals(LoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        }
        assertTrue(ShadowToast.showedToast("当前用户已失效，请重新登录"));
    }
}
