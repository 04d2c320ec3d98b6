package com.home.udianshijia.net.bean;

/**
 * Hands a request's outcome to the screen that asked: the Result (null when none came back) and its
 * State.
 */
public class DataResult<T> {

    public interface Response<T> {
        void onResult(Result<T> result, State state);
    }

    public static class State {
        private final boolean success;
        private final String message;

        State(boolean success, String message) {
            this.success = success;
            this.message = message;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getMessage() {
            return message;
        }
    }

    private final Response<T> mResponse;

    public DataResult(Response<T> response) {
        mResponse = response;
    }

    public void onSuccess(Result<T> result) {
        boolean ok = result != null && result.getCode() == 200;
        mResponse.onResult(result, new State(ok, result == null ? null : result.getMsg()));
    }

    public void onFailure(Throwable error) {
        mResponse.onResult(null, new State(false, error.getMessage()));
    }
}
