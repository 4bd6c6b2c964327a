/*
 * Creates one Module per instance at construction and returns that same Module from every
 * getParseModule call.
 */
package com.dl7.player.utils;

import android.content.Context;

import cn.tordarel.siteparser.Module;

public class SiteparserUtils {
    private Module parseModule;

    private Context mContext;

    public SiteparserUtils(Context context) {
        this.mContext = context;
        parseModule = new Module();
    }

    public Module getParseModule() {
        return parseModule;
    }
}
