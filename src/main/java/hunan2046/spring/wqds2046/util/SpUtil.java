/*
 * Static wrappers that open a private SharedPreferences file by name on each call and write
 * through commit, which blocks until stored. saveObj and readObj round-trip values through Java
 * serialization.
 */
package hunan2046.spring.wqds2046.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * SharedPreferences 读写; 对象以序列化后的 Base64 保存在 "object" 文件
 */
public class SpUtil {

    private static final String OBJECT_FILE = "object";

    private static SharedPreferences sp(String file) {
        // UIUtil.mContext must be set before any call here.
        return UIUtil.mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(String file, String key, boolean defValue) {
        return sp(file).getBoolean(key, defValue);
    }

    public static void putBoolean(String file, String key, boolean value) {
        sp(file).edit().putBoolean(key, value).commit();
    }

    public static String getString(String file, String key, String defValue) {
        return sp(file).getString(key, defValue);
    }

    public static void putString(String file, String key, String value) {
        sp(file).edit().putString(key, value).commit();
    }

    /**
     * 保存可序列化对象, obj 为 null 时删除
     */
    public static void saveObj(String key, Object obj) {
        if (obj == null) {
            sp(OBJECT_FILE).edit().remove(key).commit();
            return;
        }
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            ObjectOutputStream oos = new ObjectOutputStream(bos);
            // Every object reachable from obj must be Serializable; otherwise the exception is
            // caught and logged, nothing is written, and any earlier value under key stays.
            oos.writeObject(obj);
            oos.close();
            // readObj decodes with the same Base64.DEFAULT flag, so both sides agree.
            sp(OBJECT_FILE).edit().putString(key, Base64.encodeToString(bos.toByteArray(), Base64.DEFAULT)).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取对象, 没有时返回 null
     */
    public static Object readObj(String key) {
        String value = sp(OBJECT_FILE).getString(key, null);
        if (value == null) {
            return null;
        }
        try {
            // Corrupt text, or a class whose serialized form no longer matches, ends in the catch
            // below and returns null, the same as a missing key.
            ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
            Object obj = ois.readObject();
            ois.close();
            return obj;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
