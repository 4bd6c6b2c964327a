/*
 * Java side of the native siteparser library. The static block loads the library when the class is
 * first initialized. The native methods init, init2, parse, setLogLevel and uninit are implemented
 * in that library. The PSL_ constants are int levels from PSL_NONE (-1) to PSL_VERBOSE_DEBUG (4).
 */
package cn.tordarel.siteparser;

import android.content.Context;

public class Module {
    /**
     * The Context-taking init is deprecated; init2 takes the same path and app name without a
     * Context.
     */
    @Deprecated
    public native int init(String path, String appname, Context context);
    public native void uninit();
    public native String parse(String url);
    public native void setLogLevel(int level);
    public native int init2(String path, String appname);
    protected static final String TAG = "siteparser";
    public static final int PSL_ERROR = 0;
    public static final int PSL_WARN = 1;
    public static final int PSL_INFO = 2;
    public static final int PSL_DEBUG = 3;
    public static final int PSL_VERBOSE_DEBUG = 4;
    public static final int PSL_NONE = -1;

    static {
        // A load failure is only printed, not rethrown, so the class still initializes. A later
        // native call would then throw UnsatisfiedLinkError.
        try {
            System.loadLibrary("siteparser");
        } catch(UnsatisfiedLinkError ule){
            System.out.println("Can't load siteparser library: " + ule);
        } catch(SecurityException se){
            System.out.println("Encountered a security issue when loading siteparser library: " + se);
        }
    }
}
