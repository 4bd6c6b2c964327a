/*
 * Data object that Gson fills from the JSON of the startup config and version-check replies; the
 * payload sits in result, and its fields are read only through getters.
 */
package izx.kaxiaosu.theboxapp.bean;

import java.io.Serializable;

/**
 * 启动时的配置（get_Config_IndexUrl）与版本检查（version_Check）的返回数据
 */
public class IndexUrlBean extends ParentBean implements Serializable {
    /**
     * Gson matches fields by name, so renaming a field stops the matching JSON key from being
     * read.
     */
    private IndexUrlResult result;

    @Override
    public String toString() {
        return "IndexUrlBean{" +
                "result=" + result +
                "}";
    }

    public IndexUrlResult getResult() {
        return result;
    }

    /**
     * Static so that Gson can build it without an outer instance.
     */
    public static class IndexUrlResult implements Serializable {
        /** 商城主页地址 */
        private String msg;
        /**
         * Not printed by toString, and neither is token.
         */
        private String securityKey;
        /** 最新版本号 */
        private String upVersion;
        private String token;
        /** 版本检查结果，"1" 表示通过 */
        private String code;

        @Override
        public String toString() {
            return "IndexUrlResult{" +
                    "msg='" + msg + '\'' +
                    ", upVersion='" + upVersion + '\'' +
                    ", code='" + code + '\'' +
                    '}';
        }

        public String getMsg() {
            return msg;
        }

        public String getSecurityKey() {
            return securityKey;
        }

        public String getUpVersion() {
            return upVersion;
        }

        public String getToken() {
            return token;
        }

        public String getCode() {
            return code;
        }
    }
}
