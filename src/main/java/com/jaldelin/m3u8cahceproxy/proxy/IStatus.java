/*
 * Defines a contract reporting an integer request status with its text description.
 */
package com.jaldelin.m3u8cahceproxy.proxy;

/**
 * 状态记录自己
 */
public interface IStatus {

    int getRequestStatus();

    /**
     * 请求说明
     */
    String getDescription();

}
