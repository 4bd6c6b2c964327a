/*
 * Holds a response whose result is a list of channel entries, each a Code and Name pair;
 * GetTagsBean reuses GetChannelResult for its tag list.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class GetChannelBean extends ParentBean implements Serializable{
    private List<GetChannelResult> result;

    @Override
    public String toString() {
        return "GetChannelBean{" +
                "result=" + result +
                "}";
    }

    public List<GetChannelResult> getResult() {
        return result;
    }

    /**
     * A code/name pair with no setters, shared as the item type of both the channel and the tag
     * responses.
     */
    public static class GetChannelResult implements Serializable {
        private String Code;
        private String Name;

        @Override
        public String toString() {
            return "GetChannelResult{" +
                    "Code='" + Code + '\'' +
                    ", Name='" + Name + '\'' +
                    '}';
        }

        public String getCode() {
            return Code;
        }

        public String getName() {
            return Name;
        }
    }
}
