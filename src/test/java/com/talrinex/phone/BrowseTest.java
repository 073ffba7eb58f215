/*
 * Drives the app's browsing screens under Robolectric and checks what each one shows from the
 * server's answers. Each test either walks the start with toMain or starts one screen directly
 * from an intent, then taps views, polls with waitFor and reads the screen back. Robolectric does
 * not run a started screen by itself, so a tap that opens a screen is followed by reading the
 * intent that screen's opener started (started or nextStarted), in the order the taps were made,
 * and often by building the next activity from that intent with start. Rows are read from the
 * adapters' data where that is enough, and from laid-out row views (itemView, layout) where the
 * text on screen matters.
 */
package com.talrinex.phone;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.renlerio.common.config.AppConfig;
import com.renlerio.common.domain.Category;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.talrinex.phone.api.module.CourseFilterSearchParams;
import com.talrinex.phone.api.module.CourseSearchItem;
import com.talrinex.phone.api.module.HomeBottonInfoBean;
import com.talrinex.phone.api.module.HomeCenterBeanItem;
import com.talrinex.phone.api.module.HomeLittleCourseBean;
import com.talrinex.phone.api.module.HomeLittleCourseBeanItem;
import com.talrinex.phone.api.module.HomeNormalBeanItem;
import com.talrinex.phone.api.module.HomeTopBeanItem;
import com.talrinex.phone.api.module.ResultsBean;
import com.talrinex.phone.api.response.HomeCenterInfoResponse;
import com.talrinex.phone.api.response.RecommendCourseResponse;
import com.talrinex.phone.customview.SmartRefreshLayout;
import com.talrinex.phone.domain.MultipleItem;
import com.talrinex.phone.ui.SearchView;
import com.talrinex.phone.ui.activity.CanStudyCoursesActivity;
import com.talrinex.phone.ui.activity.CourseClassifyActivity;
import com.talrinex.phone.ui.activity.CourseInfoActivity;
import com.talrinex.phone.ui.activity.HomeMiaoShaListActivity;
import com.talrinex.phone.ui.activity.HomeRecommendActivity;
import com.talrinex.phone.ui.activity.HomeZhuanTiActivity;
import com.talrinex.phone.ui.activity.InterestSelectActivity;
import com.talrinex.phone.ui.activity.LoginMainActivity;
import com.talrinex.phone.ui.activity.MainActivity;
import com.talrinex.phone.ui.activity.NewAllCoursesActivity;
import com.talrinex.phone.ui.activity.OneCourseActivity;
import com.talrinex.phone.ui.activity.OneCoursesActivity;
import com.talrinex.phone.ui.activity.SearchCourseActivity;
import com.talrinex.phone.ui.activity.SearchScrollResultActivity;
import com.talrinex.phone.ui.activity.SmallCourseActivity;
import com.talrinex.phone.ui.fragment.HomeFragment;
import com.talrinex.phone.ui.fragment.item.CateCourseDetailFragment;
import com.talrinex.phone.ui.fragment.item.SimpleCardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The home feed, category pages, the category tree, search, the lists behind the home
 * tiles and the interest picker, each from the app's start against the stand-in server.
 */
public class BrowseTest extends AppTest {

    @Test
    public void homeFeedShowsServerSectionsPagesToTheEndAndOpensACourse() throws Exception {
        MainActivity main = toMain();
        RecyclerView rv = homeList(main);
        List<MultipleItem> items = data(rv);
        // The rows are read from the adapter's data in a fixed order, top section at 0, live list
        // at 1 and small courses at 2, so a change in that order fails here with a
        // ClassCastException.
        HomeTopBeanItem top = (HomeTopBeanItem) items.get(0);
        assertEquals(5, top.getHomeTopInfoBean().getTopicList().size());
        assertEquals("限时秒杀", top.getHomeTopInfoBean().getTopicList().get(0).getTableTitle());
        List<String> live = new ArrayList<>();
        for (HomeCenterInfoResponse.liveListItem item : ((HomeCenterBeanItem) items.get(1)).getHomeTopInfoBean()) {
            live.add(item.getTitle());
        }
        assertTrue(live.toString(), live.contains("初级会计直播精讲班") && live.contains("教师资格公开课"));
        List<String> little = new ArrayList<>();
        for (HomeLittleCourseBean.ResultsBean item : ((HomeLittleCourseBeanItem) items.get(2)).getHomeLittleCourseBean().getResults()) {
            little.add(item.getTitle());
        }
        assertEquals(Arrays.asList("Python 数据分析", "四六级词汇速记", "中学教师资格笔试"), little);
        // Only HomeNormalBeanItem rows are counted, so 10 is the first page's number of courses,
        // not the length of the list.
        assertEquals(10, courses(items).size());

        // Showing the last row is what asks for the next page. The wait ends when the last row's
        // item type is 6, and homeList and data are fetched again on each poll, so the check still
        // sees the adapter's current list if it was replaced.
        scrollToEnd(rv);
        assertTrue(waitFor(() -> ((MultipleItem) last(data(homeList(main)))).getItemType() == 6, 5000));
        List<ResultsBean> all = courses(data(homeList(main)));
        assertEquals(12, all.size());
        // Twelve courses with twelve distinct ids means the second page added 2 new courses
        // instead of repeating the first 10.
        assertEquals(12, ids(all).stream().distinct().count());

        List<MultipleItem> rows = data(homeList(main));
        // Searches the adapter data for course 105's row. If that row is absent, the loop runs
        // past the end and throws IndexOutOfBoundsException.
        int at = 0;
        while (!(rows.get(at) instanceof HomeNormalBeanItem && "105".equals(((HomeNormalBeanItem) rows.get(at)).getResult().getCourseId()))) {
            at++;
        }
        // clickItem scrolls the row into view and lays the list out before tapping, because an
        // off-screen row has no view to click.
        clickItem(homeList(main), at);
        assertCourse(main, "105");
    }

    @Test
    public void homePullToRefreshEndsWhenTheServerIsOutOfReach() throws Exception {
        MainActivity main = toMain();
        SmartRefreshLayout refresh = homeFragment(main).getView().findViewById(R.id.refreshLayout);
        // Points the app at port 1 on the loopback address, where no connection is expected to
        // succeed. AppConfig.initReleaseParams runs after the property is set, so the refresh
        // below is sent there.
        System.setProperty("app.server", "http://127.0.0.1:1/");
        AppConfig.initReleaseParams();
        // autoRefresh has to report that a refresh started. The test then needs both the error
        // toast and the state back at RefreshState.None, so a refresh that never ends fails even
        // if the toast shows.
        assertTrue(refresh.autoRefresh());
        assertTrue(waitFor(() -> "系统异常".equals(ShadowToast.getTextOfLatestToast()), 5000));
        assertTrue(waitFor(() -> refresh.getState() == RefreshState.None, 5000));
    }

    @Test
    public void bannerAndActivityStripOpenCourseWebTopicAndRecommendation() throws Exception {
        MainActivity main = toMain();
        View top = itemView(homeList(main), 0);
        // The banner's first child is taken as its ViewPager. Moving to item 1 and idling lets the
        // pager build the pages next to it as well (ViewPager keeps one page on each side by
        // default), so every banner page is a child that can be clicked.
        ViewPager pages = (ViewPager) ((ViewGroup) top.findViewById(R.id.banner)).getChildAt(0);
        pages.setCurrentItem(1);
        idleFor(100);
        List<String> opened = new ArrayList<>();
        Intent topic = null;
        // Each click must start a screen. nextStarted is read after every click, and a click that
        // started nothing fails with a NullPointerException at getStringExtra.
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
            Intent intent = nextStarted(main);
            String url = intent.getStringExtra("url");
            // Each entry is the short class name, a colon, and then the course id, topic id and
            // url joined together, with absent extras printed as "null". For example, the course
            // banner gives ".ui.activity.CourseInfoActivity:105nullnull". The server's base url is
            // replaced with "/" so the expected path does not depend on the port.
            opened.add(intent.getComponent().getShortClassName() + ":" + intent.getStringExtra(CourseInfoActivity.COURSES_ID)
                    + intent.getStringExtra("topic_id") + (url == null ? null : url.replace(server.baseUrl(), "/")));
            if (intent.getStringExtra("topic_id") != null) {
                topic = intent;
            }
        }
        // Sorting with a null comparator uses natural String order, so the check does not depend
        // on the order of the pages in the pager.
        opened.sort(null);
        assertEquals("[.ui.activity.CourseInfoActivity:105nullnull, .ui.activity.HomeZhuanTiActivity:null1null, "
                + ".ui.activity.WebViewActivity:nullnull/h5/i/manual]", opened.toString());

        // The intent kept from the loop is the one that carried a topic_id, and it opens the topic
        // screen whose list is read from its adapter.
        HomeZhuanTiActivity zhuanTi = start(HomeZhuanTiActivity.class, topic);
        RecyclerView list = zhuanTi.findViewById(R.id.rv);
        assertTrue(waitFor(() -> list.getAdapter() != null, 5000));
        assertEquals(Arrays.asList("初级会计直播精讲班", "中级会计直播冲刺班", "中级会计VIP全程班"), recommended(list));

        // The promotion image passes rec_id "1". The list it opens holds
        // RecommendCourseResponse.Course items, read by name.
        top.findViewById(R.id.iv_promotion).performClick();
        Intent intent = nextStarted(main);
        assertEquals("1", intent.getStringExtra("rec_id"));
        HomeRecommendActivity recommend = start(HomeRecommendActivity.class, intent);
        RecyclerView courses = recommend.findViewById(R.id.rv);
        assertTrue(waitFor(() -> courses.getAdapter() != null, 5000));
        assertEquals("精品推荐", ((TextView) recommend.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(Arrays.asList("Java 入门视频课", "Python 数据分析", "四六级词汇速记", "Java Web 项目实战"), recommended(courses));
        // Row 1 is the second recommended course, and it must open course 106.
        clickItem(courses, 1);
        assertCourse(recommend, "106");

        // Opened with a recommend section's bean instead of its id, the same list loads.
        HomeRecommendActivity.start(main, new Gson().fromJson("{\"id\":\"1\"}", HomeBottonInfoBean.RecommendCourseBean.class));
        // The intent that HomeRecommendActivity.start fired from main is read back and built into
        // a second recommend screen.
        HomeRecommendActivity byBean = start(HomeRecommendActivity.class, nextStarted(main));
        RecyclerView beanCourses = byBean.findViewById(R.id.rv);
        assertTrue(waitFor(() -> beanCourses.getAdapter() != null, 5000));
        // This is compared with the list loaded by id above, so both ways of opening must give the
        // same names in the same order.
        assertEquals(recommended(courses), recommended(beanCourses));
    }

    @Test
    public void categoryPageFromAHomeTabShowsLiveAndRecommendedCourses() throws Exception {
        // The "会计" tab appears only after the home screen has loaded this user's categories, so
        // the test waits for it before tapping.
        login("picker", "pass2121");
        MainActivity main = toMain();
        HomeFragment home = homeFragment(main);
        assertTrue(waitFor(() -> withText(home.getView().findViewById(R.id.tabs), "会计") != null, 5000));
        // tap climbs from the label to the nearest ancestor with a click listener, because a tab's
        // text view may not take taps itself.
        tap(withText(home.getView().findViewById(R.id.tabs), "会计"));
        idleFor(200);
        ViewPager pager = home.getView().findViewById(R.id.viewpager);
        // The pager moving to index 1 shows that the tab tap reached the pager.
        assertEquals(1, pager.getCurrentItem());
        // The page is found by its mCateId "11" among the home fragment's child fragments, since
        // the pager may keep other category pages alive too.
        CateCourseDetailFragment page = categoryPage(home, "11");
        RecyclerView rv = page.getView().findViewById(R.id.recyclerView);
        // Three rows are expected: the live row at 0, then one section per subcategory at 1 and 2.
        // The live row holds its own nested list, which texts reads by laying out each nested row.
        assertTrue(waitFor(() -> rv.getAdapter().getItemCount() == 3, 5000));
        View liveRow = itemView(rv, 0);
        RecyclerView live = liveRow.findViewById(R.id.cate_top_recycler);
        assertEquals(Arrays.asList("初级会计直播精讲班", "中级会计直播冲刺班"), texts(live, R.id.chapter_name));
        assertEquals("初级会计", ((TextView) itemView(rv, 1).findViewById(R.id.cate_title)).getText().toString());
        View second = itemView(rv, 2);
        assertEquals("中级会计", ((TextView) second.findViewById(R.id.cate_title)).getText().toString());
        RecyclerView grid = second.findViewById(R.id.cate_page_recycle);
        assertEquals(Arrays.asList("中级会计直播冲刺班", "可试学中级会计VIP全程班"), texts(grid, R.id.tv_course_title));
        // The second course in the grid, the trial course, must open course 110.
        clickItem(grid, 1);
        assertCourse(main, "110");
    }

    @Test
    public void categoryTreeOpensTheCourseListWithItsFourKinds() throws Exception {
        MainActivity main = toMain();
        // ll_5 in the home top section opens the category tree.
        itemView(homeList(main), 0).findViewById(R.id.ll_5).performClick();
        CourseClassifyActivity classify = start(CourseClassifyActivity.class, started(main, CourseClassifyActivity.class));
        RecyclerView left = classify.findViewById(R.id.rv_left);
        assertTrue(waitFor(() -> left.getAdapter() != null, 5000));
        // "我的科目" comes first in the left list, so index 2 selects "语言学习" and fills the right list
        // with its three children.
        assertEquals(Arrays.asList("我的科目", "职业考试", "语言学习", "IT技能"), names(left));
        clickItem(left, 2);
        RecyclerView right = classify.findViewById(R.id.rv_right);
        assertEquals(Arrays.asList("英语", "日语", "韩语"), names(right));
        AdapterView<?> grid = itemView(right, 0).findViewById(R.id.gv_class);
        // Clicking the grid's first cell starts the course list with category 211 in the params
        // extra. That intent is read here, so the next read gets the one the section head starts.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent intent = started(classify, NewAllCoursesActivity.class);
        assertEquals("211", ((CourseFilterSearchParams) intent.getSerializableExtra("params")).getCateId());
        itemView(right, 0).findViewById(R.id.llayout_second_head).performClick();

        // The section head opens the list for the section itself, titled "英语". Page 0 shows both
        // of its courses, and row 1, "四六级词汇速记", opens course 107.
        NewAllCoursesActivity list = start(NewAllCoursesActivity.class, started(classify, NewAllCoursesActivity.class));
        assertEquals(Arrays.asList("英语口语直播体验课", "四六级词汇速记"), showPage(list, list.mViewPager, 0));
        assertEquals("英语", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        clickItem(pageList(list, 0), 1);
        assertCourse(list, "107");
    }

    @Test
    public void courseListKindsAndCategoryPopupFilterTheServerList() throws Exception {
        // Opens the list directly on category 21 with an empty word. Pages 1 to 3 split the same
        // courses by kind: one course, one course and none. The empty VIP page shows "暂无课程"
        // instead of rows.
        CourseFilterSearchParams params = new CourseFilterSearchParams("21", "");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewAllCoursesActivity.class);
        NewAllCoursesActivity list = start(NewAllCoursesActivity.class, intent.putExtra("params", params));
        assertEquals(Arrays.asList("英语口语直播体验课"), showPage(list, list.mViewPager, 1));
        assertEquals(Arrays.asList("四六级词汇速记"), showPage(list, list.mViewPager, 2));
        assertEquals(Arrays.asList(), showPage(list, list.mViewPager, 3));
        assertTrue(texts(page(list, 3).getView()).contains("暂无课程"));

        list.findViewById(R.id.tv_title).performClick();
        // Tapping the title opens a popup. Robolectric's shadow of the application keeps the
        // latest popup window, and its content view holds the pick lists.
        View popup = org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
        RecyclerView first = popup.findViewById(R.id.rv_first);
        assertEquals(Arrays.asList("职业考试", "语言学习", "IT技能"), names(first));
        // Index 2 of the first list is "IT技能", and tv_second confirms the pick. The title changes,
        // page 0 refetches up to three courses, and the free-video page 2 turns empty.
        clickItem(first, 2);
        popup.findViewById(R.id.tv_second).performClick();
        assertEquals("IT技能", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(waitFor(() -> titles(list, 0).size() == 3, 5000));
        assertEquals(Arrays.asList("Java 入门视频课", "Python 数据分析", "Java Web 项目实战"), titles(list, 0));
        assertTrue(waitFor(() -> texts(page(list, 2).getView()).contains("暂无课程"), 5000));

        SmallCourseActivity small = start(SmallCourseActivity.class, new Intent());
        RecyclerView rv = small.findViewById(R.id.rv);
        assertTrue(waitFor(() -> rv.getAdapter() != null, 5000));
        assertEquals(Arrays.asList("Python 数据分析", "四六级词汇速记", "中学教师资格笔试"), resultTitles(rv));
        // rl_on narrows the three small courses to one. The change arrives asynchronously, so it
        // is polled.
        small.findViewById(R.id.rl_on).performClick();
        assertTrue(waitFor(() -> resultTitles(rv).size() == 1, 5000));
        assertEquals(Arrays.asList("Python 数据分析"), resultTitles(rv));

        // The other small-course list (new courses only) asks the server again for the category
        // picked in its popup: none in 语言学习, and the one course of IT技能.
        OneCourseActivity one = start(OneCourseActivity.class, new Intent());
        RecyclerView oneList = one.findViewById(R.id.rv);
        View status = one.findViewById(R.id.status_layout);
        // The first load must give one result and an empty status layout before the popup is used,
        // so any later empty state can only come from a pick.
        assertTrue(waitFor(() -> oneList.getAdapter() != null && resultTitles(oneList).size() == 1 && texts(status).isEmpty(), 5000));
        // For each pick, the presence of "暂无课程" is compared with category == 1: category 1 must
        // show it and category 2 must not. After the loop the list holds the one course of the
        // last pick.
        for (int category : new int[]{1, 2}) {
            one.findViewById(R.id.rl_show_pop).performClick();
            View onePopup = org.robolectric.Shadows.shadowOf((android.app.Application) ApplicationProvider.getApplicationContext()).getLatestPopupWindow().getContentView();
            clickItem(onePopup.findViewById(R.id.rv_first), category);
            onePopup.findViewById(R.id.tv_second).performClick();
            assertTrue(waitFor(() -> texts(status).contains("暂无课程") == (category == 1), 5000));
        }
        assertEquals(Arrays.asList("Python 数据分析"), resultTitles(oneList));
    }

    @Test
    public void courseListLoadsTheNextPageOnScrollAndStopsAtTheEnd() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewAllCoursesActivity.class);
        NewAllCoursesActivity list = start(NewAllCoursesActivity.class, intent.putExtra("params", new CourseFilterSearchParams("", "")));
        // With no category and no word, page 0 first shows 10 courses. Showing the last row asks
        // for the next page, which brings the total to 12.
        assertEquals(10, showPage(list, list.mViewPager, 0).size());
        RecyclerView rv = pageList(list, 0);
        scrollToEnd(rv);
        assertTrue(waitFor(() -> titles(list, 0).size() == 12, 5000));
        // A second scroll to the end finds no more data. Position 12, right after the 12 courses,
        // becomes a TextView reading "没有更多数据了", and the count stays at 12.
        scrollToEnd(rv);
        assertTrue(waitFor(() -> rv.getLayoutManager().findViewByPosition(12) instanceof TextView
                && "没有更多数据了".equals(((TextView) rv.getLayoutManager().findViewByPosition(12)).getText().toString()), 5000));
        assertEquals(12, titles(list, 0).size());
    }

    @Test
    public void searchFromHomeShowsHotWordsAndTheServersMatches() throws Exception {
        MainActivity main = toMain();
        // Tapping the home search bar starts the search screen. Five hot words load into tf_hot
        // and are read in child order.
        homeFragment(main).getView().findViewById(R.id.search_bg_origin).performClick();
        SearchCourseActivity search = start(SearchCourseActivity.class, started(main, SearchCourseActivity.class));
        ViewGroup hot = search.findViewById(R.id.tf_hot);
        assertTrue(waitFor(() -> hot.getChildCount() == 5, 5000));
        assertEquals("[会计, Java, 英语, 教师资格, Python]", texts(hot).toString());

        // type presses the search key, which starts the result screen. Its page 0 lists the two
        // courses that match "Java", and row 0 opens course 105.
        type(search, "Java");
        Intent intent = started(search, SearchScrollResultActivity.class);
        SearchScrollResultActivity result = start(SearchScrollResultActivity.class, intent);
        assertEquals(Arrays.asList("Java 入门视频课", "Java Web 项目实战"), showPage(result, result.mViewPager, 0));
        clickItem(pageList(result, 0), 0);
        assertCourse(result, "105");
    }

    @Test
    public void searchMarksAVideoCourseOfMyScheduleAsNotLive() throws Exception {
        login("student1", "pass1234");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchScrollResultActivity.class);
        // Opened directly with a null category and the word "Java" after logging in. The list
        // waited on here is R.id.recyclerView, and it must hold exactly one row.
        SearchScrollResultActivity result = start(SearchScrollResultActivity.class,
                intent.putExtra("params", new CourseFilterSearchParams(null, "Java")));
        RecyclerView rv = result.findViewById(R.id.recyclerView);
        assertTrue(waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1, 5000));
        // texts gathers every visible text on the card. The card must show the title and must not
        // show "直播中".
        List<String> card = texts(itemView(rv, 0));
        assertTrue(card.toString(), card.contains("Java 入门视频课"));
        assertFalse(card.toString(), card.contains("直播中"));
    }

    @Test
    public void searchIgnoresAnEmptyWordKeepsFiveNewestWordsAndShowsNoMatch() throws Exception {
        SearchCourseActivity search = start(SearchCourseActivity.class, new Intent());
        // A word made only of spaces starts no screen.
        type(search, "   ");
        assertNull(nextStarted(search));
        // nextStarted after each search takes away that search's result intent. The history keeps
        // the newest word first, leaves a repeated word where it was and keeps five. After
        // "Python" it is [Python, 日语, 英语, Java, 会计]. The second "Java" changes nothing, and "无此课程"
        // goes in front and pushes out "会计".
        for (String word : new String[]{"会计", "Java", "英语", "日语", "Python", "Java", "无此课程"}) {
            type(search, word);
            nextStarted(search);
        }
        // A new search screen reads the saved history, so the order checked is what was stored,
        // not only what the first screen showed.
        SearchCourseActivity again = start(SearchCourseActivity.class, new Intent());
        assertEquals("[无此课程, Python, 日语, 英语, Java]", texts(again.findViewById(R.id.tf_history)).toString());

        CourseFilterSearchParams params = new CourseFilterSearchParams(null, "无此课程");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SearchScrollResultActivity.class);
        SearchScrollResultActivity result = start(SearchScrollResultActivity.class, intent.putExtra("params", params));
        // A word with no match leaves page 0 showing "暂无课程".
        assertTrue(waitFor(() -> texts(page(result, 0).getView()).contains("暂无课程"), 5000));
    }

    @Test
    public void homeTilesOpenFlashSaleSmallOneAndTrialLists() throws Exception {
        MainActivity main = toMain();
        View top = itemView(homeList(main), 0);

        // ll_1 opens the flash-sale list. Slot 0 shows two trial courses and "名额已抢完,下次早点来哦". The
        // "明日准点开始" tab shows slot 1, which has one course and "即将开抢". saleTitles stays empty until
        // a slot's page exists, so these waits may poll early.
        top.findViewById(R.id.ll_1).performClick();
        HomeMiaoShaListActivity sale = start(HomeMiaoShaListActivity.class, started(main, HomeMiaoShaListActivity.class));
        assertTrue(waitFor(() -> saleTitles(sale, 0).size() == 2, 5000));
        assertEquals(Arrays.asList("可试学Python 数据分析", "可试学Java Web 项目实战"), saleTitles(sale, 0));
        assertTrue(texts(salePage(sale, 0)).contains("名额已抢完,下次早点来哦"));
        tap(withText(sale.findViewById(R.id.item_tabs), "明日准点开始"));
        assertTrue(waitFor(() -> saleTitles(sale, 1).size() == 1, 5000));
        assertEquals(Arrays.asList("可试学中学教师资格笔试"), saleTitles(sale, 1));
        assertTrue(texts(salePage(sale, 1)).contains("即将开抢"));
        idleFor(1000); // past the guard against double taps
        ((ViewGroup) salePage(sale, 0).findViewById(R.id.miaosha_course_list)).getChildAt(0).findViewById(R.id.parcent_view).performClick();
        assertCourse(sale, "106");

        // Each row holds a tile id, the activity that tile must start, and the expected titles in
        // the order of that list's adapter data.
        Object[][] tiles = {{R.id.ll_2, SmallCourseActivity.class, "[Python 数据分析, 四六级词汇速记, 中学教师资格笔试]"},
                {R.id.ll_3, OneCoursesActivity.class, "[Java 入门视频课, 日语N2语法精讲]"},
                {R.id.ll_4, CanStudyCoursesActivity.class, "[初级会计直播精讲班, Java 入门视频课, Python 数据分析, 中学教师资格笔试, 中级会计VIP全程班, Java Web 项目实战]"}};
        for (Object[] tile : tiles) {
            top.findViewById((Integer) tile[0]).performClick();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) tile[1];
            // Each tile's intent is read right after its click, so the three openings cannot get
            // mixed up.
            Activity activity = start(cls, started(main, cls));
            RecyclerView rv = activity.findViewById(R.id.rv);
            assertTrue(waitFor(() -> rv.getAdapter() != null, 5000));
            assertEquals(tile[2], resultTitles(rv).toString());
        }
    }

    @Test
    public void interestsPickedFromHomeAreSavedAndBecomeHomeTabs() throws Exception {
        login("chooser", "pass2020");
        MainActivity main = toMain();
        // For a logged-in user, show_hide_indicator opens the interest picker. Tapping two tags
        // makes the count "2/10".
        homeFragment(main).getView().findViewById(R.id.show_hide_indicator).performClick();
        InterestSelectActivity picker = start(InterestSelectActivity.class, started(main, InterestSelectActivity.class));
        RecyclerView rv = picker.findViewById(R.id.rv_interest);
        assertTrue(waitFor(() -> rv.getAdapter() != null, 5000));
        tag(picker, "会计").performClick();
        tag(picker, "英语").performClick();
        assertEquals("2/10", ((TextView) picker.findViewById(R.id.select_count)).getText().toString());
        // Confirming finishes the picker with RESULT_OK, which is read back from its Robolectric
        // shadow.
        picker.findViewById(R.id.tv_select_ok).performClick();
        assertTrue(waitFor(picker::isFinishing, 5000));
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(picker).getResultCode());

        // The home fragment is looked up again on each poll because it and its tabs may be
        // replaced after the pick. Once "英语" is a tab, the three pager titles are "推荐" followed by
        // the two picks.
        assertTrue(waitFor(() -> homeFragment(main) != null && homeFragment(main).getView() != null
                && withText(homeFragment(main).getView().findViewById(R.id.tabs), "英语") != null, 5000));
        ViewPager pager = homeFragment(main).getView().findViewById(R.id.viewpager);
        assertEquals("推荐,会计,英语", pager.getAdapter().getPageTitle(0) + "," + pager.getAdapter().getPageTitle(1)
                + "," + pager.getAdapter().getPageTitle(2));
    }

    @Test
    public void interestPickerStopsAtTenAndNeedsALogin() throws Exception {
        // With no login, the same control starts the login screen instead of the picker.
        MainActivity main = toMain();
        homeFragment(main).getView().findViewById(R.id.show_hide_indicator).performClick();
        started(main, LoginMainActivity.class);

        login("limiter", "pass2222");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), InterestSelectActivity.class);
        // After logging in, the picker is started directly with the TYPE extra set to "1".
        InterestSelectActivity picker = start(InterestSelectActivity.class, intent.putExtra("TYPE", "1"));
        RecyclerView rv = picker.findViewById(R.id.rv_interest);
        assertTrue(waitFor(() -> rv.getAdapter() != null, 5000));
        String[] names = {"会计", "教师资格", "建造师", "公务员", "英语", "日语", "韩语", "编程", "前端", "数据库"};
        // The ten tags reach the limit. A tap on "人工智能" then leaves "10/10" and shows
        // "只能选择10个兴趣哦~". Tapping "会计" again unselects it, which drops the count to 9, so "人工智能" is
        // taken and the count is back at "10/10".
        for (String name : names) {
            tag(picker, name).performClick();
        }
        TextView count = picker.findViewById(R.id.select_count);
        assertEquals("10/10", count.getText().toString());
        tag(picker, "人工智能").performClick();
        assertEquals("10/10", count.getText().toString());
        assertEquals("只能选择10个兴趣哦~", ShadowToast.getTextOfLatestToast());
        tag(picker, "会计").performClick();
        tag(picker, "人工智能").performClick();
        assertEquals("10/10", count.getText().toString());
    }

    // ---- the start and login ----

    /** The start as a user meets it: the launcher's screen and each one it hands on to, skipping the first-open picker. */
    private static MainActivity toMain() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = null;
        // Follows at most 6 hand-offs and stops at the first MainActivity. It also stops when a
        // screen neither starts another nor shows a skip button, because intent is then null.
        for (int i = 0; intent != null && i < 6 && !(activity instanceof MainActivity); i++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            activity = Robolectric.buildActivity(cls, intent).setup().get();
            Activity from = activity;
            Intent[] next = new Intent[1];
            // A screen either starts the next one on its own, possibly after a delay, or shows
            // tv_skip. The one-slot array lets the lambda hand the intent out. The wait's result
            // is not checked: a timeout leaves next[0] null.
            waitFor(() -> (next[0] = nextStarted(from)) != null || from.findViewById(R.id.tv_skip) != null, 5000);
            // The skip button is clicked only when nothing was started, and the screen it starts
            // is the next hop.
            if (next[0] == null && activity.findViewById(R.id.tv_skip) != null) {
                activity.findViewById(R.id.tv_skip).performClick();
                next[0] = nextStarted(activity);
            }
            intent = next[0];
        }
        // If the chain ended on another screen, this cast throws a ClassCastException.
        MainActivity main = (MainActivity) activity;
        // The main screen counts as ready once the home fragment has a view and its first
        // SimpleCardFragment list has an adapter. The longer 8000 ms limit covers the home
        // screen's first loads.
        assertTrue(waitFor(() -> homeFragment(main) != null && homeFragment(main).getView() != null
                && homeList(main) != null && homeList(main).getAdapter() != null, 8000));
        return main;
    }

    // ---- finding things on screen ----

    private static HomeFragment homeFragment(MainActivity main) {
        // Skips a HomeFragment that is being removed, so after the home is replaced this returns
        // the new one, or null until it is added.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment && !f.isRemoving()) {
                return (HomeFragment) f;
            }
        }
        return null;
    }

    private static CateCourseDetailFragment categoryPage(HomeFragment home, String cateId) {
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            // Returns null while no page for that category id has been created. cateId.equals also
            // copes with a null mCateId.
            if (f instanceof CateCourseDetailFragment && cateId.equals(((CateCourseDetailFragment) f).mCateId)) {
                return (CateCourseDetailFragment) f;
            }
        }
        return null;
    }

    private static RecyclerView homeList(MainActivity main) {
        HomeFragment home = homeFragment(main);
        // The home list is the first SimpleCardFragment that has a view. If home is null this
        // throws, so callers check homeFragment first.
        for (Fragment f : home.getChildFragmentManager().getFragments()) {
            if (f instanceof SimpleCardFragment && f.getView() != null) {
                return f.getView().findViewById(R.id.rv);
            }
        }
        return null;
    }

    private static Intent started(Activity from, Class<?> cls) {
        // A missing intent fails with a NullPointerException, and an intent for another class
        // fails on the name check. The intent is returned so the caller can start that screen.
        Intent intent = nextStarted(from);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void assertCourse(Activity from, String courseId) {
        // Course screens are told apart only by their COURSES_ID extra.
        assertEquals(courseId, started(from, CourseInfoActivity.class).getStringExtra(CourseInfoActivity.COURSES_ID));
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        // Reads the adapter's data list, which holds every row, including rows that have no view.
        // An adapter that is not a BaseQuickAdapter throws a ClassCastException.
        return ((BaseQuickAdapter<T, ?>) rv.getAdapter()).getData();
    }

    private static <T> T last(List<T> list) {
        // Throws when the list is empty.
        return list.get(list.size() - 1);
    }

    private static List<ResultsBean> courses(List<MultipleItem> items) {
        List<ResultsBean> list = new ArrayList<>();
        for (MultipleItem item : items) {
            // Keeps only course rows, in list order. Section rows of other types are left out.
            if (item instanceof HomeNormalBeanItem) {
                list.add(((HomeNormalBeanItem) item).getResult());
            }
        }
        return list;
    }

    private static List<String> ids(List<ResultsBean> list) {
        List<String> ids = new ArrayList<>();
        for (ResultsBean bean : list) {
            ids.add(bean.getCourseId());
        }
        return ids;
    }

    private static List<String> resultTitles(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        // Every item is cast to ResultsBean, so a list holding other beans throws a
        // ClassCastException. recommended and names below work the same way with their own types.
        for (Object bean : data(rv)) {
            titles.add(((ResultsBean) bean).getTitle());
        }
        return titles;
    }

    private static List<String> recommended(RecyclerView rv) {
        List<String> titles = new ArrayList<>();
        for (Object bean : data(rv)) {
            titles.add(((RecommendCourseResponse.Course) bean).getCourseName());
        }
        return titles;
    }

    private static List<String> names(RecyclerView rv) {
        List<String> names = new ArrayList<>();
        for (Object bean : data(rv)) {
            names.add(((Category) bean).getName());
        }
        return names;
    }

    /** The list page of one kind (0 all, 1 free live, 2 free video, 3 VIP). */
    private static Fragment page(FragmentActivity activity, int page) {
        // Matches on the class's simple name. For example, page 3 matches
        // "SimpleCateCourse3Fragment". It returns null if that page's fragment has not been
        // created, and pageList then throws.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f.getClass().getSimpleName().equals("SimpleCateCourse" + page + "Fragment")) {
                return f;
            }
        }
        return null;
    }

    private static RecyclerView pageList(FragmentActivity activity, int page) {
        return page(activity, page).getView().findViewById(R.id.rv);
    }

    /** Turns to the page as a tap on its kind does, and waits for its first answer. */
    private static List<String> showPage(FragmentActivity activity, ViewPager pager, int page) {
        // The wait's result is not asserted. On a timeout the current, possibly empty, titles are
        // returned and the caller's comparison fails instead.
        pager.setCurrentItem(page);
        waitFor(() -> !titles(activity, page).isEmpty() || texts(page(activity, page).getView()).contains("暂无课程"), 5000);
        return titles(activity, page);
    }

    private static List<String> titles(FragmentActivity activity, int page) {
        List<String> titles = new ArrayList<>();
        RecyclerView rv = pageList(activity, page);
        // Returns an empty list while the adapter is unset, so polls may start before the first
        // answer arrives.
        if (rv.getAdapter() != null) {
            for (Object item : data(rv)) {
                titles.add(((CourseSearchItem) item).getTitle());
            }
        }
        return titles;
    }

    /** The flash-sale pages are built together, in slot order. */
    private static View salePage(HomeMiaoShaListActivity sale, int page) {
        ViewPager pager = sale.findViewById(R.id.miaosha_viewpager);
        // The pager's child index is used as the slot index.
        return pager.getChildAt(page);
    }

    private static List<String> saleTitles(HomeMiaoShaListActivity sale, int page) {
        ViewPager pager = sale.findViewById(R.id.miaosha_viewpager);
        // Gives an empty list until that slot's page has been added to the pager.
        if (pager.getChildCount() <= page) {
            return new ArrayList<>();
        }
        return texts(salePage(sale, page).findViewById(R.id.miaosha_course_list), R.id.courset_title);
    }

    private static View tag(InterestSelectActivity picker, String name) {
        RecyclerView rv = picker.findViewById(R.id.rv_interest);
        // Goes through every row of the interest list, laying each one out, and returns the first
        // view inside a row's flow_interent group whose text matches. No match fails the test.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            View tag = withText(itemView(rv, i).findViewById(R.id.flow_interent), name);
            if (tag != null) {
                return tag;
            }
        }
        throw new AssertionError("no tag " + name);
    }

    /** Types the word into the search box and presses the keyboard's search key. */
    private static void type(Activity activity, String word) {
        SearchView box = activity.findViewById(R.id.main_search_layout);
        // Focus and text are set before the editor action, and IME_ACTION_SEARCH is passed the
        // same way a keyboard's search key sends it.
        box.etInput.requestFocus();
        box.etInput.setText(word);
        box.etInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static View itemView(RecyclerView rv, int position) {
        // RecyclerView binds only positions that are in view, so the list is scrolled and laid out
        // before asking for the holder. A position that is still unbound gives a null holder and a
        // NullPointerException.
        rv.scrollToPosition(position);
        layout(rv);
        RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
        return holder.itemView;
    }

    private static void clickItem(RecyclerView rv, int position) {
        itemView(rv, position).performClick();
    }

    private static void scrollToEnd(RecyclerView rv) {
        // Scrolling to the last adapter position and laying out binds the last row.
        rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
        layout(rv);
    }

    private static void layout(RecyclerView rv) {
        // Idling before lets posted updates reach the adapter, and idling after runs whatever the
        // layout pass posted.
        idleFor(50);
        // Uses the list's own size, but falls back to at least 320 wide and 480 high, because a
        // list measured at zero binds no rows. For example, a 0 by 0 list is measured as 320 by
        // 480.
        rv.measure(View.MeasureSpec.makeMeasureSpec(Math.max(rv.getWidth(), 320), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight() > 0 ? rv.getHeight() : 480, View.MeasureSpec.EXACTLY));
        // Keeps the list's current position and applies the measured size.
        rv.layout(rv.getLeft(), rv.getTop(), rv.getLeft() + rv.getMeasuredWidth(), rv.getTop() + rv.getMeasuredHeight());
        idleFor(50);
    }

    /** The texts of the views with this id among the list's rows, laid out in turn. */
    private static List<String> texts(View list, int id) {
        List<String> texts = new ArrayList<>();
        // A RecyclerView is read row by row through itemView, so rows that are off screen get
        // bound too. Any other group is read from its direct children, and each child must contain
        // the id.
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                // A row without a TextView of this id throws.
                texts.add(((TextView) itemView(rv, i).findViewById(id)).getText().toString());
            }
        } else {
            ViewGroup group = (ViewGroup) list;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts.add(((TextView) group.getChildAt(i).findViewById(id)).getText().toString());
            }
        }
        return texts;
    }

    /** Every text shown under the view. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // Hidden and gone views, and everything under them, are left out, so an empty-state text
        // that is not visible does not count.
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Collects depth-first: a view's own text comes before its children's texts, which follow
        // in child order.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the view as a finger does: the nearest view that takes taps gets it. */
    private static void tap(View view) {
        // Climbs to the nearest view with a click listener, the way a tap on a label ends up
        // handled by its row or tab.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

}
