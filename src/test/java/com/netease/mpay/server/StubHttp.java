package com.netease.mpay.server;

import com.netease.mpay.stub.ApiServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A tiny HTTP server on 127.0.0.1 for tests: answers each path with what the test set, and keeps
 * the method, path and parameter values (by position) of every call.
 */
public class StubHttp {
    /**
     * One recorded request; params keeps only the values, in the order they arrived.
     */
    public static class Call {
        public String method;
        public String path;
        public List<String> params;
    }

    /**
     * Filled on the server's handler thread under the list's own lock, which last() also takes.
     */
    public final List<Call> calls = new ArrayList<Call>();
    /**
     * Keyed by the exact path without query; each value is {Integer status, String body}, and a
     * later answer() for the same path replaces the earlier one.
     */
    private final Map<String, Object[]> answers = new HashMap<String, Object[]>();
    private final HttpServer server;

    public StubHttp() throws Exception {
        // Port 0 lets the system choose a free port, which url() reads back, so stubs in different
        // tests do not collide.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) {
                try {
                    Call call = new Call();
                    call.method = ex.getRequestMethod();
                    call.path = ex.getRequestURI().getPath();
                    String form = new String(ApiServer.readAll(ex.getRequestBody()), "UTF-8");
                    // A GET's values come from the raw query and any other method's from the form
                    // body, both turned into positional values by ApiServer.positional.
                    call.params = ApiServer.positional("GET".equals(call.method) ? ex.getRequestURI().getRawQuery() : form);
                    synchronized (calls) {
                        calls.add(call);
                    }
                    Object[] a = answers.containsKey(call.path) ? answers.get(call.path) : new Object[]{404, "{}"};
                    byte[] body = ((String) a[1]).getBytes("UTF-8");
                    // The content length is the UTF-8 byte count rather than the string length, so
                    // non-ASCII bodies are sent whole.
                    ex.sendResponseHeaders((Integer) a[0], body.length);
                    OutputStream out = ex.getResponseBody();
                    out.write(body);
                    out.close();
                } catch (Exception e) {
                    // handle() cannot throw checked exceptions, so any failure is rethrown
                    // unchecked.
                    throw new RuntimeException(e);
                }
            }
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void answer(String path, int status, String json) {
        answers.put(path, new Object[]{status, json});
    }

    public Call last() {
        synchronized (calls) {
            // Throws IndexOutOfBoundsException when no call has arrived yet.
            return calls.get(calls.size() - 1);
        }
    }

    public void stop() {
        // A delay of 0 closes at once, so a later request cannot connect; the retryable-error test
        // depends on this.
        server.stop(0);
    }
}
