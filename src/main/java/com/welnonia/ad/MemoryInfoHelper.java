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
    public static final BaseMemoryInfoImpl impl = Build.VERSION.SDK_INT >= 16 ? new Api16MemoryInfoImpl() : new BaseMemoryInfoImpl();

    private static class BaseMemoryInfoImpl {
        public BaseMemoryInfoImpl() {
        }

        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return 0;
        }
    }

    @TargetApi(16)
    private static class Api16MemoryInfoImpl extends BaseMemoryInfoImpl {
        public Api16MemoryInfoImpl() {
        }

        @Override
        public long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
            return memoryInfo.totalMem;
        }
    }

    public static long getTotalMemory(ActivityManager.MemoryInfo memoryInfo) {
        return impl.getTotalMemory(memoryInfo);
    }
}
