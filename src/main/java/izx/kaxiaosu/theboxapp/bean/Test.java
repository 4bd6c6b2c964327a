/*
 * Holds a response with resptime and a list of TestRt entries, each a nickname and avatar string
 * pair. It does not extend ParentBean, so it declares its own resptime and has no token.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class Test implements Serializable{
    private String resptime;

    private List<TestRt> result;


    @Override
    public String toString() {
        return "Test{" +
                "resptime='" + resptime + '\'' +
                ", result=" + result +
                '}';
    }

    public String getResptime() {
        return resptime;
    }

    public List<TestRt> getResult() {
        return result;
    }

    /**
     * A pair with no setters; both values are returned as stored.
     */
    public static class TestRt implements Serializable{
        private String NickName;
        private String Avatar;

        @Override
        public String toString() {
            return "TestRt{" +
                    "NickName='" + NickName + '\'' +
                    ", Avatar='" + Avatar + '\'' +
                    '}';
        }

        public String getNickName() {
            return NickName;
        }

        public String getAvatar() {
            return Avatar;
        }
    }

}
