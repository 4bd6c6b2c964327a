package com.dl7.player.utils;

import izx.kaxiaosu.theboxapp.network.api.ApiConstants;

/**
 * 播放器模块用到的接口地址
 */
public class StringUtils {
    /** 网络解析视频地址（按清晰度） */
    public static String getVideoUrl_Parsing_Clarity = ApiConstants.getVideoUrl_Parsing;
}
