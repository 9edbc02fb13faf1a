/*
 * Stores bitmaps as JPEG files in one directory, each named from its key, with an in-memory index
 * from key to path kept in least-recently-used order. putBitmap writes and indexes a new file,
 * then trims the oldest entries once the index exceeds 64 files or the byte limit; getBitmap
 * decodes indexed files and adopts matching files already on disk.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

@SuppressWarnings("SameParameterValue")
public class ImageCache {

    private static final FilenameFilter cacheFileFilter = new CacheFileFilter();

    /**
     * The true third argument makes the map access-ordered: each get or put moves its key to the
     * end, so the iterator's first entry is the least recently used one, which trimToSize removes.
     */
    private final Map<String, String> entries;
    private final int bufferSize = 4096;
    private final int maxEntries = 64;
    private long maxSize = 1024 * 1024 * 5L;
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private int quality = 70;
    private int entryCount = 0;
    /**
     * Counts bytes of files indexed by this instance only; files already on disk count once
     * getBitmap adopts them.
     */
    private int totalSize = 0;
    private final File directory;

    private ImageCache(File directory, long maxSize) {
        this.entries = Collections.synchronizedMap(
                new LinkedHashMap<String, String>(32, .75f, true));
        this.directory = directory;
        this.maxSize = maxSize;
    }

    public static String buildCachePath(File directory, String key) {
        String result = null;
        try {
            key = key.replace("*", "");
            result = directory.getAbsolutePath() + File.separator + "cache_" + URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return result;
    }

    public static ImageCache open(Context context, File directory, long maxSize) {
        if (!directory.exists()) {
            directory.mkdir();
        }

        if (!directory.isDirectory() || !directory.canWrite()) {
            return null;
        }

        return new ImageCache(directory, maxSize);
    }

    private void trimToSize() {
        int count = 0;
        // At most four entries go per call; with 66 entries and the size under its limit, two
        // removals bring the count to 64 and the loop stops.
        while (count < 4 && (entryCount > maxEntries || totalSize > maxSize)) {
            Map.Entry<String, String> eldestEntry = entries.entrySet().iterator().next();
            File eldestFile = new File(eldestEntry.getValue());
            long size = eldestFile.length();
            entries.remove(eldestEntry.getKey());
            eldestFile.delete();
            entryCount = entries.size();
            totalSize -= size;
            count++;
        }
    }

    /**
     * Deletes every "cache_" file in the given subdirectory of the app cache folder; being static,
     * it leaves any instance's index and totals as they were.
     */
    public static void remove(Context context, String filePath) {
        File file = getCacheFile(context, filePath);
        clearDirectory(file);
    }

    private static void clearDirectory(File file) {
        File[] files = file.listFiles(cacheFileFilter);
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }
    }

    private void addEntry(String key, String file) {
        entries.put(key, file);
        // Taken from the map size, so re-adding a key does not double the count, though totalSize
        // still grows by the file length.
        entryCount = entries.size();
        totalSize += new File(file).length();
    }

    private boolean writeBitmap(Bitmap bitmap, String path)
            throws IOException {
        OutputStream out = null;
        try {
            out = new BufferedOutputStream(new FileOutputStream(path), bufferSize);
            // false means the bitmap was not written, and putBitmap then leaves it out of the
            // index.
            return bitmap.compress(compressFormat, quality, out);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static File getCacheFile(Context context, String filePath) {
        String cacheDir = context.getCacheDir().getPath();
        return new File(cacheDir + File.separator + filePath);
    }

    public Bitmap getBitmap(String key) {
        synchronized (entries) {
            try {
                Bitmap bitmap;
                String file = entries.get(key);
                // An unindexed key whose file exists is added to the index along with its size.
                if (file == null) {
                    String path = buildCachePath(directory, key);
                    if (!new File(path).exists()) {
                        return null;
                    }

                    addEntry(key, path);
                    bitmap = BitmapFactory.decodeFile(path);
                } else {
                    bitmap = BitmapFactory.decodeFile(file);
                }
                return bitmap;
            } catch (OutOfMemoryError e) {
            }

            return null;
        }
    }

    public void putBitmap(String key, Bitmap bitmap) {
        synchronized (entries) {
            // A key already indexed is left alone, so its file is never replaced by a newer
            // bitmap.
            if (entries.get(key) == null) {
                String path = buildCachePath(directory, key);

                try {
                    if (writeBitmap(bitmap, path)) {
                        addEntry(key, path);
                        trimToSize();
                    }
                } catch (FileNotFoundException e) {
                } catch (IOException e) {
                }
            }
        }
    }


}
