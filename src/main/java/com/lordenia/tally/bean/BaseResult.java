/*
 * Status code and message shared by all results; ResultSubscriber treats only code 200 as success.
 */
package com.lordenia.tally.bean;

public class BaseResult {
    public int code;
    public String message;
}
