package com.netease.mpay.data.model;

import android.content.Context;

import com.dodola.rocoo.Hack;

import java.io.File;
import java.io.Serializable;

/**
 * One hot-fix patch as the patch list names it, with its install state.
 */
public class PatchInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Java serializes enum constants by name, so renaming one makes stored records unreadable,
     * while reordering them does not.
     */
    public enum State {
        INIT, UN_INSTALL, INSTALLED, VALID, INVALID
    }

    public String id;
    public String appId;
    public String name;
    public String signature;
    public String url;
    public State state;

    public PatchInfo(String id, String appId, String name, String signature, String url, State state) {
        this.id = id;
        this.appId = appId;
        this.name = name;
        this.signature = signature;
        this.url = url;
        this.state = state;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Where the downloaded patch archive lies in the app's own files.
     */
    public File getFile(Context context) {
        // An id of "abc" gives <files dir>/patches/abc.jar. The directory is not created here.
        return new File(new File(context.getFilesDir(), "patches"), id + ".jar");
    }
}
