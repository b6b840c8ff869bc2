// Stands in for the Getui push SDK's tag (com.igexin.sdk.Tag): a name the push service groups by.
package com.igexin.sdk;

public class Tag {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
