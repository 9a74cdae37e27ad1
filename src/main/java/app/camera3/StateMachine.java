/*
 * Runs camera operations one after another. Each enqueue call adds a PendingTask to a shared deque
 * and chains its start onto the completion of the task enqueued just before it, whatever that
 * task's outcome. The work runs on the WorkerHandler the Config gives for the name, after an
 * optional delay. The Task the work returns completes the pending task through finish, which also
 * drops it from the deque. The deque, guarded by its lock, is the only shared state, and callers
 * get the pending task's Task rather than the callable's.
 */
package app.camera3;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;
import com.otaliastudios.cameraview.internal.WorkerHandler;

import java.util.ArrayDeque;
import java.util.concurrent.Callable;

import app.camera2.CameraLogger;

/**
 * Runs named camera tasks one at a time, in the order they were enqueued, each on the worker
 * that the config gives for its name.
 */
public class StateMachine {

    static final CameraLogger logger = CameraLogger.create(StateMachine.class.getSimpleName());

    /**
     * Gives the worker a task of the given name runs on.
     */
    public interface Config {
        @NonNull
        WorkerHandler getOptions(@NonNull String name);
    }

    /**
     * One queued operation. Its name is used both for skipIfPending matching and for logging, and
     * its completion source is bound to its own cancellation token, so cancelling the token
     * cancels the Task handed to callers.
     */
    static class PendingTask {
        final String description;
        final CancellationTokenSource cancellation = new CancellationTokenSource();
        final TaskCompletionSource<Object> completionSource =
                new TaskCompletionSource<>(cancellation.getToken());

        PendingTask(@NonNull String description) {
            this.description = description;
        }
    }

    final Config config;
    /**
     * Guards tasks, which callers change when they enqueue and worker executors change when tasks
     * finish.
     */
    final Object lock = new Object();
    /**
     * Tasks enqueued and not yet finished, in enqueue order; the last one is what a new task waits
     * for.
     */
    final ArrayDeque<PendingTask> tasks = new ArrayDeque<>();

    public StateMachine(@NonNull Config config) {
        this.config = config;
    }

    @NonNull
    public Task<Void> enqueue(@NonNull String name, boolean skipIfPending,
                              @NonNull Runnable action) {
        return enqueueDelayed(name, skipIfPending, 0L, action);
    }

    @NonNull
    public Task<Void> enqueueDelayed(@NonNull String name, boolean skipIfPending, long millis,
                                     @NonNull final Runnable action) {
        // The action's task is done as soon as run returns, and anything the action throws reaches
        // start's catch and fails the task.
        return enqueueCallable(name, skipIfPending, millis, new Callable<Task<Void>>() {
            @Override
            public Task<Void> call() {
                action.run();
                return Tasks.forResult(null);
            }
        });
    }

    @NonNull
    public <T> Task<T> enqueueCallable(@NonNull String name, boolean skipIfPending,
                                       @NonNull Callable<Task<T>> callable) {
        return enqueueCallable(name, skipIfPending, 0L, callable);
    }

    /**
     * With skipIfPending, a task of the same name that has not completed yet is returned instead
     * of enqueueing a second one. Otherwise the task starts once the last enqueued task has
     * completed and millis have passed.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    private <T> Task<T> enqueueCallable(@NonNull final String name, boolean skipIfPending,
                                        final long millis, @NonNull final Callable<Task<T>> callable) {
        final PendingTask task = new PendingTask(name);
        final Task<Object> previous;
        synchronized (lock) {
            if (skipIfPending) {
                for (PendingTask pending : tasks) {
                    if (pending.description.equals(name)
                            && !pending.completionSource.getTask().isComplete()) {
                        return (Task<T>) pending.completionSource.getTask();
                    }
                }
            }
            // With nothing queued, the new task waits on an already completed Task, so it starts
            // after just the delay.
            previous = tasks.isEmpty() ? Tasks.forResult(null) : tasks.getLast().completionSource.getTask();
            tasks.addLast(task);
        }
        final WorkerHandler worker = config.getOptions(name);
        // The listener fires on success, failure or cancellation alike, so one failed operation
        // does not stall those after it.
        previous.addOnCompleteListener(worker.getExecutor(), new OnCompleteListener<Object>() {
            @Override
            public void onComplete(@NonNull Task<Object> ignored) {
                // The delay counts from the previous task's completion: enqueueDelayed with 500
                // while another task runs starts 500 ms after that task ends.
                worker.post(millis, new Runnable() {
                    @Override
                    public void run() {
                        start(task, worker, callable);
                    }
                });
            }
        });
        return (Task<T>) task.completionSource.getTask();
    }

    private <T> void start(@NonNull final PendingTask task, @NonNull WorkerHandler worker,
                           @NonNull Callable<Task<T>> callable) {
        Task<T> result;
        try {
            result = callable.call();
        } catch (Exception e) {
            logger.logError(task.description, "- failed:", e);
            finish(task, null, e, false);
            return;
        }
        // The pending task completes only when the returned Task does, so an asynchronous step
        // keeps later tasks waiting until it settles.
        result.addOnCompleteListener(worker.getExecutor(), new OnCompleteListener<T>() {
            @Override
            public void onComplete(@NonNull Task<T> done) {
                if (done.isSuccessful()) {
                    finish(task, done.getResult(), null, false);
                } else {
                    finish(task, null, done.getException(), done.isCanceled());
                }
            }
        });
    }

    /**
     * Removes the task from the queue, then completes it: cancelled, failed with the error, or
     * with the result.
     */
    private void finish(@NonNull PendingTask task, Object result, Exception error,
                        boolean canceled) {
        synchronized (lock) {
            // Because the task is removed before it completes, anything reacting to the completion
            // no longer finds it, either in a skipIfPending search or as the task to wait on.
            tasks.remove(task);
        }
        if (canceled) {
            task.cancellation.cancel();
        } else if (error != null) {
            task.completionSource.trySetException(error);
        } else {
            task.completionSource.trySetResult(result);
        }
    }
}
