package com.zalrezo.ddy.net.inf;

/**
 * Turns a raw response body into the object passed to onResponse; it may return null.
 */
public interface IAnalysisJson<T> {
    /**
     * 根据返回数据解析成相应的对象，比如说 UserDto
     *
     * @param json
     * @return
     */
    T getData(String json);
}
