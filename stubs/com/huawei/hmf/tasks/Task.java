// Stand-in for the Huawei task library's Task: an already finished task, with either a result or a failure.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final T result;
    private final Exception failure;

    /** A finished task: failed when failure is not null, else successful with result. */
    public Task(T result, Exception failure) {
        this.result = result;
        this.failure = failure;
    }

    /** Calls the listener at once when the task has a result. */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (failure == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    /** Calls the listener at once when the task has failed. */
    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }
}
