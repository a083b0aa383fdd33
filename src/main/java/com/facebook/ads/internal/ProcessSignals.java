/*
 * Records process facts into the shared signal maps: the pid and uid, the process name, CPU time,
 * the active thread count, the heap limit and whether a debugger is attached. Each value goes in
 * as valid except the name on older systems.
 */
package com.facebook.ads.internal;

import android.app.Application;
import android.content.Context;
import android.os.Build;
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
        putSignal("process_id", Process.myPid(), true);
        putSignal("process_uid", Process.myUid(), true);
        // Application.getProcessName exists only from API 28 (P). On older systems "unknown" goes
        // to the error map, which also removes any valid process_name from an earlier run.
        if (this.sdkVersion >= Build.VERSION_CODES.P) {
            putSignal("process_name", Application.getProcessName(), true);
        } else {
            putSignal("process_name", "unknown", false);
        }
        // CPU time this process has used, in milliseconds.
        putSignal("process_cpu_time", Process.getElapsedCpuTime(), true);
        // Counts only the threads in the calling thread's group, not every thread in the process.
        putSignal("process_threads", Thread.activeCount(), true);
        // The heap limit of this VM in bytes.
        putSignal("process_max_memory", Runtime.getRuntime().maxMemory(), true);
        putSignal("process_debugger_connected", Debug.isDebuggerConnected(), true);
    }
}
