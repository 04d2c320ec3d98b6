/*
 * Wraps a Response callback so that the repository can feed RxJava's success and error events into
 * one onResult call.
 */
package com.home.udianshijia.net.bean;

/**
 * Hands a request's outcome to the screen that asked: the Result (null when none came back) and
 * whether it succeeded, that is, a Result came back with code 200.
 */
public class DataResult<T> {

    public interface Response<T> {
        void onResult(Result<T> result, State state);
    }

    public static class State {
        private final boolean success;

        /**
         * The constructor is package-private, so only this package creates states.
         */
        State(boolean success) {
            this.success = success;
        }

        public boolean isSuccess() {
            return success;
        }
    }

    private final Response<T> mResponse;

    public DataResult(Response<T> response) {
        mResponse = response;
    }

    public void onSuccess(Result<T> result) {
        // A null result or any code other than 200 still calls back, but with isSuccess false.
        mResponse.onResult(result, new State(result != null && result.getCode() == 200));
    }

    public void onFailure(Throwable error) {
        // The callback receives a null result and a failed state, so callers must check the state
        // before reading the result.
        mResponse.onResult(null, new State(false));
    }
}
