/*
 * Wraps the result as a plain list of strings, with no item class, alongside the inherited
 * resptime and token.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;
import java.util.List;

public class HotWordsBean extends ParentBean implements Serializable{
    private List<String> result;

    @Override
    public String toString() {
        return "HotWordsBean{" +
                "result=" + result +
                "}";
    }

    public List<String> getResult() {
        return result;
    }
}
