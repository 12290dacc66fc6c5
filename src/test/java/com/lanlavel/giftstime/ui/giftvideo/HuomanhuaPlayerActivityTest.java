/*
 * Tests HuomanhuaPlayerActivity, a vertical video feed whose YViewPager pages are
 * HuomanhuaItemFragments filled from ApiServer. open builds the activity from an intent carrying
 * videoData, pageNum and userinfo, then waits until the first page's view exists. shown reads each
 * page's private mDouhuaBean to list video ids in pager order, and swipeTo moves the pager and
 * waits until paging has brought the adapter to an expected size. The tests cover paging, refresh,
 * refused pages, playback control, likes and comments checked against the server, and the result
 * intent handed back to the caller. tearDown unregisters the last activity from the default
 * EventBus so it stops receiving events posted by later tests.
 */
package com.lanlavel.giftstime.ui.giftvideo;

import static com.lanlavel.giftstime.ServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZMediaSystem;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;
import cn.youngkaaa.yviewpager.YViewPager;

import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.eventbus.BaseEvent;
import com.ixrorel.middleware.utils.login.LoginBean;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;
import com.lanlavel.giftstime.R;
import com.lanlavel.giftstime.ServerHelper;
import com.lanlavel.giftstime.net.bean.giftvideo.DouhuaBean;
import com.lanlavel.giftstime.ui.home.MainActivity;
import com.lanlavel.giftstime.view.dailog.DouhuaCommentDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class HuomanhuaPlayerActivityTest {
    /**
     * Minimal videoData: a video id, its URL and a goods id, without counts, so counts and product
     * texts come from the feed's own loading.
     */
    static final String V1 = "{\"videoid\":\"v1\",\"videourl\":\"http://uc.example/video/v1.mp4\",\"goodsid\":\"g1\"}";
    static final String V4 = "{\"videoid\":\"v4\",\"videourl\":\"http://uc.example/video/v4.mp4\",\"goodsid\":\"g3\"}";

    /**
     * These fields hold the most recently opened activity; open replaces all three.
     */
    ActivityController<HuomanhuaPlayerActivity> controller;
    HuomanhuaPlayerActivity activity;
    YViewPager pager;

    @Before
    public void setUp() throws Exception {
        ServerHelper.begin();
    }

    @After
    public void tearDown() {
        if (activity != null) {
            EventBus.getDefault().unregister(activity);
        }
    }

    /**
     * getDeclaredField searches only the runtime class, not its superclasses, so a missing or
     * inherited name throws NoSuchFieldException.
     */
    static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    Intent intent(String video, int pageNum, String userinfo) {
        return new Intent(RuntimeEnvironment.getApplication(), HuomanhuaPlayerActivity.class)
                .putExtra("videoData", video).putExtra("pageNum", pageNum).putExtra("userinfo", userinfo);
    }

    void open(Intent intent) throws Exception {
        // Unregisters the previous activity first, so a test that opens a second page leaves only
        // the new one subscribed.
        tearDown();
        controller = Robolectric.buildActivity(HuomanhuaPlayerActivity.class, intent).setup();
        activity = controller.get();
        pager = activity.findViewById(R.id.viewpager);
        // Waits for page 0's view as well as the adapter, because view() dereferences getView()
        // without a check.
        waitFor(() -> pager.getAdapter() != null && item(0).getView() != null);
    }

    HuomanhuaItemFragment item(int position) {
        // The casts expect a FragmentStatePagerAdapter whose items are HuomanhuaItemFragment; any
        // other adapter fails with ClassCastException.
        return (HuomanhuaItemFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(position);
    }

    <T extends View> T view(int position, int id) {
        return item(position).getView().findViewById(id);
    }

    List<String> shown() throws Exception {
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            ids.add(((DouhuaBean) field(item(i), "mDouhuaBean")).getId());
        }
        return ids;
    }

    /**
     * count is the adapter size expected after the load triggered by the move, not the position
     * moved to.
     */
    void swipeTo(int position, int count) throws Exception {
        pager.setCurrentItem(position);
        waitFor(() -> pager.getAdapter().getCount() == count);
    }

    @Test
    public void feedShowsTheGivenVideoFirstThenLoadsPagesAtTheEnd() throws Exception {
        // Worked case: starting at v1 on page 0 shows v1 and v2; moving to index 1 loads the next
        // page, giving 4 items; moving to index 3 gives 5; selecting index 4 must then raise
        // mPageNum to 2 while the list stays at five.
        open(intent(V1, 0, null));
        assertEquals(Arrays.asList("v1", "v2"), shown());
        swipeTo(1, 4);
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4"), shown());
        swipeTo(3, 5);
        pager.setCurrentItem(4);
        waitFor(() -> {
            try {
                return (int) field(activity, "mPageNum") == 2;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        assertEquals(Arrays.asList("v1", "v2", "v3", "v4", "v5"), shown());
    }

    @Test
    public void laterStartPageShowsItsOtherItemsAfterTheGivenVideo() throws Exception {
        // Page 1 opened at v4 puts the given video first and the rest of that page after it, here
        // v3, for a count of 2.
        open(intent(V4, 1, null));
        waitFor(() -> pager.getAdapter().getCount() == 2);
        assertEquals(Arrays.asList("v4", "v3"), shown());
    }

    @Test
    public void refreshReloadsFromTheFirstPageOrWarnsOffline() throws Exception {
        open(intent(V4, 1, null));
        SwipeRefreshLayout refresh = activity.findViewById(R.id.swiperefresh);
        // There is no public getter, so the listener is read from the private mListener; setting
        // refreshing to true and calling onRefresh stands in for the pull gesture.
        SwipeRefreshLayout.OnRefreshListener listener = (SwipeRefreshLayout.OnRefreshListener) field(refresh, "mListener");
        refresh.setRefreshing(true);
        listener.onRefresh();
        waitFor(() -> !refresh.isRefreshing());
        // A refresh restarts from the first page, showing v1 and v2; swiping to index 1 then loads
        // the next page, giving a count of 3 and an mPageNum of 1.
        assertEquals(Arrays.asList("v1", "v2"), shown());
        swipeTo(1, 3);
        assertEquals(1, field(activity, "mPageNum"));

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the refresh is expected to stop at once, which is why the next
        // asserts run without waitFor.
        shadowOf(manager).setActiveNetworkInfo(null);
        refresh.setRefreshing(true);
        listener.onRefresh();
        assertFalse(refresh.isRefreshing());
        assertEquals("网络不可用，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedPageToastsTheServersMessage() throws Exception {
        // pageNum -1 is refused by the server, so no page ever appears; the activity is built
        // directly instead of through open, which would time out waiting for page 0.
        controller = Robolectric.buildActivity(HuomanhuaPlayerActivity.class, intent(V1, -1, null)).setup();
        activity = controller.get();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("分页参数pageIndex无效", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eventsAndLeavingTheScreenPauseAndResumePlayback() throws Exception {
        open(intent(V1, 0, null));
        // the device's part: a media file, a surface, and the first frame rendered
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://uc.example/video/v1.mp4"), new ShadowMediaPlayer.MediaInfo(5000, 0));
        JZMediaManager.savedSurfaceTexture = null;
        // Giving the manager a surface and then idling its handler thread's looper lets the player
        // prepare on that thread.
        JZMediaManager.instance().onSurfaceTextureAvailable(new SurfaceTexture(0), 320, 200);
        shadowOf(JZMediaManager.instance().mMediaHandlerThread.getLooper()).idle();
        MediaPlayer media = ((JZMediaSystem) JZMediaManager.instance().jzMediaInterface).mediaPlayer;
        // The rendering-start info, delivered on the main looper, is what the player reacts to,
        // after which it is expected to be playing.
        shadowOf(media).invokeInfoListener(MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START, 0);
        shadowOf(Looper.getMainLooper()).idle();
        Jzvd player = JzvdMgr.getCurrentJzvd();
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, player.currentState);
        BaseEvent event = new BaseEvent();
        // Posting opertype 1002 is expected to pause and 1001 to resume; the asserts follow with
        // no idling, so delivery has to be synchronous.
        event.setOpertype(1002);
        EventBus.getDefault().post(event);
        assertEquals(Jzvd.CURRENT_STATE_PAUSE, player.currentState);
        event.setOpertype(1001);
        EventBus.getDefault().post(event);
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, player.currentState);

        // Leaving the screen is expected to pause playback, and coming back to resume it.
        controller.pause().stop();
        assertEquals(Jzvd.CURRENT_STATE_PAUSE, player.currentState);
        controller.restart();
        assertEquals(Jzvd.CURRENT_STATE_PLAYING, player.currentState);
        // The current Jzvd is static, so it is released here to keep it out of later tests.
        Jzvd.releaseAllVideos();
    }

    /** Checks the result the web app reads, and returns it. */
    Intent assertResult(String data, String pageNum, String videoid) {
        // Extras are read as strings, pageNum included, and videoData is parsed back into a
        // DouhuaBean to compare its id.
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(data, result.getStringExtra("data"));
        assertEquals(pageNum, result.getStringExtra("pageNum"));
        assertEquals(videoid, JsonUtil.deserialize(result.getStringExtra("videoData"), DouhuaBean.class).getId());
        return result;
    }

    @Test
    public void likeWithoutLoginAsksTheWebAppToLogIn() throws Exception {
        // an earlier page's login; this one comes without userinfo
        LoginHelperUtil.saveLoginData(JsonUtil.deserialize("{\"userid\":\"u1\",\"token\":\"t\"}", LoginBean.class));
        // Starting through HuomanhuaPlayerActivity.startActivity passes no userinfo, so despite
        // the stored login a like is expected to finish with "toLogin".
        MainActivity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        HuomanhuaPlayerActivity.startActivity(launcher, V1);
        open(shadowOf(launcher).getNextStartedActivity());
        view(0, R.id.love).performClick();
        assertResult("toLogin", "0", "v1");
    }

    @Test
    public void buyPromptShowsFourSecondsAfterPlayAndOpensTheGoods() throws Exception {
        open(intent(V1, 0, null));
        // The product texts arrive asynchronously from the server, so the test waits for the title
        // before checking the description and the hidden prompt.
        waitFor(() -> "永生花礼盒".equals(((TextView) view(0, R.id.product_title)).getText().toString()));
        assertEquals("进口玫瑰，可保存三年", ((TextView) view(0, R.id.product_indroduce)).getText().toString());
        assertEquals(View.GONE, view(0, R.id.buy_dialog).getVisibility());
        pager.setCurrentItem(1);
        // Advances the main looper's clock by four seconds, after which page 0 is expected to show
        // the buy prompt in place of its introduction.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals(View.VISIBLE, view(0, R.id.buy_dialog).getVisibility());
        assertEquals(View.GONE, view(0, R.id.indroduce).getVisibility());
        // v2 has no goods: no prompt
        assertEquals(View.GONE, view(1, R.id.buy_dialog).getVisibility());

        view(0, R.id.buy_dialog).performClick();
        // Clicking the prompt is expected to finish with "toGoodDetail" and the video's goods id,
        // g1.
        assertEquals("g1", assertResult("toGoodDetail", "0", "v1").getStringExtra("goodid"));
    }

    @Test
    public void likeAndUnlikeChangeTheCountNeverBelowZeroAndTheServer() throws Exception {
        // The stored login from a real server login is passed as userinfo, so likes go out as that
        // user.
        String user = ServerHelper.loginU1();
        open(intent("{\"videoid\":\"v2\",\"agreect\":0,\"myagree\":0}", 0, user));
        TextView count = view(0, R.id.love_tv);
        // The count changes on the click itself, before the server answers; waitFor then polls the
        // server until it records the like.
        view(0, R.id.love).performClick();
        assertEquals("1", count.getText().toString());
        waitFor(() -> ServerHelper.video("v2").get("myagree").getAsInt() == 1);
        view(0, R.id.love).performClick();
        assertEquals("0", count.getText().toString());
        waitFor(() -> ServerHelper.video("v2").get("myagree").getAsInt() == 0);
        // the answer comes after the page has closed
        view(0, R.id.love).performClick();
        // The page is destroyed while the like is in flight; after the server shows it, one more
        // second of looper idling lets any late callback run against the destroyed page inside
        // this test.
        controller.destroy();
        waitFor(() -> ServerHelper.video("v2").get("myagree").getAsInt() == 1);
        long end = System.currentTimeMillis() + 1000;
        waitFor(() -> System.currentTimeMillis() > end);

        // the web app's copy: liked, yet counted 0
        open(intent("{\"videoid\":\"v2\",\"agreect\":0,\"myagree\":1}", 0, user));
        // Worked case: liked with a count of 0, a click unlikes, and the count must stay at 0
        // instead of dropping to -1, with the page left open.
        view(0, R.id.love).performClick();
        assertEquals("0", ((TextView) view(0, R.id.love_tv)).getText().toString());
        assertFalse(activity.isFinishing());
    }

    /**
     * The click is followed by idling so the dialog is shown; the dialog is read from the
     * fragment's mCommentDialog.
     */
    DouhuaCommentDialog openComments(int position) {
        view(position, R.id.comment).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return item(position).mCommentDialog;
    }

    @Test
    public void commentsAreListedAndANewOneRaisesTheCount() throws Exception {
        String user = ServerHelper.loginU1();
        // before is read from the server, so the count checks hold whatever number of comments
        // ApiServer starts with.
        int before = ServerHelper.video("v1").get("reviewct").getAsInt();
        open(intent(ServerHelper.video("v1").toString(), 0, user));
        TextView count = view(0, R.id.comment);
        assertEquals("" + before, count.getText().toString());
        DouhuaCommentDialog dialog = openComments(0);
        ListView list = dialog.getView().findViewById(R.id.comment_list);
        // The list fills asynchronously, so the test waits until it holds all before comments.
        waitFor(() -> list.getAdapter().getCount() == before);

        ((EditText) dialog.getView().findViewById(R.id.comment_edit)).setText("包装也很用心");
        dialog.getView().findViewById(R.id.comment_send).performClick();
        waitFor(() -> count.getText().toString().equals("" + (before + 1)) && list.getAdapter().getCount() == before + 1);
        // The new comment is expected at the end of the list, shown as the user's nick, a colon
        // and the text.
        assertEquals("小礼：包装也很用心", list.getAdapter().getItem(before));
        assertEquals(before + 1, ServerHelper.video("v1").get("reviewct").getAsInt());

        // A second send is expected to be refused with the empty-content toast, leaving the count
        // unchanged.
        dialog.getView().findViewById(R.id.comment_send).performClick();
        waitFor(() -> "评论内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("" + (before + 1), count.getText().toString());
    }

    @Test
    public void commentWithoutLoginAsksTheWebAppToLogInWithItsPage() throws Exception {
        open(intent(V1, 0, null));
        // After the swipe the feed holds four items; item 2 (v3) came from server page 1, so the
        // login request must carry pageNum "1".
        swipeTo(1, 4);
        waitFor(() -> item(2).getView() != null);
        openComments(2).getView().findViewById(R.id.comment_send).performClick();
        assertResult("toLogin", "1", "v3");
    }

    @Test
    public void closeFinishesWithoutResult() throws Exception {
        open(intent(V1, 0, null));
        // Closing is expected to finish with no result intent at all.
        view(0, R.id.close_bt).performClick();
        assertTrue(activity.isFinishing());
        assertNull(shadowOf(activity).getResultIntent());
    }
}
