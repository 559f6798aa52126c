package com.bralerix.model.app;

/** The content server's answer: its data. */
public class ResultData<T> {
    /**
     * Gson fills this from the answer's "data" field, by field name.
     */
    public T data;
}
