/*
 * Base type for most response beans here; it carries the resptime and token strings that each
 * subclass inherits, read through getters only.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;

public class ParentBean implements Serializable{
    private String resptime;
    private String token;

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "ParentBean{" +
                "resptime='" + resptime + '\'' +
                "token='" + token + '\'' +
                '}';
    }

    public String getResptime() {
        return resptime;
    }
}
