// Stand-in for the maker's network library, written from its callers: the response envelope
// {"data": {...}}.
package com.bazooka.networklibs.core.network;

public class NetResponse<T> {
    private T data;

    public T getData() {
        return data;
    }
}
