/*
 * Shows the comment list of one video in a dialog and lets the user post a comment. onCreateView
 * wires the list adapter and send button and loads the first page. A successful post bumps the
 * shared DouhuaBean's review count, notifies the listener, clears the input and reloads the list.
 * setDouhuaBean must be called before the dialog is shown, since loading reads the bean's id right
 * away. Requests are asynchronous and report through CommentCallback subclasses, which toast a
 * server error on failure.
 */
package com.lanlavel.giftstime.view.dailog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.lanlavel.giftstime.R;
import com.lanlavel.giftstime.net.bean.giftvideo.CommentBean;
import com.lanlavel.giftstime.net.bean.giftvideo.DouhuaBean;
import com.lanlavel.giftstime.ui.home.MainActivity;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.MyHttpManagerMiddle;
import com.ixrorel.middleware.net.NetConstants;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;
import com.ixrorel.middleware.utils.net.NetParamtProvider;
import com.ixrorel.middleware.view.MyToast;

import java.lang.reflect.Type;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 类描述   :礼物视频的评论列表与发表评论
 */
public class DouhuaCommentDialog extends DialogFragment {

    public interface OnFreshCommentListener {
        void OnFreshComment();
    }

    private DouhuaBean mDouhuaBean;
    /**
     * Only forwarded as a string in the login-redirect result; loading always asks for page 0.
     */
    private int mCurrPageNum;
    private OnFreshCommentListener mOnFreshCommentListener;
    private ArrayAdapter<String> mAdapter;
    private EditText comment_edit;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.douhua_comment_dialog, container, false);
        // Plain one-line text rows, so each comment is flattened to a single string.
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1);
        ((ListView) view.findViewById(R.id.comment_list)).setAdapter(mAdapter);
        comment_edit = view.findViewById(R.id.comment_edit);
        view.findViewById(R.id.comment_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendComment(comment_edit.getText().toString());
            }
        });
        loadComments();
        return view;
    }

    private void loadComments() {
        RequestParams params = NetParamtProvider.getRequestParams(NetConstants.douhua_reviewlist);
        params.addBodyParameter("videoid", mDouhuaBean.getId());
        // Always the first 20 comments; later pages are never requested here.
        params.addBodyParameter("pageIndex", "0");
        params.addBodyParameter("pageSize", "20");
        MyHttpManagerMiddle.postHttpCode(params, "获取抖话评论列表接口：", new CommentCallback<List<CommentBean>>() {
            @Override
            public void onSuccess(String code, String msg, List<CommentBean> result) {
                // Any other code or a null list leaves the rows as they were. Otherwise the rows
                // are replaced, so nick A and content hi become the row A：hi.
                if (getString(R.string.success_code).equals(code) && result != null) {
                    mAdapter.clear();
                    for (CommentBean bean : result) {
                        mAdapter.add(bean.getNick() + "：" + bean.getContent());
                    }
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<List<CommentBean>>>() {
                }.getType();
            }
        });
    }

    /**
     * 未登录时带着页数和视频数据返回去登录，和点赞按钮一样
     */
    private void sendComment(String content) {
        // When not logged in, nothing is posted. Instead the host activity is closed with
        // RESULT_OK and an Intent whose extras ask the caller to log in, carrying the page number
        // as a string and the video as JSON.
        if (!LoginHelperUtil.isLogined()) {
            Intent intent = new Intent(getActivity(), MainActivity.class);
            intent.putExtra("data", "toLogin");
            intent.putExtra("pageNum", "" + mCurrPageNum);
            intent.putExtra("videoData", JsonUtil.serialize(mDouhuaBean));
            // setResult comes before finish so the result reaches the activity that started the
            // host.
            getActivity().setResult(Activity.RESULT_OK, intent);
            getActivity().finish();
            return;
        }
        RequestParams params = NetParamtProvider.getRequestParams(NetConstants.douhua_review);
        params.addBodyParameter("videoid", mDouhuaBean.getId());
        params.addBodyParameter("content", content);
        MyHttpManagerMiddle.postHttpCode(params, "抖话评论接口：", new CommentCallback<Object>() {
            @Override
            public void onSuccess(String code, String msg, Object result) {
                if (getString(R.string.success_code).equals(code)) {
                    // mDouhuaBean is the same object the caller passed in, so the caller sees the
                    // new count by the time the listener fires.
                    mDouhuaBean.setReviewct(mDouhuaBean.getReviewct() + 1);
                    if (mOnFreshCommentListener != null) {
                        mOnFreshCommentListener.OnFreshComment();
                    }
                    comment_edit.setText("");
                    // Refetches the first page so the list shows the server's current comments.
                    loadComments();
                } else {
                    // Shows the server's message for any code other than success.
                    MyToast.makeMyText(getActivity(), msg);
                }
            }

            @Override
            public Type getType() {
                return new TypeToken<ResponseMessage<Object>>() {
                }.getType();
            }
        });
    }

    /**
     * 两个请求共用的空回调，出错时提示服务器错误
     */
    private abstract class CommentCallback<T> implements MyHttpManagerMiddle.ResultProgressCallback<T> {
        /**
         * Subclasses add onSuccess and getType. Because this is an inner class, getActivity and
         * getString here act on this dialog and are read when the error arrives.
         */
        @Override
        public void onError(Throwable ex) {
            MyToast.makeMyText(getActivity(), getString(R.string.failture_server));
        }

        @Override
        public void onCancelled(String msg) {
        }

        @Override
        public void onWaiting() {
        }

        @Override
        public void onStarted() {
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
        }
    }

    /**
     * Stored by reference, so changes made here are visible to the caller.
     */
    public void setDouhuaBean(DouhuaBean douhuaBean) {
        this.mDouhuaBean = douhuaBean;
    }

    public void setCurrPageNum(int currPageNum) {
        this.mCurrPageNum = currPageNum;
    }

    public void setOnFreshCommentListener(OnFreshCommentListener listener) {
        this.mOnFreshCommentListener = listener;
    }
}
