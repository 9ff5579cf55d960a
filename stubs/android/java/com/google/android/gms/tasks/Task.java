/*
 * Stand-in for Google Play services' Task (com.google.android.gms.tasks), which Maven Central does
 * not serve. Only the listener methods the app calls on an ML Kit result; the stand-in scanner
 * hands back tasks that are already complete. As with Play services, a listener added without an
 * executor runs on the main thread: each is posted there in the order added.
 */
package com.google.android.gms.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> forResult(T result) {
        return new Task<>(result, null);
    }

    public static <T> Task<T> forException(Exception exception) {
        return new Task<>(null, exception);
    }

    public boolean isSuccessful() {
        return exception == null;
    }

    public T getResult() {
        return result;
    }

    public Exception getException() {
        return exception;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (isSuccessful()) {
            onMain(() -> listener.onSuccess(result));
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (!isSuccessful()) {
            onMain(() -> listener.onFailure(exception));
        }
        return this;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        onMain(() -> listener.onComplete(this));
        return this;
    }

    private static void onMain(Runnable listener) {
        new Handler(Looper.getMainLooper()).post(listener);
    }
}
