package com.work.site.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import androidx.core.content.ContextCompat;

import com.luck.picture.lib.engine.CompressEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnCallbackListener;
import com.luck.picture.lib.style.PictureSelectorStyle;
import com.luck.picture.lib.style.SelectMainStyle;
import com.luck.picture.lib.style.TitleBarStyle;
import com.work.site.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * desc   : PictureSelector 的界面样式和图片压缩
 */
public final class PictureSelectUtils {

    /**
     * 选择器的标题栏和状态栏使用应用主色
     */
    public static PictureSelectorStyle setStyle(Context context) {
        int color = ContextCompat.getColor(context, R.color.common_accent_color);
        TitleBarStyle titleBarStyle = new TitleBarStyle();
        titleBarStyle.setTitleBackgroundColor(color);
        SelectMainStyle mainStyle = new SelectMainStyle();
        mainStyle.setStatusBarColor(color);
        PictureSelectorStyle style = new PictureSelectorStyle();
        style.setTitleBarStyle(titleBarStyle);
        style.setSelectMainStyle(mainStyle);
        return style;
    }

    /**
     * 图片压缩：长边缩到 1280 像素以内，存为 JPEG；压缩失败的图片不设压缩路径（上传原图）
     */
    public static final class ImageCompressImgEngine implements CompressEngine {

        @Override
        public void onStartCompress(Context context, ArrayList<LocalMedia> list, OnCallbackListener<ArrayList<LocalMedia>> listener) {
            for (int i = 0; i < list.size(); i++) {
                LocalMedia media = list.get(i);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(media.getRealPath(), options);
                options.inSampleSize = 1;
                while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > 1280) {
                    options.inSampleSize *= 2;
                }
                options.inJustDecodeBounds = false;
                Bitmap bitmap = BitmapFactory.decodeFile(media.getRealPath(), options);
                if (bitmap == null) {
                    continue;
                }
                File file = new File(context.getCacheDir(), "compress_" + System.currentTimeMillis() + "_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
                    media.setCompressed(true);
                    media.setCompressPath(file.getPath());
                } catch (IOException ignored) {
                }
            }
            listener.onCall(list);
        }
    }
}
