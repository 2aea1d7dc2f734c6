/*
 * Runs one queued job on a worker thread, and a() returns job.k. When a policy is set, run first
 * lowers the thread priority. It then calls runner.a(tag).a(extras, callback), and on result 2
 * hands the job back to callback with a computed delay.
 */
package app.task;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vungle.warren.tasks.UnknownTagException;

import h5.e_2;
import h5.f_2;

import app.billing.compat.b_2;

import java.util.Objects;

import p5.m_2;

public class PriorityTask extends m_2 {

    public final e_2 job;
    public final com.vungle.warren.tasks.a_2 runner;
    public final f_2 callback;
    public final b_2 policy;

    public PriorityTask(@NonNull e_2 job,
                        @NonNull com.vungle.warren.tasks.a_2 runner,
                        @NonNull f_2 callback,
                        @Nullable b_2 policy) {
        this.job = job;
        this.runner = runner;
        this.callback = callback;
        this.policy = policy;
    }

    @Override
    public Integer a() {
        return job.k;
    }

    @Override
    public void run() {
        b_2 policy = this.policy;
        if (policy != null) {
            try {
                // If the cast or the priority call throws, the catch skips the rest silently. The
                // formula maps job.k of 2 or more to 10 and 0 to 12, while -10 gives 22, capped at
                // 19.
                Objects.requireNonNull((j5.a_2) policy);
                // Map the job priority onto a background thread priority (10..19)
                android.os.Process.setThreadPriority(Math.min(19, Math.abs(Math.min(0, job.k - 2)) + 10));
                String tag = job.d;
            } catch (Throwable t) {
            }
        }
        // Any exception from the lookup or the run is caught below, so none leaves run and no
        // reschedule follows it.
        try {
            Bundle extras = job.i;
            String tag = job.d;
            String name = Thread.currentThread().getName();
            if (runner.a(tag).a(extras, callback) == 2) {
                // Result 2: schedule the job again after a delay
                long nextDelay;
                // With job.g at 1000 the first retry waits 1000. Later ones double to 2000 and
                // 4000 when job.j is 1, and otherwise stay at 1000. A job.g of 0 means no
                // reschedule.
                if (job.g == 0) {
                    nextDelay = 0;
                } else {
                    if (job.h == 0L) {
                        job.h = job.g;
                    } else if (job.j == 1) {
                        job.h *= 2;
                    }
                    nextDelay = job.h;
                }
                if (nextDelay > 0) {
                    this.job.f = nextDelay;
                    callback.a(job);
                }
            }
        } catch (UnknownTagException e) {
            e.getLocalizedMessage();
        } catch (Throwable t) {
        }
    }
}
