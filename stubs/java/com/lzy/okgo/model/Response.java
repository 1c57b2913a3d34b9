// Stand-in for OkGo 3.x (com.lzy.okgo): the result handed to a callback; body() is null for a failed request.
package com.lzy.okgo.model;

public final class Response<T> {

    private T body;

    public static <T> Response<T> success(T body) {
        Response<T> response = new Response<>();
        response.body = body;
        return response;
    }

    public static <T> Response<T> error() {
        return new Response<>();
    }

    public T body() {
        return body;
    }
}
