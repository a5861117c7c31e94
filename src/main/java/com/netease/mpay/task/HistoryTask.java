package com.netease.mpay.task;

import android.app.Activity;
import android.content.Context;

import com.dodola.rocoo.Hack;
import com.netease.mpay.cache2.LoginMessagePrefsCache;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.data.MapSerializer;
import com.netease.mpay.data.cache.MailStore;
import com.netease.mpay.model.GameMessage;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.MessageListRequest;
import com.netease.mpay.server.response.ArrayResponse;
import com.netease.mpay.storage.model.MailRecord;
import com.netease.mpay.task.auth.ResultCallback;
import com.netease.mpay.task.auth.result.TaskResult;
import com.netease.mpay.widget.Base64Util;

import java.util.ArrayList;

/**
 * Loads a user's game messages. The messages kept on the device are the history: a list stored
 * per user type and user id in the game's login-message preferences, newest first. The fetch modes
 * ask the main API for the messages newer than the history (new ones mark the user's mail unread
 * only when the user has not seen them yet), or for a page older than it, and keep them in the
 * history.
 */
public class HistoryTask {

    public enum Mode {
        FETCH_HISTORY_LOCAL,
        FETCH_HISTORY_NEW,
        // the new messages of the user centre's opening: they count as unread
        FETCH_HISTORY_UNREAD,
        FETCH_HISTORY_OLDER
    }

    /**
     * Gets the history; after a fetch of older messages, only those to add below it.
     */
    public interface Callback {
        void onFetched(ArrayList messages);
    }

    static class MessageCache extends LoginMessagePrefsCache {
        MessageCache(Context context, String key) {
            super(context, key);
        }

        // an empty list when nothing, or nothing readable, is stored
        ArrayList load(String key) {
            String stored = prefs.getString(key, null);
            Object list = stored == null ? null : MapSerializer.deserialize(decrypt(Base64Util.decode(stored)));
            return list instanceof ArrayList ? (ArrayList) list : new ArrayList();
        }

        void save(String key, ArrayList messages) {
            // commit writes at once; save is called on FetchTask's worker thread.
            prefs.edit().putString(key, Base64Util.encode(encrypt(MapSerializer.serialize(messages)))).commit();
        }
    }

    private Activity activity;
    private String account;
    private String userType;
    // the history's key: the user type and the id of the user logged in there
    private String key;
    private Mode mode;
    private Callback callback;
    private ArrayList messages;

    public HistoryTask(Activity activity, String account, String userType, Mode mode, Callback callback) {
        this.activity = activity;
        this.account = account;
        this.userType = userType;
        this.mode = mode;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before run: it sets the key and reads the history that run returns or extends.
     */
    public HistoryTask prepare() {
        UserInfo user = new LocalAccountStore(activity, account).accounts().getCurrent(userType);
        // With nobody logged in under the user type, the key is the bare type. For example, type
        // "2" with uid "u1" gives "2u1".
        key = user == null ? userType : userType + user.uid;
        messages = new MessageCache(activity, account).load(key);
        return this;
    }

    public void run() {
        if (mode == Mode.FETCH_HISTORY_LOCAL) {
            // Local mode sends no request and answers on the calling thread.
            returnMessages(messages);
        } else {
            new FetchTask().start();
        }
    }

    void returnMessages(ArrayList list) {
        if (callback != null) {
            // A null list reaches the callback as an empty one.
            callback.onFetched(list != null ? list : new ArrayList());
        }
    }

    // the server's messages beyond the history; a failed fetch adds none
    class FetchTask extends AccountTask2 {
        /**
         * Fixed when the task is made, from the mode at that time.
         */
        final boolean older = mode == Mode.FETCH_HISTORY_OLDER;

        FetchTask() {
            super(HistoryTask.this.activity, HistoryTask.this.account, userType, null);
        }

        @Override
        protected Object execute(Session ctx) throws ServerException {
            // The history is newest first. New messages are asked for after the first entry's
            // time, and an older page before the last entry's time. An empty history asks from 0.
            GameMessage edge = messages.isEmpty() ? null : (GameMessage) messages.get(older ? messages.size() - 1 : 0);
            long time = edge == null ? 0 : edge.time;
            ArrayList fetched = ((ArrayResponse) new RequestHelper(activity, currentAccount, loginToken).execute(
                    new MessageListRequest(currentAccount, ctx.getDevice().deviceId, super.account.uid, super.account.token,
                            older ? 0 : time, older ? time : 0))).items;
            // New messages go in front and older ones go at the end, so the list stays newest
            // first.
            messages.addAll(older ? messages.size() : 0, fetched);
            // Saved under the key from prepare, with the whole history and not just this batch.
            new MessageCache(activity, currentAccount).save(key, messages);
            // Only the unread mode counts new messages, and only when some arrived.
            if (mode == Mode.FETCH_HISTORY_UNREAD && !fetched.isEmpty()) {
                MailStore mails = ctx.store.getMails();
                MailRecord mail = mails.findMail(super.account.uid);
                mail = mail != null ? mail : new MailRecord();
                // For example, a count of 2 plus 3 fetched messages leaves 5.
                mail.unreadCount += fetched.size();
                mails.saveMail(super.account.uid, mail);
            }
            return fetched;
        }

        @Override
        protected void onComplete(TaskResult result, ResultCallback ignored) {
            // A failed fetch gives the older mode an empty page and the other modes the history as
            // it stood.
            ArrayList fetched = result.success ? (ArrayList) result.data : new ArrayList();
            returnMessages(older ? fetched : messages);
        }
    }
}
