/*
 * Releases the given wake lock when run and skips the call if no lock was supplied. Only the lock
 * is stored; the listener argument is not kept.
 */
package com.briralix.date.ui.activity;

import android.os.PowerManager;

class WakeLockReleaseRunnable implements Runnable {
        final PowerManager.WakeLock wakeLock;
        WakeLockReleaseRunnable(ZimHomeActivity_keyuan.RtmListener listener, PowerManager.WakeLock lock) {
            this.wakeLock = lock;
        }
        public void run() {
            if (wakeLock != null)
                wakeLock.release();
        }
    }
