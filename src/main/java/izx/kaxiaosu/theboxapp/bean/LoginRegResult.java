/*
 * Holds a reply whose result is a single string, with an error object of code, stack and message
 * strings beside it.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;

public class LoginRegResult extends ParentBean implements Serializable{
    private String result;
    private errorDta error;

    @Override
    public String toString() {
        return "LoginRegResult{" +
                ", result='" + result + '\'' +
                '}';
    }

    public String getResult() {
        return result;
    }

    public errorDta getError() {
        return error;
    }

    /**
     * Error details read through getters only; getError returns null when no error object was
     * assigned.
     */
    public static class errorDta implements Serializable{
        private String code;
        private String stack;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public String getCode() {
            return code;
        }

        public String getStack() {
            return stack;
        }
    }
}
