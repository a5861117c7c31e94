package com.netease.mpay.task.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dodola.rocoo.Hack;
import com.netease.mpay.data.LocalAccountStore;
import com.netease.mpay.model.DeviceInfo;
import com.netease.mpay.model.UserInfo;
import com.netease.mpay.server.RequestHelper;
import com.netease.mpay.server.ServerException;
import com.netease.mpay.server.request.DeviceRegisterRequest;
import com.netease.mpay.server.response.TokenResponse;
import com.netease.mpay.task.base.result.TaskResult;
import com.netease.mpay.widget.Base64Util;
import com.netease.mpay.widget.NetworkUtil;
import com.netease.mpay.widget.ProgressDialog;
import com.netease.mpay.widget.R;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The core of every task: the work runs on a worker thread while the progress dialog is up, and
 * its result or error reaches the result hook on the main thread. A task runs once, however often
 * and by whichever name (start, execute, launch) it is started.
 */
public abstract class ServerTask {

    /**
     * What the work runs with: the game's store, the device (registered on first use) and the
     * account the work acts for.
     */
    public class RequestContext {
        public LocalAccountStore store;
        UserInfo account;
        private DeviceInfo device;

        protected RequestContext() {
            // Made by work on the worker thread, so the store opens off the main thread.
            store = new LocalAccountStore(activity, gameId);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Registers at most once per context. A failed registration throws, and nothing is saved.
         */
        public DeviceInfo getDevice() throws ServerException {
            if (device == null) {
                DeviceInfo d = store.devices().load();
                // An empty id means this device has never registered.
                if (TextUtils.isEmpty(d.deviceId)) {
                    TokenResponse r = (TokenResponse) new RequestHelper(activity, gameId, source).execute(new DeviceRegisterRequest(gameId, d));
                    d.deviceId = r.name;
                    // deviceKey keeps the key as Base64 text, and registrationKey keeps it as
                    // received.
                    d.deviceKey = Base64Util.encode(r.key);
                    d.registrationId = r.token;
                    d.registrationKey = r.key;
                    // Saved so that later contexts find the id and skip registration.
                    store.devices().save(d);
                }
                device = d;
            }
            return device;
        }

        // the account the work acts for: its stored token is dropped when the server rejects it
        public void setAccount(UserInfo account) {
            this.account = account;
        }
    }

    /**
     * Made lazily inside the synchronized post and shared by all tasks.
     */
    private static Handler mainHandler;

    protected Activity activity;
    protected String gameId;
    protected String source;
    protected ResultCallback callback;
    // the subclasses' names for the two values above: the game, and the game's user type
    protected String userAccount;
    protected String currentAccount;
    protected String token;
    protected String tag;
    protected String loginToken;

    private String progressMessage;
    private boolean cancelable = true;
    private boolean background = false;
    private Dialog progressDialog;
    /**
     * started lets only the first start through. finished lets only the first of the worker's
     * result and a cancel reach the hook.
     */
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final AtomicBoolean finished = new AtomicBoolean(false);

    protected ServerTask(Activity activity, String gameId, String source, ResultCallback callback) {
        this.activity = activity;
        this.gameId = gameId;
        this.source = source;
        this.callback = callback;
        // These aliases are all set from the same two constructor arguments.
        this.userAccount = gameId;
        this.currentAccount = gameId;
        this.token = source;
        this.tag = source;
        this.loginToken = source;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract Object performRequest(RequestContext ctx) throws ServerException;

    protected RequestContext createContext() {
        return new RequestContext();
    }

    // runs on the starting thread, before the work
    protected void onPrepare() {
    }

    /**
     * Receives the outcome on the main thread; the default hands it to the callback.
     */
    protected void onTaskResult(TaskResult result, ResultCallback callback) {
        deliver(result, callback);
    }

    /**
     * A null callback drops the result.
     */
    protected static void deliver(com.netease.mpay.task.auth.result.TaskResult result, com.netease.mpay.task.auth.ResultCallback callback) {
        if (callback == null) {
            return;
        }
        if (result.success) {
            callback.onSuccess(result.data);
        } else {
            callback.onError(result.errorType, result.message);
        }
    }

    // A progress dialog with this text is shown while the task runs.
    public void setProgressMessage(String message) {
        progressMessage = message;
    }

    public void showProgress() {
        // Uses an empty text when no message was set.
        showProgress(progressMessage != null ? progressMessage : "");
    }

    /**
     * Only records the text; the dialog appears when the task starts.
     */
    public void showProgress(String message) {
        setProgressMessage(message);
    }

    public void hideProgress() {
        // Clearing the text means start shows no dialog. A dialog already up is not dismissed.
        progressMessage = null;
    }

    // The task cannot be abandoned through its progress dialog.
    public void disableCancel() {
        cancelable = false;
    }

    // The task runs unseen: no progress dialog.
    public void enableBackground() {
        background = true;
    }

    // Nothing has to be set up before start: the context is made on the worker thread.
    public void init() {
    }

    public void start() {
        // A second start, execute or launch returns here without doing anything.
        if (!started.compareAndSet(false, true)) {
            return;
        }
        onPrepare();
        // The dialog is built on the thread that calls start.
        showDialog();
        new Thread(new Runnable() {
            @Override
            public void run() {
                work();
            }
        }, "mpay-task").start();
    }

    public void execute() {
        start();
    }

    public void launch() {
        start();
    }

    /**
     * Only ServerException and RuntimeException are caught. An Error ends the worker thread
     * without posting a result.
     */
    void work() {
        final TaskResult result = new TaskResult();
        RequestContext ctx = null;
        try {
            ctx = createContext();
            result.data = performRequest(ctx);
            result.success = true;
        } catch (ServerException e) {
            result.error = e;
            result.message = e.getErrorMessage();
            result.errorType = errorTypeOf(e);
            // The stored token is dropped only when the work named an account through setAccount.
            if (e instanceof ServerException.AuthException && ctx != null && ctx.account != null) {
                ctx.store.accounts().updateToken(ctx.account.uid, null);
            }
        } catch (RuntimeException e) {
            result.error = e;
            result.message = e.getMessage();
            result.errorType = com.netease.mpay.task.auth.ResultCallback.ErrorType.OTHER;
        }
        // Posted to the main looper whether the work failed or not.
        post(new Runnable() {
            @Override
            public void run() {
                finish(result);
            }
        });
    }

    // Delivers once: the worker's result, or the abandonment when the dialog was cancelled.
    void finish(TaskResult result) {
        // For example, after a cancel the worker's later result is dropped, and the callback got
        // OTHER with an empty message.
        if (!finished.compareAndSet(false, true)) {
            return;
        }
        dismissDialog();
        onTaskResult(result, callback);
    }

    com.netease.mpay.task.auth.ResultCallback.ErrorType errorTypeOf(ServerException e) {
        if (e instanceof ServerException.CodedException) {
            // A coded failure reports NoNetwork whenever the device is offline, before its code is
            // looked at.
            if (!NetworkUtil.isNetworkAvailable(activity)) {
                return com.netease.mpay.task.auth.ResultCallback.ErrorType.NoNetwork;
            }
            return ((ServerException.CodedException) e).isRetryable()
                    ? com.netease.mpay.task.auth.ResultCallback.ErrorType.ERR_RETRY
                    : com.netease.mpay.task.auth.ResultCallback.ErrorType.ConnectionError;
        }
        if (e instanceof ServerException.NetworkException) {
            return com.netease.mpay.task.auth.ResultCallback.ErrorType.ERR_RETRY;
        }
        // An empty answer is treated like a rejected login.
        if (e instanceof ServerException.EmptyException || e instanceof ServerException.AuthException) {
            return com.netease.mpay.task.auth.ResultCallback.ErrorType.ERR_LOGOUT;
        }
        if (e instanceof ServerException.ResultException && ((ServerException.ResultException) e).getExtra() != null) {
            try {
                // The extra must match an enum name exactly, for example "ERR_SMS_VERIFY"; valueOf
                // is case-sensitive.
                return com.netease.mpay.task.auth.ResultCallback.ErrorType.valueOf(((ServerException.ResultException) e).getExtra());
            } catch (IllegalArgumentException unknown) {
                // a kind this client does not know
            }
        }
        return com.netease.mpay.task.auth.ResultCallback.ErrorType.OTHER;
    }

    private static synchronized void post(Runnable r) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.post(r);
    }

    private void showDialog() {
        // No dialog appears for background tasks, without a message, or once the activity is
        // finishing.
        if (background || progressMessage == null || activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = ProgressDialog.create(activity, R.layout.netease_mpay__login_progress_dialog,
                R.id.netease_mpay__login_text, progressMessage, cancelable);
        if (cancelable) {
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    TaskResult abandoned = new TaskResult();
                    // A cancel reports OTHER with an empty message. The worker keeps running, and
                    // finish drops its result.
                    abandoned.error = new ServerException.CancelException("");
                    abandoned.message = "";
                    abandoned.errorType = com.netease.mpay.task.auth.ResultCallback.ErrorType.OTHER;
                    finish(abandoned);
                }
            });
        }
        progressDialog.show();
    }

    private void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared whether or not the dialog was still showing.
        progressDialog = null;
    }
}
