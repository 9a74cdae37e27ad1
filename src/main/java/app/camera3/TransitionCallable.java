/*
 * Runs one queued camera state transition built by CameraStateMachine.transitionTo: if the machine
 * is still in the expected from state, it calls the update callable and chains a
 * TransitionContinuation onto the returned task, on the executor configured for this transition's
 * name.
 */
package app.camera3;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

class TransitionCallable implements Callable {

    final CameraStateMachine stateMachine;
    final CameraState from;
    final String name;
    final CameraState to;
    final Callable callable;
    final boolean isDowngrade;

    TransitionCallable(CameraStateMachine stateMachine, CameraState from, String name, CameraState to, Callable callable, boolean isDowngrade) {
        this.stateMachine = stateMachine;
        this.from = from;
        this.name = name;
        this.to = to;
        this.callable = callable;
        this.isDowngrade = isDowngrade;
    }

    @Override
    public Task call() throws Exception {
        // A stale transition, such as OFF >> ENGINE running after the state has already reached
        // BIND, is logged and yields a canceled task without calling the update.
        if (stateMachine.getCurrentState() != from) {
            StateMachine.logger.log(
                    name.toUpperCase(),
                    "- State mismatch, aborting. current:",
                    stateMachine.getCurrentState(),
                    "from:",
                    from,
                    "to:",
                    to);
            return Tasks.forCanceled();
        }
        Executor executor = stateMachine.config.getOptions(name).getExecutor();
        return ((Task) callable.call()).continueWithTask(executor, new TransitionContinuation(this));
    }
}
