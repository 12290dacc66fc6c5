/*
 * Shows one short video page: the player, the poster's avatar, like and comment counters, a
 * caption and a panel for the linked goods. The host must set the bean, index and page number
 * before the base fragment calls its hooks, because init and operationUI read them. init sets up
 * the player and starts playback on its own only for index 0. operationUI fetches the product
 * details that fill the panel. Liking updates the bean and counter locally, then posts the new
 * state. Tapping the buy panel, or liking while logged out, finishes the activity with RESULT_OK
 * and an intent carrying an action tag, the page number and the bean as JSON.
 */
package com.lanlavel.giftstime.ui.giftvideo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZUserAction;
import cn.jzvd.Jzvd;
import cn.jzvd.JzvdMgr;

import com.google.gson.reflect.TypeToken;
import com.lanlavel.giftstime.R;
import com.lanlavel.giftstime.base.fragment.TempSupportFragment;
import com.lanlavel.giftstime.net.bean.giftvideo.DouhuaBean;
import com.lanlavel.giftstime.net.bean.giftvideo.ProductDetailBean;
import com.lanlavel.giftstime.ui.home.MainActivity;
import com.lanlavel.giftstime.view.dailog.DouhuaCommentDialog;
import com.lanlavel.giftstime.view.videoplayer.ManhuaJzvdStd;
import com.ixrorel.appframe.GlideApp;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.MyHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;
import com.ixrorel.middleware.utils.net.NetParamtProvider;
import com.ixrorel.middleware.view.MyImageView.CircleImageView;
import com.ixrorel.middleware.view.MyToast;
import com.ixrorel.middleware.view.shinebutton.ShineButton;

import java.lang.reflect.Type;

import org.xutils.http.RequestParams;

public class HuomanhuaItemFragment extends TempSupportFragment implements View.OnClickListener {
    /**
     * Guards the auto-start in initUi(). Nothing in this class resets it to false, so a page
     * auto-starts at most once per fragment instance.
     */
    private boolean isPlayed = false;
    private RelativeLayout buy_dialog;
    private TextView comment;
    private TextView love_tv;
    private ShineButton love;
    private ManhuaJzvdStd jz_video;
    private CircleImageView singer_head;
    private DouhuaBean mDouhuaBean;
    private TextView indroduce;
    /**
     * Position of this page. Only index 0 starts playing on its own in initUi().
     */
    private int mIndex;
    private ImageView close_bt;
    private ProductDetailBean mProductDetailBean;
    private TextView product_indroduce;
    private TextView product_title;
    private ImageView product_thumb;
    public DouhuaCommentDialog mCommentDialog;
    /**
     * Sent back to MainActivity as a string extra and passed to the comment dialog.
     */
    private int mPageNum;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that built
     * the fragment. showBuyDialog uses it for the delayed panel.
     */
    Handler mHandler = new Handler();

    @Override
    protected void init() {
        initUi();
    }

    @Override
    protected View onGetLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.huomanhua_item_layout, container, false);
    }

    @Override
    protected void findViews(View view) {
        jz_video = view.findViewById(R.id.jz_video);
        singer_head = view.findViewById(R.id.singer_head);
        comment = view.findViewById(R.id.comment);
        love = view.findViewById(R.id.love);
        love_tv = view.findViewById(R.id.love_tv);
        indroduce = view.findViewById(R.id.indroduce);
        close_bt = view.findViewById(R.id.close_bt);
        buy_dialog = view.findViewById(R.id.buy_dialog);
        product_title = view.findViewById(R.id.product_title);
        product_indroduce = view.findViewById(R.id.product_indroduce);
        product_thumb = view.findViewById(R.id.product_thumb);
    }

    @Override
    protected void setListeners() {
        // Set through a static method on the player class, so it is not tied to this page's player
        // instance. The handler ignores every event.
        ManhuaJzvdStd.setJzUserAction(new JZUserAction() {
            @Override
            public void onEvent(int type, final Object url, int screen, final Object... objects) {
            }
        });

        comment.setOnClickListener(this);
        buy_dialog.setOnClickListener(this);
        close_bt.setOnClickListener(this);
        love.setOnCheckStateChangeListener(new ShineButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View view, boolean checked) {
                // Logged-in users get an immediate local update followed by the server call.
                // Others are sent back to the caller.
                if (LoginHelperUtil.isLogined()) {
                    int likeState = 0;
                    if (checked) {
                        likeState = 1;
                        mDouhuaBean.setAgreect(mDouhuaBean.getAgreect() + 1);
                    } else {
                        likeState = 0;
                        // The decrement is guarded so the count cannot go negative: unchecking at
                        // 5 gives 4, and at 0 it stays 0.
                        if (mDouhuaBean.getAgreect() > 0) {
                            mDouhuaBean.setAgreect(mDouhuaBean.getAgreect() - 1);
                        }
                    }
                    mDouhuaBean.setAgreestate(likeState);
                    // The counter shows the local value right away and is not changed again when
                    // the server answers.
                    love_tv.setText("" + mDouhuaBean.getAgreect());
                    like(mDouhuaBean.getId(), likeState);
                } else {
                    //返回去刷新数据
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    // The result asks the caller to handle login. It carries the page number and
                    // the current bean as JSON, including any like count changed on this page.
                    intent.putExtra("data", "toLogin");
                    intent.putExtra("pageNum", "" + mPageNum);
                    intent.putExtra("videoData", JsonUtil.serialize(mDouhuaBean));
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
            }
        });
    }

    @Override
    protected void operationUI() {
        jz_video.setAllControlsVisiblity(View.GONE, View.GONE);
        // A null bean or an empty caption hides the caption view.
        if (mDouhuaBean != null && !TextUtils.isEmpty(mDouhuaBean.getWordtxt())) {
            indroduce.setVisibility(View.VISIBLE);
            indroduce.setText(mDouhuaBean.getWordtxt());
        } else {
            indroduce.setVisibility(View.GONE);
        }
        if (mDouhuaBean != null) {
            // The product request goes out whenever a bean is present, even if its goodsid is
            // empty.
            loadProductData(mDouhuaBean.getGoodsid());
            jz_video.setBgUrl(mDouhuaBean.getThumb());
        }

    }

    @Override
    protected void findExtras(Bundle savedInstanceState) {

    }

    @Override
    protected void clearMemory() {
        releaseVideo();
    }

    /**
     * Must be called before the base fragment runs init and operationUI. If it is left null, both
     * skip all bean-dependent setup.
     */
    public void setDouhuaBean(DouhuaBean douhuaBean) {
        this.mDouhuaBean = douhuaBean;
    }

    public void setIndex(int index) {
        this.mIndex = index;
    }


    /**
     * 更新UI
     *
     */
    private void initUi() {
        if (mDouhuaBean != null) {
            // The player is set up in normal window mode even when the URL is empty. Only starting
            // playback requires a non-empty URL.
            jz_video.setUp(mDouhuaBean.getVideourl(), "", Jzvd.SCREEN_WINDOW_NORMAL);
            if (!TextUtils.isEmpty(mDouhuaBean.getVideourl()) && mIndex == 0 && !isPlayed) {
                play();
            }
            if(mDouhuaBean.getUserinfo()!=null){
                // Falls back to the default head image when loading fails.
                GlideApp.with(getActivity()).load(mDouhuaBean.getUserinfo().getPhoto()).error(R.mipmap.middle_default_head_image).into(singer_head);
            }
            comment.setText("" + mDouhuaBean.getReviewct());
            love_tv.setText("" + mDouhuaBean.getAgreect());
            // Any value other than 1 shows the button unchecked.
            if (mDouhuaBean.getAgreestate() == 1) {
                love.setChecked(true);
            } else {
                love.setChecked(false);
            }
        }
    }

    /**
     * Requires a non-null mDouhuaBean. isPlayed is set first so that a later initUi() will not
     * start playback again.
     */
    public void play() {
        isPlayed = true;
        jz_video.startVideo();
        // Pages without linked goods never schedule the buy panel.
        if (!TextUtils.isEmpty(mDouhuaBean.getGoodsid())) {
            showBuyDialog();
        }
    }

    /**
     * 释放视频
     */
    private void releaseVideo() {
        // Checks that the media manager's current URL belongs to this player before touching the
        // global player state. Clearing one page therefore leaves another page's video alone.
        if (jz_video != null && jz_video.jzDataSource.containsTheUrl(JZMediaManager.getCurrentUrl())) {
            Jzvd currentJzvd = JzvdMgr.getCurrentJzvd();
            // A player in full-screen mode is left running. Otherwise every video is released, not
            // just this page's.
            if (currentJzvd != null && currentJzvd.currentScreen != Jzvd.SCREEN_WINDOW_FULLSCREEN) {
                Jzvd.releaseAllVideos();
            }
        }
    }

    private void like(String id, int status) {
        // status is 1 to like and 0 to unlike. It is sent as a form body parameter together with
        // the video id.
        RequestParams params = NetParamtProvider.getRequestParams("https://uc.giftapp.example/api/sfacecp/minivideo/agree");
        params.addBodyParameter("status", "" + status);
        params.addBodyParameter("videoid", id);
        MyHttpManagerMiddle.postHttpCode(params, "抖画点赞接口：", new MyHttpManagerMiddle.ResultProgressCallback<Integer>() {
            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public void onError(Throwable ex) {
                // The answer may come after the user has left the page.
                if (!isAdded()) {
                    return;
                }
                MyToast.makeMyText(getActivity(), getString(R.string.failture_server));
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onSuccess(String code, String msg, Integer result) {
                if (!isAdded()) {
                    return;
                }
                // A success code is silent because the UI was already updated. Any other code
                // shows the server's message.
                if (!getResources().getString(R.string.success_code).equals(code)) {
                    MyToast.makeMyText(getActivity(), msg);
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<Integer>>() {
                }.getType();
            }

        });
    }

    /**
     * One dialog instance is reused. The refresh listener rereads the comment count from
     * mDouhuaBean, the same object handed to the dialog.
     */
    private void showCommentDialog() {
        if (mCommentDialog == null) {
            mCommentDialog = new DouhuaCommentDialog();
        }
        mCommentDialog.setDouhuaBean(mDouhuaBean);
        mCommentDialog.setCurrPageNum(mPageNum);
        // The listener is replaced on each open, so only the latest one updates the counter.
        mCommentDialog.setOnFreshCommentListener(new DouhuaCommentDialog.OnFreshCommentListener() {
            @Override
            public void OnFreshComment() {
                comment.setText("" + mDouhuaBean.getReviewct());
            }
        });
        try {
            // If the dialog is still attached, a remove transaction is committed before show adds
            // it again, and the two run in that order.
            if (!mCommentDialog.isAdded()) {
                mCommentDialog.show(getChildFragmentManager(), "DouhuaCommentDialog");
            } else {
                getChildFragmentManager().beginTransaction().remove(mCommentDialog).commit();
                mCommentDialog.show(getChildFragmentManager(), "DouhuaCommentDialog");
            }
        } catch (Exception e) {
            // show throws if it is called after the host has saved its state. The error is logged
            // and the dialog is not shown.
            Log.e("", "在onSavedInstanceState调用后调用show导致错误");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.buy_dialog:
                //进入商品视频
                //返回去刷新数据
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // The tag "toGoodDetail", the goods id, the page number and the bean as JSON are
                // returned with RESULT_OK for the caller to act on.
                intent.putExtra("data", "toGoodDetail");
                intent.putExtra("goodid", mDouhuaBean.getGoodsid());
                intent.putExtra("pageNum", "" + mPageNum);
                intent.putExtra("videoData", JsonUtil.serialize(mDouhuaBean));
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
                break;
            case R.id.close_bt:
                // Closing sets no result in this branch.
                getActivity().finish();
                break;
            case R.id.comment:
                showCommentDialog();
                break;
        }
    }

    /***
     * 获取商品指定id的数据
     */
    private void loadProductData(String id) {
        RequestParams params = NetParamtProvider.getRequestParams("https://uc.giftapp.example/api/smarket/goods/goodsdetail");
        // The goods id goes in the query string even though the request is posted.
        params.addQueryStringParameter("goodsid", id);
        MyHttpManagerMiddle.postHttpCode(params, "获取商品详情接口：", new MyHttpManagerMiddle.ResultProgressCallback<ProductDetailBean>() {
            @Override
            public void onCancelled(String cex) {
            }

            @Override
            public void onError(Throwable ex) {
                // The wait dialog is dismissed on error and on success alike. On error the panel
                // keeps its layout defaults.
                dismissWaitDialog();
            }

            @Override
            public void onStarted() {
            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
            }

            @Override
            public void onWaiting() {
            }

            @Override
            public void onSuccess(String code, String msg, ProductDetailBean productDetailBean) {
                dismissWaitDialog();
                // The panel is filled only for a success code and a non-null body. Otherwise it
                // keeps its previous contents.
                if (getResources().getString(R.string.success_code).equals(code)) {
                    if (productDetailBean != null) {
                        mProductDetailBean = productDetailBean;
                        product_title.setText(productDetailBean.getName());
                        product_indroduce.setText(productDetailBean.getIntroduction());
                        // No error image is set here, unlike the avatar load.
                        GlideApp.with(getActivity()).load(productDetailBean.getShowpic()).into(product_thumb);
                    }
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<ProductDetailBean>>() {
                }.getType();
            }

        });
    }

    private void showBuyDialog() {
        // Each call posts a new reveal after 4 * 1000 = 4000 ms. Repeated posts only set the same
        // visibility again.
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The caption is hidden at the same moment the buy panel appears.
                indroduce.setVisibility(View.GONE);
                buy_dialog.setVisibility(View.VISIBLE);
            }
        }, 4 * 1000);
    }

    public void setPageNum(int mPageNum) {
        this.mPageNum = mPageNum;
    }
}
