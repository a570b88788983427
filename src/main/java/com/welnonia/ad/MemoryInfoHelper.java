/*
 * Reads total device memory through an implementation picked by API level. On level 16 and later
 * it returns MemoryInfo.totalMem, which those levels provide. On older levels it always returns 0.
 */
package com.welnonia.ad;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.os.Build;

public class MemoryInfoHelper {
    /**
     * Chosen in the static initializer, so the version check happens once per process.
     */
    public static final BaseMemoryInfoImpl impl = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN ? new Api16MemoryInfoImpl() : new BaseMemoryInfoImpl();

    private static class BaseMemoryInfoImpl {
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return 0;
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private static class Api16MemoryInfoImpl extends BaseMemoryInfoImpl {
        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMemory(memoryInfo);
    }
}
