/*
 * Holds one inflated row view for a list adapter with several row layouts, and caches lookups of
 * its child views by id. The constructor picks the layout by using the view type as an index into
 * the layout array, then tags the row with this holder so a recycled row can hand it back. Each
 * setter fetches a child through retrieveView, applies one change and returns this holder, so
 * calls can be chained. Every setter except setAlpha swallows any exception, so a bad id or a
 * wrong view type leaves the row unchanged.
 */
package com.ixrorel.appframe.base.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.util.Linkify;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixrorel.appframe.GlideApp;

public class MultiViewHolder {
    /**
     * Child views found so far, keyed by view id, so repeated lookups skip findViewById.
     */
    private final SparseArray<View> views;
    /**
     * Stays null when no layout was inflated; every child lookup then fails.
     */
    private View convertView;
    private final Context context;

    public MultiViewHolder(Context context, ViewGroup parent, int[] layoutIds,
                           int viewtype) {
        this.context = context;
        this.views = new SparseArray<View>();

        // A view type equal to or above the array length inflates nothing and leaves convertView
        // null, while a negative type throws ArrayIndexOutOfBoundsException here.
        if (viewtype < layoutIds.length) {
            // Passing the parent with attachToRoot false applies the parent's layout params
            // without adding the row to it, leaving the list to attach it.
            convertView = LayoutInflater.from(context).inflate(
                    layoutIds[viewtype], parent, false);
            // Storing the holder as the tag lets an adapter take it back from a recycled view
            // instead of building a new one.
            convertView.setTag(this);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        return (T) retrieveView(viewId);
    }

    public MultiViewHolder setText(int viewId, String value) {
        try {
            // The assignment performs the cast, so a ClassCastException for a non-TextView id, or
            // a NullPointerException for a missing view, is raised inside the try and ignored.
            TextView view = retrieveView(viewId);
            view.setText(value);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setVisibility(int viewId, int value) {
        try {
            View view = retrieveView(viewId);
            view.setVisibility(value);
        } catch (Exception e) {
        }
        return this;
    }
    public MultiViewHolder setImageResource(int viewId, int imageResId) {
        try {
            ImageView view = retrieveView(viewId);
            view.setImageResource(imageResId);
        } catch (Exception e) {
        }
        return this;
    }
    public MultiViewHolder setImageRsAsGif(int viewId, int imageResId) {
        try {
            ImageView view = retrieveView(viewId);
            // Glide decodes the resource as an animated GIF and loads it into the view
            // asynchronously, tied to this holder's context.
            GlideApp.with(context).asGif().load(imageResId).into(view);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setImageDrawable(int viewId, Drawable drawable) {
        try {
            ImageView view = retrieveView(viewId);
            view.setImageDrawable(drawable);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * @param defaultRes 图片加载错误的默认显示资源
     */
    public MultiViewHolder setImageUrl(int viewId, String imageUrl,
                                       int defaultRes) {
        try {
            ImageView view = retrieveView(viewId);
            // defaultRes appears only if loading fails; unlike the overload below, no placeholder
            // is set while the request runs.
            GlideApp.with(context).load(imageUrl).error(defaultRes).into(view);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setImageUrl(int viewId, String imageUrl,
                                       int holderDefaultRes, int errDefaultRes) {
        try {
            ImageView view = retrieveView(viewId);
            // holderDefaultRes shows while the request runs, and errDefaultRes replaces it if the
            // load fails.
            GlideApp.with(context).load(imageUrl).placeholder(holderDefaultRes).error(errDefaultRes).into(view);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setImageBitmap(int viewId, Bitmap bitmap) {
        try {
            ImageView view = retrieveView(viewId);
            view.setImageBitmap(bitmap);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setBackgroundColorRes(int viewId, int colorRes) {
        try {
            View view = retrieveView(viewId);
            // colorRes is a resource id that is resolved to a color value here, whereas
            // setBackgroundColor takes the color value itself.
            int color = context.getResources().getColor(colorRes);
            view.setBackgroundColor(color);
        } catch (Exception e) {
        }

        return this;
    }

    public MultiViewHolder setBackgroundColor(int viewId, int color) {
        try {
            View view = retrieveView(viewId);
            view.setBackgroundColor(color);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setBackgroundRes(int viewId, int drawableRes) {
        try {
            View view = retrieveView(viewId);
            view.setBackgroundResource(drawableRes);
        } catch (Exception e) {
        }
        return this;
    }

    public MultiViewHolder setClickLisenter(int viewId,View.OnClickListener listener){
        try {
            View view = retrieveView(viewId);
            view.setOnClickListener(listener);
        }catch (Exception e){

        }
        return this;
    }

    @SuppressLint("NewApi")
    public MultiViewHolder setAlpha(int viewId, float value) {
        // Honeycomb and later set the alpha property directly; there is no try here, so a missing
        // view throws to the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            retrieveView(viewId).setAlpha(value);
        } else {
            // Older releases fake a fixed alpha with an animation from value to value that takes
            // no time and, through setFillAfter, keeps its end state.
            AlphaAnimation alpha = new AlphaAnimation(value, value);
            alpha.setDuration(0);
            alpha.setFillAfter(true);
            retrieveView(viewId).startAnimation(alpha);
        }
        return this;
    }

    public  MultiViewHolder setVisible(int viewId, boolean visible) {
        try {
            // false maps to GONE, so the view also gives up its layout space; use setVisibility to
            // get INVISIBLE.
            retrieveView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        } catch (Exception e) {
        }
        return this;
    }

    /**
     * 使系统能够自动识别TextView中的链接
     */
    public MultiViewHolder linkify(int viewId) {
        try {
            TextView view = retrieveView(viewId);
            // Links are found only in the text already set, so call this after setText.
            Linkify.addLinks(view, Linkify.ALL);
        } catch (Exception e) {
        }
        return this;
    }

    public View getView() {
        return convertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T retrieveView(int viewId) {
        // A cached null counts as a miss, so an id that is not in the row is searched again on
        // every call.
        View view = views.get(viewId);
        if (view == null) {
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (T) view;
    }
}
