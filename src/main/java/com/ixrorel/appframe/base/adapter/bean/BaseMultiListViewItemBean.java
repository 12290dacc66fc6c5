package com.ixrorel.appframe.base.adapter.bean;

/**
 * 类描述   :多类型列表项的基类
 */
public class BaseMultiListViewItemBean {
}
