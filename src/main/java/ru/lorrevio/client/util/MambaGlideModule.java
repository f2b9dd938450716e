/*
 * Glide module that sets the image caches: an in-memory LRU cache of a quarter of the heap limit
 * and a 50 MB disk cache in the app's internal cache directory; it registers no components.
 */
package ru.lorrevio.client.util;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.module.GlideModule;

public class MambaGlideModule implements GlideModule {
    private static final String logTag = MambaGlideModule.class.getSimpleName();

    /**
     * Heap limit of the process in bytes, cast to int.
     */
    private final int maxMemoryBytes = (int) Runtime.getRuntime().maxMemory();
    /**
     * For a 256 MB heap limit this is 67108864 bytes, a 64 MB memory cache.
     */
    private final int memoryCacheSize = maxMemoryBytes / 4;

    public class ByteConstants {
        public  static final int KB = 1024;
        public static final int MB = 1024 * KB;
    }

    @Override
    public void applyOptions(final Context context, final GlideBuilder builder) {
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // 50 * 1048576 gives a 52428800-byte disk cache.
        builder.setDiskCache(new InternalCacheDiskCacheFactory(context, 50 * ByteConstants.MB));
        // The megabyte figure uses integer division, so a 100 MB heap logs 25 and any fraction is
        // dropped.
        LogHelper.v(logTag, "Glide disk cache: 50 mb, memory cache: " + memoryCacheSize/ByteConstants.MB + " mb");
    }

    @Override
    public void registerComponents(final Context context, final Glide glide) {
        // No-op
    }
}
