/*
 * Tests each article-type page through its route. open builds an ACTION_VIEW intent from a route
 * string, adds id and from_channel ch1 when an id is given, checks that the app resolves it to the
 * expected class, and builds that screen. Page state is read from its fields and adapter data, and
 * the server from its data arrays and request counts. pageLoaded calls the page's web client by
 * hand, and body reads the last HTML passed to loadDataWithBaseURL. The tests cover plain, topic,
 * video, album, link, local account and picture pages, with likes, collection, errors and retries.
 */
package com.pribevan.xsb_news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pribevan.testing.AppTest;
import com.pribevan.view.item.ImgTextLayout;
import com.pribevan.view.webview.BaseWebView;
import com.pribevan.xsb_news.R;
import com.pribevan.xsb_news_common.bean.NewsBean;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The article pages against the stand-in server, each opened the way the app opens it: its route
 * with the extras id and from_channel.
 */
public class NewsDetailPagesTest extends AppTest {

    /** Opens the screen that the route resolves to, as the router would; it must be cls. */
    private <T extends Activity> T open(Class<T> cls, int route, String id) {
        // The route is a string resource, and setPackage limits resolution to this app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(RuntimeEnvironment.getApplication().getString(route)))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Without an id the intent carries no extras.
        if (id != null) intent.putExtra("id", id).putExtra("from_channel", "ch1");
        return open(cls, intent);
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        ComponentName component = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        assertNotNull("no screen for " + intent.getData(), component);
        assertEquals(cls.getName(), component.getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The web engine (absent here) has loaded the page in the web view. */
    private static void pageLoaded(BaseWebView webView) {
        // Calls onPageFinished on the client the page registered; the first test shows that this
        // hides the loading view.
        shadowOf(webView).getWebViewClient().onPageFinished(webView, null);
    }

    private static String body(BaseWebView webView) {
        // Returns an empty string when nothing was loaded, so that a contains check fails instead
        // of throwing.
        return shadowOf(webView).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(webView).getLastLoadDataWithBaseURL().data;
    }

    /**
     * First article with this id in the server data, or null.
     */
    private JSONObject article(String id) {
        for (Object o : server.data().getJSONArray("articles")) {
            if (id.equals(((JSONObject) o).getString("id"))) return (JSONObject) o;
        }
        return null;
    }

    private static List<NewsBean> rows(NewsDetailActivity page) {
        List<NewsBean> rows = page.adapter.getData();
        // An empty list while the adapter has no data, so that size checks can be polled.
        return rows == null ? new ArrayList<NewsBean>() : rows;
    }

    @Test
    public void articleShowsItsTitleBodyHotCommentsAndRelatedNews() {
        NewsDetailActivity page = open(NewsDetailActivity.class, R.string.NewsDetailActivity, "101");
        // Both the article and its web view must exist before the body can be read.
        waitFor(() -> page.article != null && page.findViewById(R.id.bwv_news_detail) != null);
        BaseWebView body = page.findViewById(R.id.bwv_news_detail);
        assertTrue(body(body), body(body).contains("City opens new riverside park. The full story, as the newsroom wrote it."));
        List<String> shown = texts(page.xrv_newsDetail);
        assertTrue(shown.toString(), shown.contains("City opens new riverside park"));
        assertTrue(shown.toString(), shown.contains("Lovely place for a walk."));
        assertTrue(shown.toString(), shown.contains("When does it open?"));
        // The loading view stays visible until the page reports that it has finished.
        assertEquals(View.VISIBLE, page.lv_loading.getVisibility());
        pageLoaded(body);
        assertEquals(View.GONE, page.lv_loading.getVisibility());
        // Related news: the newest others of its channel, under their heading.
        assertEquals("Metro line 3 adds evening trains", rows(page).get(rows(page).indexOf(page.article.related_news.get(0))).list_title);
        assertEquals(View.VISIBLE, page.titleView.getTv_right_one().getVisibility());
    }

    @Test
    public void likeAndCollectAreKeptByTheServer() {
        login("1001");
        NewsDetailActivity page = open(NewsDetailActivity.class, R.string.NewsDetailActivity, "102");
        waitFor(() -> page.article != null);
        ImgTextLayout zan = page.findViewById(R.id.itl_bottom_zan);
        ImgTextLayout collect = page.findViewById(R.id.itl_collection);
        assertFalse(zan.isSelected());
        zan.performClick();
        // One like takes article 102's like_count to 6 on the server and shows 6 beside the
        // button.
        waitFor(() -> article("102").getLongValue("like_count") == 6);
        assertTrue(zan.isSelected());
        assertEquals("6", ((TextView) zan.getChildAt(1)).getText().toString());
        assertTrue(article("102").getJSONArray("liked_by").contains("1001"));

        collect.performClick();
        // Once collect is selected, the server's favorites are searched for the pair of 1001 and
        // 102.
        waitFor(collect::isSelected);
        JSONArray favorites = server.data().getJSONArray("favorites");
        boolean kept = false;
        for (Object o : favorites) {
            kept |= "1001".equals(((JSONObject) o).getString("account_id")) && "102".equals(((JSONObject) o).getString("article_id"));
        }
        assertTrue(favorites.toString(), kept);

        // Opened again, the page shows both from the server.
        NewsDetailActivity again = open(NewsDetailActivity.class, R.string.NewsDetailActivity, "102");
        // A fresh page shows both states as read from the server.
        waitFor(() -> again.article != null);
        assertTrue(((ImgTextLayout) again.findViewById(R.id.itl_bottom_zan)).isSelected());
        assertTrue(((ImgTextLayout) again.findViewById(R.id.itl_collection)).isSelected());
    }

    @Test
    public void missingArticleShowsTheErrorPageAndRetries() {
        NewsDetailActivity page = open(NewsDetailActivity.class, R.string.NewsDetailActivity, "999");
        // The unknown id 999 shows the not-found text in the loading view and hides the bottom
        // bar.
        waitFor(() -> texts(page.lv_loading).contains(page.getString(R.string.xsb_view_loading_not_found)));
        assertEquals(View.GONE, page.ll_bottom.getVisibility());

        // Copies article 103 under id 999 with a new title, so that the retry finds it.
        JSONObject article = new JSONObject(true);
        article.putAll(article("103"));
        article.put("id", "999");
        article.put("list_title", "A story put back");
        server.data().getJSONArray("articles").add(article);
        // The request count is taken before the retry, to show that the reload asked exactly once
        // more.
        int asked = server.requestCount("article/detail");
        findText(page.lv_loading, page.getString(R.string.xsb_view_loading_reload)).performClick();
        waitFor(() -> page.article != null);
        assertEquals(asked + 1, server.requestCount("article/detail"));
        assertEquals("A story put back", page.article.doc_title);
        pageLoaded(page.findViewById(R.id.bwv_news_detail));
        assertEquals(View.GONE, page.lv_loading.getVisibility());
        // The loaded article has its bottom bar back, and its like works.
        assertEquals(View.VISIBLE, page.ll_bottom.getVisibility());
        page.findViewById(R.id.itl_bottom_zan).performClick();
        // The copy keeps 103's like fields, so one like takes it to 6.
        waitFor(() -> article.getLongValue("like_count") == 6);
    }

    @Test
    public void topicOpenedWhileTheServerFailsShowsItsErrorPageAndRetries() {
        // Every request fails while the topic opens, so it shows the reload text; failing is
        // switched off before the tap.
        server.failAll(true);
        NewsDetailTopicActivity page = open(NewsDetailTopicActivity.class, R.string.NewsDetailTopicActivity, "117");
        waitFor(() -> findText(page.lv_loading, page.getString(R.string.xsb_view_loading_reload)) != null);
        server.failAll(false);
        findText(page.lv_loading, page.getString(R.string.xsb_view_loading_reload)).performClick();
        // After the retry, the first group's first page shows ten rows.
        waitFor(() -> rows(page).size() == 10);
    }

    private static View findText(View view, String text) {
        // Compares through toString and returns the matching view, or null when none matches.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void topicShowsItsGroupsSwitchesThemAndPages() {
        NewsDetailTopicActivity page = open(NewsDetailTopicActivity.class, R.string.NewsDetailTopicActivity, "117");
        waitFor(() -> rows(page).size() == 10);
        assertEquals("City opens new riverside park", rows(page).get(0).list_title);
        RecyclerView groups = page.findViewById(R.id.vpt_group);
        // The group strip shows two groups, the second being Around town, and the floating tab bar
        // has one tab for each.
        waitFor(() -> groups.getChildCount() == 2);
        assertEquals("Around town", ((TextView) groups.getChildAt(1)).getText().toString());
        assertEquals(2, page.vtl_title.getContentLayout().getChildCount());

        // Choosing the second group loads its 3 rows and sets choosePosition to 1.
        groups.getChildAt(1).performClick();
        waitFor(() -> rows(page).size() == 3);
        assertEquals("Night market returns to the square", rows(page).get(0).list_title);
        assertEquals(1, page.choosePosition);

        // The floating tabs switch back; scrolling to the end loads the group's next page.
        page.vtl_title.getContentLayout().getChildAt(0).performClick();
        waitFor(() -> rows(page).size() == 10);
        // Counting before the scroll shows that paging made exactly one more topic_group_list
        // call: 10 + 2 = 12 rows.
        int asked = server.requestCount("article/topic_group_list");
        page.xrv_newsDetail.scrollBy(0, 100000);
        waitFor(() -> rows(page).size() == 12);
        assertEquals(asked + 1, server.requestCount("article/topic_group_list"));
        assertEquals("Bridge repairs finish early", rows(page).get(11).list_title);
    }

    @Test
    public void videoArticleShowsItsVideoCard() {
        NewsDetailVideoActivity<?> page = open(NewsDetailVideoActivity.class, R.string.NewsDetailVideoActivity, "116");
        waitFor(() -> page.civ_videoImg != null);
        // The video card keeps the url and title as view tags.
        assertEquals(article("116").getString("video_url"), page.civ_videoImg.getTag(com.pribevan.xsb_news_common.R.id.videoUrl));
        assertEquals("Harbour festival on video", page.civ_videoImg.getTag(com.pribevan.xsb_news_common.R.id.videoTitle));
        List<String> shown = texts(page.xrv_newsDetail);
        assertTrue(shown.toString(), shown.contains("Harbour festival on video"));
        assertTrue(shown.toString(), shown.contains("City desk"));
        assertEquals(2, page.article.pageType);
    }

    @Test
    public void albumPlaysTheChosenEpisode() {
        NewsDetailVideoAlbumActivity page = open(NewsDetailVideoAlbumActivity.class, R.string.NewsDetailVideoAlbumActivity, "132");
        // The album strip shows two episodes.
        waitFor(() -> page.rcl_videoAlbum != null && page.rcl_videoAlbum.getChildCount() == 2);
        JSONArray episodes = article("132").getJSONArray("article_video_rels");
        // Opening the album plays episode 0, which raises its play_count to 1 on the server.
        waitFor(() -> episodes.getJSONObject(0).getIntValue("play_count") == 1);
        assertEquals("v1", page.getVideo_rel_id());
        assertEquals(episodes.getJSONObject(0).getString("video_url"), page.civ_videoImg.getTag(com.pribevan.xsb_news_common.R.id.videoUrl));

        // Tapping the second episode plays it, selects it, sets pos to 1 and points the share link
        // at ?videoid=v2.
        page.rcl_videoAlbum.getChildAt(1).performClick();
        waitFor(() -> episodes.getJSONObject(1).getIntValue("play_count") == 1);
        assertEquals("v2", page.getVideo_rel_id());
        assertEquals(1, page.albumAdapter.pos);
        assertTrue(page.rcl_videoAlbum.getChildAt(1).isSelected());
        assertTrue(page.shareBean.link, page.shareBean.link.endsWith("?videoid=v2"));
    }

    @Test
    public void linkArticleLoadsItsPage() {
        NewsDetailWebActivity page = open(NewsDetailWebActivity.class, R.string.NewsDetailWebActivity, "133");
        waitFor(() -> page.getBean() != null);
        // The link page loads the article's url in its web view and keeps the bottom bar.
        assertEquals(article("133").getString("url"), shadowOf(page.bwv_news_tab).getLastLoadedUrl());
        assertEquals(View.VISIBLE, page.ll_bottom.getVisibility());
        assertEquals(page.getString(R.string.news_detail_zan), ((TextView) page.itl_bottom_zan.getChildAt(1)).getText().toString());
        // The article may be shared.
        assertEquals(View.VISIBLE, page.titleView.getTv_right_one().getVisibility());
    }

    @Test
    public void localAccountShowsItselfAndItsArticles() {
        // The local account page is opened from the local_url the server gives, not from a route
        // resource.
        JSONObject account = server.data().getJSONArray("local_numbers").getJSONObject(0);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(account.getString("local_url")))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        NewsLocalNumberDetailActivity page = open(NewsLocalNumberDetailActivity.class, intent);
        // One article belongs to this account.
        waitFor(() -> page.mAdapter.getData() != null && page.mAdapter.getData().size() == 1);
        assertEquals("Council answers readers' questions", page.mAdapter.getData().get(0).list_title);
        // The header follows the server's account (its synopsis cut to 20 characters).
        waitFor(() -> texts(page.xrl_content).contains("News from North Dist…"));
        // The account's name also shows in the header.
        assertTrue(texts(page.xrl_content).contains("North District"));
    }

    @Test
    public void picturesPageThroughThePictures() {
        // Picture urls on the server, passed as HEADER: followed by the urls joined with @:@;
        // STRING_KEY names the picture to show first.
        String red = server.url("files/img/red.png"), green = server.url("files/img/green.png"), blue = server.url("files/img/blue.png");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("pribevan://news/pic_browse"))
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("STRING_ARRAY_KEY", "HEADER:" + red + "@:@" + green + "@:@" + blue)
                .putExtra("STRING_KEY", green);
        NewsPicBrowseActivity page = open(NewsPicBrowseActivity.class, intent);
        assertEquals(3, page.mvp_photo.getAdapter().getCount());
        // Green is the second picture: 2 of /3.
        assertEquals("2", page.rtv_curPage.getText().toString());
        assertEquals("/3", page.rtv_allPage.getText().toString());
        // The white page number and 保存 lie on a dark row, not on the light page.
        int row = ((ColorDrawable) page.findViewById(R.id.ll_photoBottom).getBackground()).getColor();
        // Luminance is taken with the alpha forced to full, so that only the colour counts.
        assertTrue(Color.alpha(row) >= 0x80 && Color.luminance(row | 0xFF000000) < 0.2f);
        page.mvp_photo.setCurrentItem(2);
        assertEquals("3", page.rtv_curPage.getText().toString());
        // Finishing sets the result, whose checkedListKey list holds blue, the picture showing
        // when the page closed.
        page.finish();
        Intent result = shadowOf(page).getResultIntent();
        assertTrue(result.getStringArrayListExtra(NewsPicBrowseActivity.checkedListKey).contains(blue));
    }
}
