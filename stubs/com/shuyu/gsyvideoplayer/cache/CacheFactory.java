// Stand-in for GSYVideoPlayer's CacheFactory (com.shuyu.gsyvideoplayer.cache), a video renderer
// with native players: setCacheManager(type) records the cache manager type the app chose.
package com.shuyu.gsyvideoplayer.cache;

public final class CacheFactory {
    private static volatile Class<?> cacheManager;

    private CacheFactory() {
    }

    public static void setCacheManager(Class<?> type) {
        cacheManager = type;
    }

    /** The type last given to setCacheManager, or null. */
    public static Class<?> getCacheManager() {
        return cacheManager;
    }
}
