package com.netease.epay.sdk.net;

import com.netease.epay.sdk.core.CoreConfig;

/**
 * On a successful reply, stores the server's note in CoreConfig.note, which the deposit and
 * withdraw screens show; a failed reply leaves the old note.
 */
class NoteResponse extends BaseResponse {
    NoteResponse(String response) {
        super(response);
        if (isSuccess()) {
            CoreConfig.note = json.optString("note");
        }
    }
}
