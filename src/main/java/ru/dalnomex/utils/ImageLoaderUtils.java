/*
 * Holds one shared Universal Image Loader option set for post images: cached in memory and on
 * disk, and shown unscaled.
 */
package ru.dalnomex.utils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class ImageLoaderUtils {

    public static final DisplayImageOptions POST_IMAGE_OPTIONS = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .imageScaleType(ImageScaleType.NONE)
            .build();

}
