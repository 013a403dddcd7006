/*
 * Process helpers built on ActivityManager.getRunningAppProcesses. Each lookup walks the
 * running-process list and matches by pid or by process name, with PID_INVALID (0) or null meaning
 * not found. exitGameProcess matches the exact package name to kill the main game processes.
 * exitSdkPluginProcess matches the package name plus the ":gcsdk" suffix to kill the SDK process.
 * isGameForeground combines the current process name with the process importance levels.
 */
package com.priderio.payvivo.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * APP工具类
 */
public class AppUtil {
    /**
     * Returned when no process matches; both kill paths skip it, so pid 0 is never passed to
     * killProcess.
     */
    private static final int PID_INVALID = 0;
    /**
     * Appended to the package name to form the SDK process name, e.g. com.example.game:gcsdk.
     */
    private static final String SDK_PLUGIN_PROCESS_NAME_POSTFIX = ":gcsdk";


    /**
     * Finds the entry whose pid equals this process's pid; returns null when the list is empty or
     * no entry matches.
     */
    public static String getCurrentProcessName(Context context) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningAppProcessInfos(context);
        if (null != iterator) {
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.pid == Process.myPid()) {
                    return info.processName;
                }
            }
        }
        return null;
    }

    /**
     * 返回父进程ID
     */
    public static int getPPid(int pid) {
        // Stays -1 when the reflective call fails for any reason, since every Throwable is caught.
        int ppid = -1;
        try {
            // getParentPid is looked up on Process by reflection and invoked as a static method
            // with a null receiver.
            Method method = Process.class.getDeclaredMethod("getParentPid", int.class);
            ppid = (Integer) method.invoke(null, pid);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return ppid;
    }

    /**
     * 结束本进程
     */
    public static void exitGameProcess(Context context) {
        // Pids are gathered first, then the activity is finished if it is not already finishing,
        // then each process is killed and System.exit(0) runs; any exception along the way is
        // swallowed.
        try {
            List<Integer> gameProcessId = getGameProcessId(context);
            if (context instanceof Activity) {
                Activity activity = (Activity) context;
                if (!activity.isFinishing()) {
                    activity.finish();
                }
            }
            for (int id : gameProcessId) {
                if (id != PID_INVALID) {
                    Process.killProcess(id);
                }
            }
            System.exit(0);
        } catch (Exception ex) {
        }
    }

    /**
     * Exact name match: com.example.game is collected but com.example.game:gcsdk is not, so the
     * SDK process is never in this list.
     */
    private static List<Integer> getGameProcessId(Context context) {
        List<Integer> pidList = new ArrayList<Integer>();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningAppProcessInfos(context);
        if (null != iterator) {
            String packageName = context.getPackageName();
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.processName.equals(packageName)) {
                    pidList.add(info.pid);
                }
            }
        }
        return pidList;
    }

    /**
     * 结束SDK插件进程
     */
    public static void exitSdkPluginProcess(Context context) {
        // Kills only the process named package + ":gcsdk", does nothing if no such process is
        // running, and swallows any exception.
        try {
            int sdkPluginPid = getSdkPluginProcessId(context);
            if (sdkPluginPid != PID_INVALID) {
                Process.killProcess(sdkPluginPid);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Returns the pid of the first matching process, or PID_INVALID when the list is empty or
     * nothing matches.
     */
    public static int getSdkPluginProcessId(Context context) {
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = getRunningAppProcessInfos(context);
        if (null != iterator) {
            String targetProcessName = context.getPackageName()
                    + SDK_PLUGIN_PROCESS_NAME_POSTFIX;
            while (iterator.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = iterator.next();
                if (info.processName.equals(targetProcessName)) {
                    return info.pid;
                }
            }
        }
        return PID_INVALID;
    }

    /**
     * An empty list is turned into null too, so callers need only one null check before iterating.
     */
    private static Iterator<ActivityManager.RunningAppProcessInfo> getRunningAppProcessInfos(
            Context context) {
        ActivityManager am = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcessList = am
                .getRunningAppProcesses();
        if (null == runningProcessList || runningProcessList.isEmpty()) {
            return null;
        }
        return runningProcessList.iterator();
    }

    /**
     * 判断当前app是否在前台运行
     */
    public static boolean isGameForeground(Context applicationContext) {
        // Uses contains rather than equals, so any running process whose name includes the current
        // one, such as its ":gcsdk" sibling, also counts. The result is true if any such process
        // is at foreground or foreground-service importance. If the current process name is not
        // found, contains(null) throws NullPointerException, which is caught and yields false.
        try {
            ActivityManager manager = (ActivityManager) applicationContext.getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            if (processes != null) {
                for (ActivityManager.RunningAppProcessInfo process : processes) {
                    if (process.processName.contains(getCurrentProcessName(applicationContext))) {
                        if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                                || process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND_SERVICE) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


}
