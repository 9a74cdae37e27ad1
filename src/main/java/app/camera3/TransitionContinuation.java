/*
 * Sets the state machine's currentState to the transition's to state when the update task
 * succeeded, or always for a downgrade, and returns the same task unchanged.
 */
package app.camera3;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

class TransitionContinuation implements Continuation {

    final TransitionCallable transitionCallable;

    TransitionContinuation(TransitionCallable transitionCallable) {
        this.transitionCallable = transitionCallable;
    }

    @Override
    public Task then(@NonNull Task task) {
        if (task.isSuccessful() || transitionCallable.isDowngrade) {
            transitionCallable.stateMachine.currentState = transitionCallable.to;
        }
        return task;
    }

}
