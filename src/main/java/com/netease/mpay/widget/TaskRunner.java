/*
 * Runs a background thread that opens up to COUNT TCP connections in turn to the host and port of
 * the configured service URL, timing each one. It posts one result line per attempt to the main
 * thread. start launches the thread. cancel sets the shared volatile flag, which stops further
 * attempts and also stops delivery of lines already queued, because post checks the flag again on
 * the main thread.
 */
package com.netease.mpay.widget;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.dodola.rocoo.Hack;
import com.netease.mpay.AppConfig;

import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * The network test's last stage: times a few connections to the service and passes each line
 * of the result, on the main thread, to the listener as it comes.
 */
public class TaskRunner {
    static final int COUNT = 4;
    /**
     * Connect timeout for each attempt, in milliseconds.
     */
    static final int TIMEOUT = 3000;

    public interface ResultListener {
        void onResult(String text);
    }

    final Handler handler = new Handler(Looper.getMainLooper());
    volatile boolean cancelled;
    Thread thread;

    public TaskRunner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void start(final ResultListener listener) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Uri uri = Uri.parse(AppConfig.serviceUrl);
                int port = uri.getPort() > 0 ? uri.getPort() : "https".equals(uri.getScheme()) ? 443 : 80;
                // The flag is checked only between attempts, so an attempt already connecting runs
                // on until it connects or times out.
                for (int i = 1; i <= COUNT && !cancelled; i++) {
                    post(listener, probe(uri.getHost(), port, i));
                }
            }
        });
        thread.start();
    }

    public void cancel() {
        cancelled = true;
        if (thread != null) {
            thread.interrupt();
        }
    }

    /**
     * Never throws. A success reports the elapsed milliseconds, and any exception, such as an
     * unknown host or a timeout, gives a failed line with its message. The socket is closed either
     * way.
     */
    static String probe(String host, int port, int seq) {
        long start = SystemClock.elapsedRealtime();
        Socket socket = new Socket();
        try {
            socket.connect(new InetSocketAddress(host, port), TIMEOUT);
            return "connect " + host + ":" + port + " seq=" + seq + " time=" + (SystemClock.elapsedRealtime() - start) + "ms\n";
        } catch (Exception e) {
            return "connect " + host + ":" + port + " seq=" + seq + " failed (" + e.getMessage() + ")\n";
        } finally {
            try {
                socket.close();
            } catch (Exception e) {
                // nothing was open
            }
        }
    }

    void post(final ResultListener listener, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again here, because lines queued before cancel would otherwise still
                // reach the listener.
                if (!cancelled) {
                    listener.onResult(text);
                }
            }
        });
    }
}
