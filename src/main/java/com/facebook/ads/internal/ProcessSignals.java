package com.facebook.ads.internal;

import android.app.Application;
import android.content.Context;
import android.os.Debug;
import android.os.Process;

/**
 * Reports the ids, name, CPU time and memory limit of the app's process.
 */
public class ProcessSignals extends SignalCollector {
    private final Context context;

    public ProcessSignals(Context context) {
        this.context = context;
    }

    public void collectSignals() {
        putSignal("process_id", Integer.valueOf(Process.myPid()), true);
        putSignal("process_uid", Integer.valueOf(Process.myUid()), true);
        if (this.sdkVersion >= 28) {
            putSignal("process_name", Application.getProcessName(), true);
        } else {
            putSignal("process_name", "unknown", false);
        }
        putSignal("process_cpu_time", Long.valueOf(Process.getElapsedCpuTime()), true);
        putSignal("process_threads", Integer.valueOf(Thread.activeCount()), true);
        putSignal("process_max_memory", Long.valueOf(Runtime.getRuntime().maxMemory()), true);
        putSignal("process_debugger_connected", Boolean.valueOf(Debug.isDebuggerConnected()), true);
    }
}
