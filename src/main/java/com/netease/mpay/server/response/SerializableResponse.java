/*
 * Key/value response that can be Java-serialized. No serialVersionUID is declared, so the computed
 * default changes whenever the fields change.
 */
package com.netease.mpay.server.response;

import com.dodola.rocoo.Hack;

import java.io.Serializable;

public class SerializableResponse extends BaseResponse implements Serializable{
    
    public String key; 
    public String value; 
    
    public SerializableResponse(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
