/*
 * Holds one connection per download task id, built by a Factory. The first connection obtained
 * fills the primary slot and later ones wait in pending. find reads without removing, and take
 * removes. Inside this class, primary and pending are only read or written while holding the
 * pool's lock.
 */
package app.download.task;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

public class ConnectionPool<T extends ConnectionPool.Connection> {
    public final SparseArray<T> pending = new SparseArray<>();

    public interface Connection {

        void start(@NonNull BreakpointInfo breakpointInfo);

        int getId();
    }

    public interface Factory<T extends Connection> {
        T create(int id);
    }

    public final Factory<T> factory;
    public volatile T primary;

    public ConnectionPool(Factory<T> factory) {
        this.factory = factory;
    }

    @NonNull
    public T obtain(@NonNull DownloadTask task, @Nullable BreakpointInfo info) {
        T connection = factory.create(task.getId());
        synchronized (ConnectionPool.this) {
            if (primary == null) {
                primary = connection;
            } else {
                pending.put(task.getId(), connection);
            }
            if (info != null) {
                connection.start(info);
            }
        }
        return connection;
    }

    @Nullable
    public T find(@NonNull DownloadTask task, @Nullable BreakpointInfo info) {
        final int taskId = task.getId();
        T connection;
        synchronized (ConnectionPool.this) {
            // A matching primary wins; otherwise pending is checked. Null means neither holds the
            // task.
            connection = primary != null && primary.getId() == taskId ? primary : null;
            connection = connection == null ? pending.get(taskId) : connection;
        }
        return connection;
    }

    @NonNull
    public T take(@NonNull DownloadTask task, @Nullable BreakpointInfo info) {

        final int taskId = task.getId();
        T connection;
        synchronized (ConnectionPool.this) {
            boolean isPrimaryUsed = primary != null && primary.getId() == taskId;
            connection = isPrimaryUsed ? primary : null;
            if (isPrimaryUsed) {
                primary = null;
            } else {
                connection = pending.get(taskId);
                pending.remove(taskId);
            }
        }

        if (connection == null) {
            connection = factory.create(taskId);
            if (info != null) {
                connection.start(info);
            }
        }
        return connection;
    }
}
