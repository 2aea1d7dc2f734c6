/*
 * Base for schedulers that run Runnables now, after a delay, or periodically, each through a
 * Worker that subclasses create. A Worker only has to implement scheduleWithDelay; immediate and
 * periodic scheduling are built on it, with PeriodicTask rescheduling itself after every run on a
 * fixed-rate grid. The direct methods create a fresh Worker per call and wrap the task so that
 * disposing it disposes that Worker.
 */
package reactive.core;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import disposables.Disposable;
import exceptions.ExceptionHelper;
import internal.EmptyDisposable;
import internal.SequentialDisposable;
import schedulers.ExecutorWorker;
import utils.ListUtils;

public abstract class Scheduler {
    /**
     * Allowed clock jump before a periodic task abandons its grid, read once from the
     * rx2.scheduler.drift-tolerance property in minutes, 15 when unset.
     */
    public static final long driftToleranceNanos = TimeUnit.MINUTES.toNanos(Long.getLong("rx2.scheduler.drift-tolerance", 15L));

    public abstract static class Worker implements Disposable {
        public long now(TimeUnit unit) {
            return unit.convert(System.currentTimeMillis(), TimeUnit.MILLISECONDS);
        }

        public Disposable schedule(Runnable run) {
            return scheduleWithDelay(run, 0L, TimeUnit.NANOSECONDS);
        }

        public abstract Disposable scheduleWithDelay(Runnable runnable, long delay, TimeUnit unit);

        public Disposable schedulePeriodically(Runnable run, long initialDelay, long period, TimeUnit unit) {
            PeriodicTask periodicTask;
            Disposable schedule;
            // first holds the initial schedule and out wraps it; PeriodicTask later replaces out's
            // content with each reschedule, so the returned handle tracks the pending run.
            SequentialDisposable first = new SequentialDisposable();
            SequentialDisposable out = new SequentialDisposable(first);
            long periodInNanoseconds = unit.toNanos(period);
            long nowNanoseconds = now(TimeUnit.NANOSECONDS);
            long firstNowNanoseconds = nowNanoseconds + unit.toNanos(initialDelay);
            periodicTask = new PeriodicTask(firstNowNanoseconds, run, nowNanoseconds, out, periodInNanoseconds);
            schedule = scheduleWithDelay(periodicTask, initialDelay, unit);
            // EmptyDisposable means the Worker did not schedule the task, so that marker goes back
            // to the caller instead of out.
            if (schedule == EmptyDisposable.INSTANCE) {
                return schedule;
            }
            first.replace(schedule);
            return out;
        }

        public final class PeriodicTask implements Runnable {
            public long count;
            public final Runnable runnable;
            public final long periodInNanoseconds;
            public long lastNowNanoseconds;

            public final SequentialDisposable sd;
            public long periodStartNanoseconds;

            public PeriodicTask(long firstNowNanoseconds, Runnable runnable, long nowNanoseconds, SequentialDisposable sd, long periodInNanoseconds) {
                this.runnable = runnable;
                this.sd = sd;
                this.periodInNanoseconds = periodInNanoseconds;
                lastNowNanoseconds = nowNanoseconds;
                periodStartNanoseconds = firstNowNanoseconds;
            }

            @Override
            public void run() {
                long nextTick;
                long nowNanoSeconds;
                runnable.run();
                if (!sd.isDisposed()) {
                    nowNanoSeconds = Worker.this.now(TimeUnit.NANOSECONDS);
                    long drift = driftToleranceNanos + nowNanoSeconds;
                    long lastNowNanoseconds2 = lastNowNanoseconds;
                    // Stay on the fixed-rate grid unless the clock jumped beyond the drift tolerance
                    if (drift >= lastNowNanoseconds2 && nowNanoSeconds < lastNowNanoseconds2 + periodInNanoseconds + driftToleranceNanos) {
                        // Normal case, e.g. period 1 s and first tick at 10 s: after the first run
                        // count is 1 and nextTick is 11 s however long the run took, so lateness
                        // does not accumulate.
                        nextTick = periodStartNanoseconds + (++count * periodInNanoseconds);
                    } else {
                        // Clock jumped back more than the tolerance or forward past one period
                        // plus it: tick one period from now and shift the grid start so start +
                        // count * period equals it, e.g. now 1011 s, period 1 s, count 2 gives
                        // tick 1012 s and start 1010 s.
                        nextTick = nowNanoSeconds + periodInNanoseconds;
                        periodStartNanoseconds = nextTick - (++count * periodInNanoseconds);
                    }
                    lastNowNanoseconds = nowNanoSeconds;
                    // The delay can be negative when a run overran its period; handling that is
                    // left to scheduleWithDelay.
                    sd.replace(Worker.this.scheduleWithDelay(this, nextTick - nowNanoSeconds, TimeUnit.NANOSECONDS));
                }
            }
        }
    }

    /**
     * Wrapper for periodic direct tasks: disposing it sets a flag checked before each run and
     * disposes the owning Worker, ending the reschedule chain.
     */
    public static final class DisposableTask implements Disposable, Runnable {
        public volatile boolean disposed;
        public final Runnable runnable;
        public final Worker worker;

        public DisposableTask(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override // disposables.Disposable
        public void dispose() {
            this.disposed = true;
            this.worker.dispose();
        }

        @Override // disposables.Disposable
        public boolean isDisposed() {
            return this.disposed;
        }

        @Override // java.lang.Runnable
        public void run() {
            if (!this.disposed) {
                try {
                    this.runnable.run();
                } catch (Throwable ex) {
                    // A failure is reported through ListUtils.onError and stops the Worker so no
                    // further periods run, then is rethrown via ExceptionHelper.wrapOrThrow.
                    ListUtils.onError(ex);
                    this.worker.dispose();
                    throw ExceptionHelper.wrapOrThrow(ex);
                }
            }
        }
    }

    /**
     * Wrapper for one-shot direct tasks that remembers the thread running it and disposes its
     * Worker once the task ends.
     */
    public static final class ThreadTrackingTask implements Disposable, Runnable {
        public Thread runnerThread;
        public final Runnable runnable;
        public final Worker worker;

        public ThreadTrackingTask(Runnable runnable, Worker worker) {
            this.runnable = runnable;
            this.worker = worker;
        }

        @Override // disposables.Disposable
        public void dispose() {
            // Disposing from the worker's own thread shuts its executor down directly
            if (this.runnerThread == Thread.currentThread()) {
                // From inside its own run, an ExecutorWorker is marked disposed and its executor
                // shut down once here instead of through worker.dispose(); other threads and
                // Worker types take the general path.
                Worker worker = this.worker;
                if (worker instanceof ExecutorWorker) {
                    ExecutorWorker executorWorker = (ExecutorWorker) worker;
                    if (!executorWorker.disposed) {
                        executorWorker.disposed = true;
                        executorWorker.executor.shutdown();
                    }
                    return;
                }
            }
            this.worker.dispose();
        }

        @Override // disposables.Disposable
        public boolean isDisposed() {
            return this.worker.isDisposed();
        }

        @Override // java.lang.Runnable
        public void run() {
            this.runnerThread = Thread.currentThread();
            try {
                this.runnable.run();
            } finally {
                // The finally block disposes the Worker even when the runnable throws, and since
                // runnerThread still matches, the ExecutorWorker path above applies.
                dispose();
                this.runnerThread = null;
            }
        }
    }

    public Disposable scheduleDirect(Runnable run) {
        return scheduleDirectDelayed(run, 0L, TimeUnit.NANOSECONDS);
    }

    public Disposable scheduleDirectDelayed(Runnable run, long delay, TimeUnit unit) {
        Worker w = createWorker();
        Objects.requireNonNull(run, "run is null");
        ThreadTrackingTask task = new ThreadTrackingTask(run, w);
        // The Disposable from scheduleWithDelay is dropped; the caller gets the task, whose
        // dispose disposes the whole Worker.
        w.scheduleWithDelay(task, delay, unit);
        return task;
    }

    public Disposable schedulePeriodicallyDirect(Runnable run, long initialDelay, long period, TimeUnit unit) {
        Disposable disposable;
        Worker w = createWorker();
        DisposableTask d = new DisposableTask(run, w);
        disposable = w.schedulePeriodically(d, initialDelay, period, unit);
        // The Worker's refusal marker is returned as is; otherwise d is returned so disposing it
        // stops both the runs and the Worker.
        if (disposable == EmptyDisposable.INSTANCE) {
            return disposable;
        }
        return d;
    }

    public abstract Worker createWorker();
}
