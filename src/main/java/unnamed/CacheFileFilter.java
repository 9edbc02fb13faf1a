/*
 * Accepts only names starting with "cache_", the prefix ImageCache.buildCachePath gives its files.
 */
package unnamed;

import java.io.File;
import java.io.FilenameFilter;

final class CacheFileFilter implements FilenameFilter {
    @Override
    public boolean accept(File dir, String filename) {
        return filename.startsWith("cache_");
    }
}
