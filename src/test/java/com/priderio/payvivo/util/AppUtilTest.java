/*
 * Tests AppUtil's process lookups against a process list set in Robolectric's ActivityManager
 * shadow: the game at pid 1000 in the foreground and its ":gcsdk" process at pid 2000. The shadow
 * class swaps in a real /proc reader, so getPPid can be compared with the JVM's actual parent pid,
 * which needs a host with /proc. A second list holding only a cached game process checks the
 * negative answers.
 */
package com.priderio.payvivo.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.os.Process;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

/**
 * Applies ShadowProcStatus to every test in this class, in place of ShadowProcess.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppUtilTest.ShadowProcStatus.class)
public class AppUtilTest {

    /** Reads the host's /proc for Process.readProcLines, which Robolectric leaves empty. */
    @Implements(Process.class)
    public static class ShadowProcStatus extends ShadowProcess {
        @Implementation
        protected static void readProcLines(String path, String[] reqFields, long[] outSizes) throws IOException {
            // For each file line, any requested field that prefixes it stores the first number
            // after the prefix at the same index. With the field "PPid:" and a line "PPid:\t4321",
            // outSizes gets 4321. A later match overwrites an earlier one, a field never seen
            // leaves its slot unchanged, and a non-numeric token throws NumberFormatException.
            for (String line : Files.readAllLines(Paths.get(path))) {
                for (int i = 0; i < reqFields.length; i++) {
                    if (line.startsWith(reqFields[i])) {
                        outSizes[i] = Long.parseLong(line.substring(reqFields[i].length()).trim().split("\\s+")[0]);
                    }
                }
            }
        }
    }

    private static RunningAppProcessInfo process(String name, int pid, int importance) {
        // The package list is left null; importance is a public field, set after construction.
        RunningAppProcessInfo info = new RunningAppProcessInfo(name, pid, null);
        info.importance = importance;
        return info;
    }

    @Test
    public void findsGameAndSdkPluginProcesses() {
        Application app = RuntimeEnvironment.getApplication();
        String name = app.getPackageName();
        // Makes Process.myPid return 1000, matching the game entry.
        ShadowProcess.setPid(1000);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setProcesses(List.of(
                process(name + ":gcsdk", 2000, RunningAppProcessInfo.IMPORTANCE_SERVICE),
                process(name, 1000, RunningAppProcessInfo.IMPORTANCE_FOREGROUND)));

        assertEquals(name, AppUtil.getCurrentProcessName(app));
        assertTrue(AppUtil.isGameForeground(app));
        assertEquals(2000, AppUtil.getSdkPluginProcessId(app));
        AppUtil.exitSdkPluginProcess(app);
        assertTrue(ShadowProcess.wasKilled(2000));
        assertEquals(ProcessHandle.current().parent().get().pid(), AppUtil.getPPid((int) ProcessHandle.current().pid()));

        shadowOf(am).setProcesses(List.of(process(name, 1000, RunningAppProcessInfo.IMPORTANCE_CACHED)));
        assertFalse(AppUtil.isGameForeground(app));
        assertEquals(0, AppUtil.getSdkPluginProcessId(app));
    }
}
