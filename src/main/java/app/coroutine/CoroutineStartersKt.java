/*
 * Starts coroutines and resumes existing ones through their context's interceptor, always resuming
 * with Unit. If creating, intercepting or dispatching throws, the completion is resumed with that
 * failure and the throwable is rethrown unchecked. startCoroutine$default fills in an omitted
 * onCancellation argument before delegating.
 */
package app.coroutine;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.dispatch.DispatchedResume;

public abstract class CoroutineStartersKt {

    // Reports the failure to the completion, then rethrows it unchecked
    private static void resumeWithFailure(Continuation completion, Throwable th) {
        Result.Companion companion = Result.Companion;
        // The completion is told about the failure before the rethrow, so whoever awaits it sees
        // the error as well as the caller.
        completion.resumeWith(Result.constructor_impl(ResultKt.createFailure(th)));
        // sneakyThrow always throws the original throwable unwrapped, even a checked one. The
        // outer throw keyword is never reached and only marks this path as not returning.
        throw CoroutineStartersKt.<RuntimeException>sneakyThrow(th);
    }

    public static final void startCoroutine(Function2 function2, Object receiver, Continuation completion, Function1 onCancellation) {
        try {
            // The continuation is built without dispatching. intercepted then wraps it with the
            // context's interceptor, so the body runs on that dispatcher.
            Continuation cont = IntrinsicsKt.createCoroutineUnintercepted(function2, receiver, completion);
            cont = IntrinsicsKt.intercepted(cont);
            Result.Companion companion = Result.Companion;
            // Resuming with Unit starts the coroutine body, and onCancellation is passed on to the
            // cancellable resume.
            DispatchedResume.resumeCancellable(cont, Result.constructor_impl(Unit.INSTANCE), onCancellation);
        } catch (Throwable th) {
            resumeWithFailure(completion, th);
        }
    }

    public static void startCoroutine$default(Function2 function2, Object receiver, Continuation completion, Function1 onCancellation, int handlerArg, Object obj) {
        // Bit value 4 in the mask marks onCancellation as not supplied, so it becomes null.
        if ((handlerArg & 4) != 0) {
            onCancellation = null;
        }
        startCoroutine(function2, receiver, completion, onCancellation);
    }

    /**
     * Unlike startCoroutine, this takes an already created continuation, so it only intercepts and
     * resumes it. Failures still go to the separate completion.
     */
    public static final void resumeDirect(Continuation continuation, Continuation completion) {
        try {
            Continuation cont = IntrinsicsKt.intercepted(continuation);
            Result.Companion companion = Result.Companion;
            DispatchedResume.resumeCancellableDefault(cont, Result.constructor_impl(Unit.INSTANCE), null, 2, null);
        } catch (Throwable th) {
            resumeWithFailure(completion, th);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
