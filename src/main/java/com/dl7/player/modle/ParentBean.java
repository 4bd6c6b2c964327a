/*
 * Base response model holding a token and a response time as strings, both with getters only.
 * Subclasses such as GetSeriesInfoBean inherit them.
 */
package com.dl7.player.modle;

import java.io.Serializable;

public class ParentBean implements Serializable {
    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        // Prints resptime only and leaves out token.
        return "ParentBean{" +
                "resptime='" + resptime + '\'' +
                '}';
    }

    public String getResptime() {
        return resptime;
    }

    private String token;
    private String resptime;
}
