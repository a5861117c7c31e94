// Stand-in for the mobile-account server (BaseMobileRequest's /yd/*.do and /mobileapp/*.do): an in-JVM HTTP server on 127.0.0.1 that keeps mobile accounts, SMS codes and login tokens in memory and answers from what it is sent, with the device keys that the main API stand-in issued.
package com.netease.mpay.stub;

import com.netease.mpay.server.mobilelogin.BaseMobileRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

/**
 * Every call carries two parameters: Base64(AES(the call's own "=value&=value" list, device key))
 * and the device's id at this server. Every answer is HTTP 200 with {"result": code}: 201 done,
 * 401 a missing value, 411 a code the player sends by SMS ({"code", "number"}) or an unknown login
 * token, 412 a wrong password, 413 a wrong SMS code, 420 an unregistered number, 601 an unknown
 * device, 602 a list that the device key doesn't open.
 */
public class MobileAccountServer {
    /** A mobile number's account; an SMS login registers it. */
    public static class Account {
        public final String mobile, username, ydAccount;
        // as the client sends it: Base64 of the password's text
        String password;
        public String email;
        public boolean realnameSet;
        public int realnameVerify;
        // the account's state at this server: a frozen or locked account may not log in to games
        public boolean frozen, locked;
        // its code is not sent to it: the player sends it by SMS to this server's number
        public boolean sendsCode;

        Account(String mobile, String ydAccount) {
            this.mobile = mobile;
            this.username = mobile;
            this.ydAccount = ydAccount;
        }
    }

    /** The number that takes the codes players send by SMS. */
    public static final String SMS_NUMBER = "10690001";

    private final HttpServer http;
    private final ApiServer api;
    private final String savedUrl = BaseMobileRequest.ursUrl;
    private final Random random = new Random();
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    // login token -> account
    private final Map<String, Account> tokens = new HashMap<String, Account>();
    private final Map<String, String> smsCodes = new HashMap<String, String>();

    private MobileAccountServer(ApiServer api) throws Exception {
        this.api = api;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /**
     * Starts a server on a free port beside the main API stand-in (whose devices it knows, and
     * which checks mobile logins with it) and points the client's mobile-account URL at it.
     */
    public static MobileAccountServer start(ApiServer api) throws Exception {
        MobileAccountServer server = new MobileAccountServer(api);
        api.mobileAccounts = server;
        BaseMobileRequest.ursUrl = "http://127.0.0.1:" + server.http.getAddress().getPort();
        return server;
    }

    public void stop() {
        http.stop(0);
        BaseMobileRequest.ursUrl = savedUrl;
    }

    public synchronized Account addAccount(String mobile, String password) {
        Account account = account(mobile);
        account.password = password == null ? null : Base64.getUrlEncoder().encodeToString(password.getBytes());
        return account;
    }

    /** The last SMS code "sent" to this number. */
    public synchronized String smsCode(String mobile) {
        return smsCodes.get(mobile);
    }

    // the mobile number whose account issued this login token to this user name
    synchronized String verify(String username, String token) {
        Account account = tokens.get(token);
        return account != null && account.username.equals(username) ? account.mobile : null;
    }

    synchronized boolean hasPassword(String mobile) {
        Account account = accounts.get(mobile);
        return account != null && account.password != null;
    }

    // why the number may not log in to a game now (an ErrorType's name), or null
    synchronized String refusal(String mobile, boolean passwordRequired, boolean emailRequired) {
        Account account = accounts.get(mobile);
        if (account == null) {
            return null;
        }
        return account.frozen ? "ERR_MOBILE_FROZEN" : account.locked ? "ERR_MOBILE_LOCKED"
                : passwordRequired && account.password == null ? "ERR_SET_PASSWORD"
                : emailRequired && account.email == null ? "ERR_SET_EMAIL" : null;
    }

    synchronized String ydAccount(String mobile) {
        return account(mobile).ydAccount;
    }

    private Account account(String mobile) {
        Account account = accounts.get(mobile);
        if (account == null) {
            account = new Account(mobile, "yd" + (1000 + accounts.size()));
            accounts.put(mobile, account);
        }
        return account;
    }

    private void serve(HttpExchange exchange) {
        try {
            String query = exchange.getRequestURI().getRawQuery();
            String body = new String(ApiServer.readAll(exchange.getRequestBody()), "UTF-8");
            List<String> outer = ApiServer.positional("GET".equals(exchange.getRequestMethod()) ? query : body);
            String path = exchange.getRequestURI().getPath();
            JSONObject reply;
            synchronized (this) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), outer);
            }
            ApiServer.send(exchange, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static JSONObject result(int code) throws Exception {
        return new JSONObject().put("result", code);
    }

    JSONObject answer(String call, List<String> outer) throws Exception {
        byte[] key = outer.size() < 2 ? null : api.deviceKey(outer.get(1));
        if (key == null) {
            return result(601);
        }
        List<String> p;
        try {
            p = ApiServer.positional(new String(ApiServer.aes(Cipher.DECRYPT_MODE, Base64.getUrlDecoder().decode(outer.get(0)), key), "UTF-8"));
        } catch (IllegalArgumentException | java.security.GeneralSecurityException e) {
            return result(602);
        }
        for (String value : p) {
            if (value.length() == 0) {
                return result(401);
            }
        }
        switch (call) {
            case "checkAccountState.do": {
                Account account = accounts.get(p.get(0));
                return account == null ? result(420) : result(201).put("passSet", account.password != null);
            }
            case "login1.do": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get(0), code);
                Account account = accounts.get(p.get(0));
                return account != null && account.sendsCode ? result(411).put("code", code).put("number", SMS_NUMBER) : result(201);
            }
            case "login2.do": {
                // [code, mobile]
                String code = smsCodes.get(p.get(1));
                if (code == null || !code.equals(p.get(0))) {
                    return result(413);
                }
                smsCodes.remove(p.get(1));
                return loggedIn(account(p.get(1)), key);
            }
            case "pwdlogin.do": {
                // [Base64 of the password, mobile]
                Account account = accounts.get(p.get(1));
                if (account == null) {
                    return result(420);
                }
                return p.get(0).equals(account.password) ? loggedIn(account, key) : result(412);
            }
        }
        // the calls below act for the account of a login token, their first parameter but for
        // the e-mail one's
        Account account = tokens.get(p.get("addSecuEmail.do".equals(call) ? 1 : 0));
        if (account == null) {
            return result(411);
        }
        switch (call) {
            case "queryYdAccountStateForClient.do":
                return result(201).put("passSet", account.password != null).put("secuEmail",
                        new JSONObject().put("active", account.email != null).put("email", account.email));
            case "queryRealnameStatus.do":
                return result(201).put("realnameSet", account.realnameSet).put("realnameVerify", account.realnameVerify);
            case "setPass.do":
                account.password = p.get(1);
                return result(201);
            case "addSecuEmail.do":
                account.email = p.get(0);
                return result(201);
            case "exchangeTicketByMobToken.do": {
                String ticket = "t" + Long.toHexString(random.nextLong());
                return result(201).put("ticket", Base64.getUrlEncoder().encodeToString(ApiServer.aes(Cipher.ENCRYPT_MODE, ticket.getBytes("UTF-8"), key)));
            }
            default:
                return result(404);
        }
    }

    // a new login token, sent back encrypted with the account's names; the user name's key is blank
    private JSONObject loggedIn(Account account, byte[] key) throws Exception {
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        tokens.put(token, account);
        String msg = "ydAccount=" + URLEncoder.encode(account.ydAccount, "UTF-8") + "&=" + URLEncoder.encode(account.username, "UTF-8")
                + "&token=" + token;
        return result(201).put("msg", Base64.getUrlEncoder().encodeToString(ApiServer.aes(Cipher.ENCRYPT_MODE, msg.getBytes("UTF-8"), key)));
    }
}
