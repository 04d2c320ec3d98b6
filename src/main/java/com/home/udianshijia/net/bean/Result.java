/*
 * The response envelope that Gson fills: DataResult reads code to decide success, and screens read
 * data.
 */
package com.home.udianshijia.net.bean;

/**
 * The API's answer: code 200 is success, msg tells why when it is not.
 */
public class Result<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
