/*
 * Thin wrapper over android.util.Log behind one static on/off switch; some methods derive the tag
 * or a prefix from the calling code's stack frame, and the HTTP helpers log under the fixed
 * "AsyncHttp" tag.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

public class Logger {
    /**
     * Read on every call, so changing it takes effect at once for all methods.
     */
    public static boolean enabled = true;

    public static void logNoOp(String tag, String logText) {

    }

    public static void d(String tag, String logText) {
        if (Logger.enabled) {
            Log.d(tag, logText);
        }
    }

    public static void logInfo(String tag, String logText) {
        if (Logger.enabled) {
            Log.i(tag, logText);
        }
    }

    public static void logInfoWithCaller(String logText) {
        if (Logger.enabled) {
            // On Android, element 3 is this method's caller; calling through another wrapper
            // shifts it.
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];

            String tag = String.format("%s--%s--%d", stackTraceElement.getFileName(),
                    stackTraceElement.getMethodName(),
                    stackTraceElement.getLineNumber());

            tag = String.format("%s", stackTraceElement.getFileName());

            Log.i(tag, logText);
        }
    }

    public static void logDebugWithCaller(String tag, String logText) {
        if (Logger.enabled) {
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[3];

            String caller = String.format("%s--%s--%d", stackTraceElement.getFileName(),
                    stackTraceElement.getMethodName(),
                    stackTraceElement.getLineNumber());

            if (tag == null) {
                tag = String.format("%s", stackTraceElement.getFileName());
            }

            logText = caller + ">>>" + logText;
            Log.d(tag, logText);
        }
    }

    public static void logHttpRequest(String url, RequestParams params) {
        if (Logger.enabled) {
            Log.d("AsyncHttp", "url = " + url);
        }

        // params.params is read even when logging is off; each entry logs as "key = value".
        for (Map.Entry<String, String> entry : params.params.entrySet()) {
            if (Logger.enabled) {
                Log.d("AsyncHttp", entry.getKey() + " = " + entry.getValue());
            }
        }
    }

    public static void logContent(String content) {
        if (Logger.enabled) {
            Log.d("AsyncHttp", "content = " + content);
        }
    }
}
