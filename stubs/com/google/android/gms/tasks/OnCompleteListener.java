// Stand-in for Play services Tasks (com.google.android.gms.tasks.OnCompleteListener): hears a task's completion.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
