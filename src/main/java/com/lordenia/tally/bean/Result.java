/*
 * Status result with a typed payload; success builds one with code 200 and the given data, leaving
 * message null.
 */
package com.lordenia.tally.bean;

public final class Result<D> extends BaseResult {
    public D data;

    public static <D> Result<D> success (D data){
        Result<D> result = new Result<>();
        result.code = 200;
        result.data = data;
        return result;
    }
}
