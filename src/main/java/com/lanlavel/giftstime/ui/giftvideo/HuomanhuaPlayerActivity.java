/*
 * Plays a vertically paged feed of videos. A video passed in as JSON is shown first, and more
 * items are fetched two per page from a list endpoint and appended as HuomanhuaItemFragment pages.
 * operationUI relies on init having created mFragments and on findExtras having set mDouhuaBean
 * and the page counters; it then seeds position 0 and calls loadData. A successful first-page
 * response rebuilds the adapter, while later pages are appended to the shared mFragments list and
 * the adapter is notified. Selecting the last page calls loadMore, which bumps mPageNum and calls
 * loadData again; pull-to-refresh resets paging to 0, and EventBus events pause or resume the
 * player.
 */
package com.lanlavel.giftstime.ui.giftvideo;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.WindowManager;

import cn.jzvd.JzvdStd;
import cn.youngkaaa.yviewpager.YFragmentStatePagerAdapter;
import cn.youngkaaa.yviewpager.YViewPager;

import com.google.gson.reflect.TypeToken;
import com.lanlavel.giftstime.R;
import com.lanlavel.giftstime.base.activity.TempFragmentActivity;
import com.lanlavel.giftstime.eventbus.EventBean;
import com.lanlavel.giftstime.net.bean.giftvideo.DouhuaBean;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.StatusBarUtil;
import com.ixrorel.middleware.eventbus.BaseEvent;
import com.ixrorel.middleware.net.MyHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.login.LoginBean;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;
import com.ixrorel.middleware.utils.net.NetParamtProvider;
import com.ixrorel.middleware.view.MyToast;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.fragment_douhua)
public class HuomanhuaPlayerActivity extends TempFragmentActivity {


    @ViewInject(R.id.swiperefresh)
    private SwipeRefreshLayout swiperefresh;
    @ViewInject(R.id.viewpager)
    private YViewPager viewpager;

    /**
     * Each request asks for two items, so after the item matching mDouhuaBean is skipped a page
     * can add zero, one or two fragments.
     */
    private final int PAGESIZE = 2;
    /**
     * Lowest page number for this session; decrements of mPageNum stop here. It is read from the
     * intent and set back to 0 by a refresh.
     */
    private int START_PAGE_NUM = 0;

    /**
     * Page of the latest request; loadMore raises it before the request, and onError or an empty
     * result lowers it again.
     */
    private int mPageNum = START_PAGE_NUM; //分页

    /**
     * Only videoData is passed, so findExtras falls back to START_PAGE_NUM for pageNum and,
     * finding no userinfo, deletes the stored login data.
     */
    public static void startActivity(Context context, String str) {
        Intent intent = new Intent(context, HuomanhuaPlayerActivity.class);
        intent.putExtra("videoData", str);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        // Must run before operationUI, which adds the first fragment to this list.
        mFragments = new ArrayList<>();

    }

    @Override
    protected void setLayoutView() {

        //修改状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && !StatusBarUtil.FlymeSetStatusBarLightMode(getWindow(), false)) {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.transparent), 0);
            StatusBarUtil.StatusBarLightMode(this, StatusBarUtil.StatusBarLightMode(this));
        } else {
            StatusBarUtil.setColor(this, getResources().getColor(R.color.theme_color), 0);
        }

        // Keeps the display awake while videos play.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void setListeners() {

        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Both counters go back to 0, even when the activity was opened at a later page,
                // so onSuccess takes the first-page branch and rebuilds the list.
                if (checkNetwork()) {
                    START_PAGE_NUM = 0;
                    mPageNum = START_PAGE_NUM;
                    loadData();
                } else {
                    swiperefresh.setRefreshing(false);
                    MyToast.makeMyText(HuomanhuaPlayerActivity.this, getString(R.string.netstate_warn));
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        // Paired with the unregister in clearMemory.
        EventBus.getDefault().register(this);

        // The passed-in video gets index 0 before any network data arrives; the first-page
        // response later skips its id so it is not shown twice.
        HuomanhuaItemFragment itemFragment = new HuomanhuaItemFragment();
        itemFragment.setDouhuaBean(mDouhuaBean);
        itemFragment.setIndex(mFragments.size());
        mFragments.add(itemFragment);
        loadData();
    }

    private DouhuaBean mDouhuaBean;

    @Override
    protected void findExtras() {
        String data = getIntent().getStringExtra("videoData");
        if (!TextUtils.isEmpty(data)) {
            mDouhuaBean = JsonUtil.deserialize(data, DouhuaBean.class);
        }
        // With no pageNum extra, the current value (0) is kept.
        START_PAGE_NUM = getIntent().getIntExtra("pageNum", START_PAGE_NUM);
        mPageNum = START_PAGE_NUM;
        Log.i("页数", "当前处于第几页：" + mPageNum);

        //处理用户登录信息
        String userStr = getIntent().getStringExtra("userinfo");
        Log.i("原生页面", "接收到的用户数据");
        // A non-empty userinfo replaces the stored login; an empty or missing one deletes it.
        if (!TextUtils.isEmpty(userStr)) {
            LoginHelperUtil.saveLoginData(JsonUtil.deserialize(userStr, LoginBean.class));
        } else {
            LoginHelperUtil.deleteLoginData();
        }
    }

    @Override
    protected void clearMemory() {
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses playback whenever the activity leaves the foreground.
        JzvdStd.goOnPlayOnPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Resumes only when coming back from a stopped state.
        JzvdStd.goOnPlayOnResume();
    }


    private void loadData() {
        RequestParams params = NetParamtProvider.getRequestParams("https://uc.minivideo.example/api/sfacecp/minivideo/showlist");
        params.addBodyParameter("menucode", "210101");
        // Sends mPageNum as set by the caller: 0 after a refresh, or one higher after loadMore.
        params.addBodyParameter("pageIndex", "" + mPageNum);
        params.addBodyParameter("pageSize", "" + PAGESIZE);
        MyHttpManagerMiddle.postHttpCode(params, "获取礼物测试视频列表接口：", new MyHttpManagerMiddle.ResultProgressCallback<List<DouhuaBean>>() {

            @Override
            public void onWaiting() {
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public void onError(Throwable ex) {
                swiperefresh.setRefreshing(false);
                // As for an empty page: the next swipe to the last item asks for the failed page again.
                if (mPageNum > START_PAGE_NUM) {
                    mPageNum--;
                }
                MyToast.makeMyText(HuomanhuaPlayerActivity.this, getResources().getString(R.string.failture_server));
            }

            @Override
            public Type getType() {
                // Tells the HTTP helper how to parse the response: a ResponseMessage wrapper
                // around a list of DouhuaBean.
                return new TypeToken<ResponseMessage<List<DouhuaBean>>>() {
                }.getType();
            }

            @Override
            public void onSuccess(String msg_code, String msg_info, List<DouhuaBean> listbean) {

                // Any code other than the success string shows the server's msg_info instead.
                if (getResources().getString(R.string.success_code).equals(msg_code)) {
                    if (listbean != null && listbean.size() != 0) {
                        if (mPageNum == START_PAGE_NUM) {

                            // On the first load the adapter is still null, so the seeded fragment
                            // stays at position 0; on a later first-page load, which is a refresh,
                            // all old fragments are dropped.
                            if (mFragments != null && viewpager.getAdapter() != null) {
                                FragmentTransaction mCurTransaction = getSupportFragmentManager().beginTransaction();
                                for (int i = 0; i < mFragments.size(); i++) {
                                    mCurTransaction.remove(mFragments.get(i));
                                }
                                mFragments.clear();
                                //把原先的fragment全部移除了，只留新的
                                viewpager.getAdapter().notifyDataSetChanged();
                            }

                            for (int i = 0; i < listbean.size(); i++) {
                                // Unless a refresh is running, the item whose id matches
                                // mDouhuaBean is not added again, as it is already shown at
                                // position 0. For example, ids [A, B, C] with mDouhuaBean B add A
                                // and C. A refresh adds every item. mDouhuaBean must be set here,
                                // because its id is read before the refresh check.
                                if (!mDouhuaBean.getId().equals(listbean.get(i).getId()) || swiperefresh.isRefreshing()) {
                                    HuomanhuaItemFragment itemFragment = new HuomanhuaItemFragment();
                                    itemFragment.setDouhuaBean(listbean.get(i));
                                    itemFragment.setIndex(mFragments.size());
                                    itemFragment.setPageNum(mPageNum);
                                    mFragments.add(itemFragment);
                                }
                            }
                            // A new adapter is set each time so the pager rebuilds from the new
                            // list.
                            FragmentAdapter myViewPagerAdapter = new FragmentAdapter(getSupportFragmentManager());
                            viewpager.setAdapter(myViewPagerAdapter);
                            // A refresh comes here again; the listener is kept only once.
                            viewpager.removeOnPageChangeListener(mPageListener);
                            viewpager.addOnPageChangeListener(mPageListener);
                            // Size 1 means every returned item matched mDouhuaBean, e.g. a list
                            // holding only its id, so the next page is asked for at once to give
                            // the pager a second item.
                            if (mFragments.size() == 1){
                                //确保首次进来都会调取loadMore接口
                                loadMore();
                            }


                        } else {
                            for (int i = 0; i < listbean.size(); i++) {

                                // On later pages the matching id is skipped even during a refresh.
                                if (mDouhuaBean.getId().equals(listbean.get(i).getId())) {
                                    continue;
                                }
                                HuomanhuaItemFragment itemFragment = new HuomanhuaItemFragment();
                                itemFragment.setDouhuaBean(listbean.get(i));
                                itemFragment.setIndex(mFragments.size());
                                itemFragment.setPageNum(mPageNum);
                                mFragments.add(itemFragment);
                            }
                            // The adapter reads mFragments directly, so it must be told that items
                            // were appended.
                            viewpager.getAdapter().notifyDataSetChanged();
                        }

                    } else {
                        // Example: if page 3 comes back empty, mPageNum returns to 2, and the next
                        // time the last item is selected page 3 is asked for again.
                        if (mPageNum > START_PAGE_NUM) {
                            mPageNum--;
                        } else if (mPageNum == START_PAGE_NUM) {

                        }
                    }
                } else {
                    MyToast.makeMyText(HuomanhuaPlayerActivity.this, msg_info);
                }
                // Runs on every success path, including a non-success code, so the spinner always
                // stops.
                swiperefresh.setRefreshing(false);

            }
        });

    }

    /**
     * Backing list shared by the adapter and the page listener; each fragment's index equals its
     * pager position.
     */
    private List<Fragment> mFragments;

    /**
     * getItem and getCount read the live list, so each change to mFragments needs a
     * notifyDataSetChanged or a new adapter.
     */
    class FragmentAdapter extends YFragmentStatePagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onUserEvent(BaseEvent event) {
        if (event != null) {
            switch (event.getOpertype()) {

                case EventBean.RESTART_MAINACTIVITY_EVENT:
                    // Resumes only when the stored position still lies inside the list, which a
                    // refresh can shrink.
                    if (mIndexPage < mFragments.size()) {
                        JzvdStd.goOnPlayOnResume();
                    }

                    break;
                case EventBean.PAUSE_DOUHUA_EVENT:
                    JzvdStd.goOnPlayOnPause();

                    break;
            }
        }
    }

    /**
     * Position last reported by onPageSelected; 0 until a page is selected.
     */
    private int mIndexPage = 0;

    /**
     * The page counter is raised before the request; onError and an empty result undo it.
     */
    private void loadMore() {
        mPageNum++;
        loadData();
    }

    private YViewPager.OnPageChangeListener mPageListener = new YViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            mIndexPage = position;
            // Starts playback of the fragment at the selected position.
            if (position < mFragments.size()) {
                HuomanhuaItemFragment tempfragment = (HuomanhuaItemFragment) mFragments.get(position);
                tempfragment.play();
            }
            // Reaching the last page prefetches the next one; with 5 fragments, selecting position
            // 4 calls loadMore.
            if (position == mFragments.size() - 1) {
                loadMore();// 每次滑到最后一个页面的时候，就要请求更多礼物的视频
            }

            // Pull-to-refresh is enabled only on the first item, so the gesture is available there
            // alone.
            if (mIndexPage == 0) {
                swiperefresh.setEnabled(true);
            } else {
                swiperefresh.setEnabled(false);
            }

        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };
}
