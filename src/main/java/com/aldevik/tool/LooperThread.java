/*
 * Runs a Looper on its own thread: run prepares one for this thread and then blocks in loop until
 * that looper quits.
 */
package com.aldevik.tool;

import android.os.Looper;

class LooperThread extends Thread {
    final LooperManager looperManager;

    LooperThread(LooperManager looperManager) {
        this.looperManager = looperManager;
    }

    @Override
    public void run() {
        Looper.prepare();
        Looper.loop();
    }
}
