package app.camera3;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.Callable;

public class CameraStateMachine extends StateMachine {

    /**
     * Package-private because TransitionContinuation writes it directly.
     */
    CameraState currentState;
    /**
     * When a transition is in progress, this value holds the state it is expected to reach.
     */
    private CameraState targetState = currentState = CameraState.OFF;

    /**
     * Counts the number of transitions. Lets us detect the case where a later transition stomps
     * on an older one: only the listener of the latest transition resets {@link #targetState}
     * to {@link #currentState}.
     */
    private int transitionCounter = 0;

    public CameraStateMachine(@NonNull Config config) {
        super(config);
    }

    @NonNull
    public CameraState getCurrentState() {
        return currentState;
    }

    @NonNull
    public CameraState getTargetState() {
        return targetState;
    }

    public boolean hasPendingTransitions() {
        synchronized (lock) {
            for (PendingTask task : tasks) {
                // Transitions are recognised only by the " >> " or " << " marker in their names.
                // Any other task name containing a marker also counts.
                if ((task.description.contains(" >> ") || task.description.contains(" << ")) &&
                        !task.completionSource.getTask().isComplete()) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * Enqueues and monitors a task for changing the camera state from "from" to "to"
     */
    @NonNull
    public <T> Task<T> transitionTo(
            @NonNull final CameraState from,
            @NonNull final CameraState to,
            boolean skipIfPending,
            @NonNull Callable<Task<T>> updateCameraCallable
    ) {
        // Incremented before enqueueing, so the listener can tell whether a newer transition has
        // started since.
        final int transitionId = ++transitionCounter;
        // Changes immediately, before the task runs. It reverts to currentState only when the
        // latest transition completes.
        targetState = to;
        // Equal states count as an upgrade: PREVIEW to PREVIEW gets the " >> " marker.
        boolean isDowngrade = !to.isAtLeast(from);
        String name = isDowngrade
                ? (from.name() + " << " + to.name())
                : (from.name() + " >> " + to.name());
        return enqueueCallable(name, skipIfPending,
                new TransitionCallable(this, from, name, to, updateCameraCallable, isDowngrade))
                .addOnCompleteListener(new OnCompleteListener<T>() {
                    @Override
                    public void onComplete(@NonNull Task<T> task) {
                        // If an older transition finishes after a newer one was enqueued,
                        // targetState stays at the newer target.
                        if (transitionId == transitionCounter) {
                            targetState = currentState;
                        }
                    }
                });
    }

    /**
     * Enqueues the input {@code action} in the task queue, and only executes it if the
     * {@link #currentState} is at least as high as {@code state}.
     */
    @NonNull
    public Task<Void> runWhenState(
            @NonNull String name,
            @NonNull final CameraState state,
            @NonNull final Runnable action
    ) {
        return enqueue(name, true, new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it is enqueued. A lower state skips the
                // action without any error.
                if (getCurrentState().isAtLeast(state)) {
                    action.run();
                }
            }
        });
    }

    /**
     * Identical to {@link #runWhenState(String, CameraState, Runnable)} but delays the start
     * by the given number of {@code millis}.
     */
    public void runWhenStateDelayed(
            @NonNull String name,
            @NonNull final CameraState state,
            long millis,
            @NonNull final Runnable action
    ) {
        enqueueDelayed(name, true, millis, new Runnable() {
            @Override
            public void run() {
                if (getCurrentState().isAtLeast(state)) {
                    action.run();
                }
            }
        });
    }

}
