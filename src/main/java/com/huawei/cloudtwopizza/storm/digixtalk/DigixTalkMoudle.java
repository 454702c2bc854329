/*
 * Glide app module. After the default registration, it removes every
 * ExifInterfaceImageHeaderParser from the header parser list, and it sets the image disk cache to
 * an AppFileDiskCache named "image".
 */
package com.huawei.cloudtwopizza.storm.digixtalk;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.resource.bitmap.ExifInterfaceImageHeaderParser;
import com.bumptech.glide.module.AppGlideModule;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppFileDiskCache;

/**
 * 配置 GlideModule
 *
 */
public class DigixTalkMoudle extends AppGlideModule {

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);

        // 移除所有 ExifInterfaceImageHeaderParser 类型的图片头解析器
        List<ImageHeaderParser> list = new ArrayList<>(0);
        // Matches are gathered first and removed after the loop, so the list is not changed while
        // the for-each walks it. The instanceof test also catches subclasses.
        for (ImageHeaderParser imageHeaderParser : glide.getRegistry().getImageHeaderParsers()) {
            if (imageHeaderParser instanceof ExifInterfaceImageHeaderParser) {
                list.add(imageHeaderParser);
            }
        }
        glide.getRegistry().getImageHeaderParsers().removeAll(list);
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // 图片磁盘缓存上限 260MB
        builder.setDiskCache(new AppFileDiskCache(context, "image", 272629760L));
    }
}
