/*
 * Holds one request parameter as a name and a value, both set once in the constructor and read
 * through the getters.
 */
package com.netease.mpay.widget.net;

import com.dodola.rocoo.Hack;

/**
 * One request parameter.
 */
public class NameValuePair {
    private final String name;
    private final String value;

    public NameValuePair(String name, String value) {
        this.name = name;
        this.value = value;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

}
