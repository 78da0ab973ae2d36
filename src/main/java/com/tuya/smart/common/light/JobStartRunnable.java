/*
 * Wraps a job scheduler service and its job parameters in a Runnable, so the service's start-job
 * handler can run later on whatever thread executes it.
 */
package com.tuya.smart.common.light;

import android.app.job.JobParameters;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

public final class JobStartRunnable implements Runnable {

    public final JobInfoSchedulerService service;
    public final JobParameters parameters;

    public JobStartRunnable(JobInfoSchedulerService service, JobParameters parameters) {
        this.service = service;
        this.parameters = parameters;
    }

    public static Runnable create(JobInfoSchedulerService service, JobParameters parameters) {
        return new JobStartRunnable(service, parameters);
    }

    @Override
    public void run() {
        // Passes both captured final values to the service's static start-job lambda body, so each
        // run uses the pair given at construction.
        JobInfoSchedulerService._lambda$onStartJob$0(service, parameters);
    }
}
