// Stand-in for Play services Tasks (com.google.android.gms.tasks.Tasks): makes finished tasks.
package com.google.android.gms.tasks;

public final class Tasks {

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<>(true); // the stand-in's tasks carry no result: callers only ask isSuccessful()
    }
}
