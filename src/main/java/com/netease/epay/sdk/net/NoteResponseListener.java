/*
 * Finishes the note-fetch step of device registration by reporting the earlier device response as
 * a success.
 */
package com.netease.epay.sdk.net;

class NoteResponseListener extends IOnResponseListener{
    final DeviceRegisterListener parent;
    final ShortPwdFactorResponse deviceResponse;

    NoteResponseListener(DeviceRegisterListener parent, ShortPwdFactorResponse deviceResponse){
        this.parent = parent;
        this.deviceResponse = deviceResponse;
    }

    @Override
    public void response(String response){
        // The note is parsed only for what its constructor does. Its result is not checked, so
        // success is reported whatever the note request returned.
        new NoteResponse(response);
        // With no callback set, the result is silently dropped.
        if(parent.owner.callback != null)
            parent.owner.callback.onSuccess(deviceResponse);
    }
}
