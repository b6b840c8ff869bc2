/*
 * Request bean holding one user id, set at construction and then only read.
 */
package com.sdk.ad.yuedong.adx.yuedong.request.bean;

public class User {
    private String id;

    public User(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
