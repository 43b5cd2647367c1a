/*
 * Reads only the image bounds first, picks a power-of-two sample size and decodes once at that
 * size, then writes JPEG at quality 80. It returns the written file, or null when decoding or
 * writing fails.
 */
package hunan2046.spring.wqds2046.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;

/**
 * 图片压缩: 缩小到长边不超过 1280 像素, 以 JPEG 写入 destDir/destFileName
 */
public class PicUtil {

    private static final int MAX_SIDE = 1280;

    public static File compressImage(String srcPath, String destDir, String destFileName, boolean recycle) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int sample = 1;
        // Integer division: a 3000-pixel long side gives 3000 and then 1500, both over 1280, so
        // sample ends at 4 (750).
        while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(destDir);
        // The mkdirs result is ignored; a missing directory surfaces as the stream exception below
        // and a null return.
        dir.mkdirs();
        File dest = new File(dir, destFileName);
        try {
            FileOutputStream fos = new FileOutputStream(dest);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        if (recycle) {
            bitmap.recycle();
        }
        return dest;
    }
}
