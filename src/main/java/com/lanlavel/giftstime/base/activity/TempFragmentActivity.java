/*
 * Abstract activity base that adds no behaviour of its own; its onCreate only forwards to the
 * middleware superclass.
 */
package com.lanlavel.giftstime.base.activity;

import android.os.Bundle;

import com.ixrorel.middleware.base.activity.BaseMiddleFragmentActivity;

/**
 * 类描述   :临时性基类
 */
public abstract class TempFragmentActivity extends BaseMiddleFragmentActivity{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
