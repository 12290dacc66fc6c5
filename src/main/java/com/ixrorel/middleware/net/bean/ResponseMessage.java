/*
 * Has only getters, so its fields are filled by reflection-based parsing and stay null otherwise.
 */
package com.ixrorel.middleware.net.bean;

/**
 * 类描述   :服务器返回的统一格式
 */
public class ResponseMessage<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
