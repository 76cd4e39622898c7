/*
 * Lets each ad platform report its current version and a message.
 */
package com.jh.utils;

import app.util.IProvider;

/**
 * 为了管理各个平台的版本，增加查询接口
 */
public interface PlatformVersionInfo extends IProvider{
    /**
     * 获取每个平台当前平台的版本
     */
    String getPlatformVersion();
    String getPlatformMessage();
}
