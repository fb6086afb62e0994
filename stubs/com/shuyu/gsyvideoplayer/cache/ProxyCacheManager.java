// Stand-in for GSYVideoPlayer's ProxyCacheManager (com.shuyu.gsyvideoplayer.cache): only named, as
// the cache manager type handed to CacheFactory.setCacheManager.
package com.shuyu.gsyvideoplayer.cache;

public class ProxyCacheManager {
}
