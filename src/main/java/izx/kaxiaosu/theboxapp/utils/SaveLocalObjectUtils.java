/*
 * Stores one Java-serialized object per file in the app's private files directory and reads it
 * back. Saving replaces the file and only prints errors, while reading turns any failure into
 * null.
 */
package izx.kaxiaosu.theboxapp.utils;

import android.content.Context;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * 把接口返回的数据（Serializable）存到应用文件中，无网络时读出显示
 */
public class SaveLocalObjectUtils {
    private final Context mContext;

    private SaveLocalObjectUtils(Context context) {
        // Keeping the application context means the helper never holds an Activity.
        mContext = context.getApplicationContext();
    }

    public static SaveLocalObjectUtils getInstance(Context context) {
        return new SaveLocalObjectUtils(context);
    }

    public void saveObject(String fileName, Object object) {
        // MODE_PRIVATE replaces any existing file with that name. The stream closes even if
        // writeObject throws, for example NotSerializableException for an object that is not
        // Serializable.
        try (ObjectOutputStream out = new ObjectOutputStream(mContext.openFileOutput(fileName, Context.MODE_PRIVATE))) {
            out.writeObject(object);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * @return 保存的数据；没有或读取失败时为 null
     */
    public Object getObject(String fileName) {
        try (ObjectInputStream in = new ObjectInputStream(mContext.openFileInput(fileName))) {
            // The caller must cast the result. A missing file, a corrupt file and a stored class
            // that no longer matches all end in the catch and give null.
            return in.readObject();
        } catch (Exception e) {
            return null;
        }
    }
}
