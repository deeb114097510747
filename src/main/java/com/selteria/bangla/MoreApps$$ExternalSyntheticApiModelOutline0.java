/*
 * Static helpers that each forward one call to an Android framework object. They read the
 * application or application context from a job service, set a window's display cutout mode,
 * report a finished job, or start a service in the foreground. They hold no state, so callers can
 * use them in any order; each one passes its arguments straight through.
 */
package com.selteria.bangla;

import android.app.Application;
import android.app.Notification;
import android.app.job.JobParameters;
import android.content.Context;
import android.view.WindowManager;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.impl.foreground.SystemForegroundService;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class MoreApps$$ExternalSyntheticApiModelOutline0 {
    public static Application m(SystemJobService service) {
        return service.getApplication();
    }

    public static Context m_2(SystemJobService service) {
        return service.getApplicationContext();
    }

    public static Context m(JobInfoSchedulerService service) {
        return service.getApplicationContext();
    }

    public static void m(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
        params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
    }

    /**
     * Reports the job as done to the system job scheduler; passing true for wantsReschedule asks
     * it to run the job again later.
     */
    public static void m(SystemJobService service, JobParameters parameters, boolean wantsReschedule) {
        service.jobFinished(parameters, wantsReschedule);
    }

    public static void m(SystemForegroundService service, int id, Notification notification, int foregroundServiceType) {
        service.startForeground(id, notification, foregroundServiceType);
    }

    public static void m(JobInfoSchedulerService service, JobParameters parameters, boolean wantsReschedule) {
        service.jobFinished(parameters, wantsReschedule);
    }
}
