// Stand-in for the wallet server (the *.htm JSON endpoints): an in-JVM HTTP server on 127.0.0.1 that keeps accounts, sessions, cards and orders in memory; payments stay unpaid unless a test's own call sets them paid.
package com.netease.epay.stub;

import com.netease.mpay.stub.ApiServer;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import javax.crypto.Cipher;

public class WalletServer {
    /** A wallet user, known by the token the caller's server hands out. */
    public static class Account {
        public final String token;
        public final String accountId;
        public String payPassword = "";
        /** The short password as the client sends it, hashed with the account's encode factors; null until one is set. */
        public String shortPwd;
        public boolean fingerprintPay;
        public String userType = "NATURAL";
        public BigDecimal balance = BigDecimal.ZERO;
        public String mobile = "13800000000";
        public final JSONArray cards = new JSONArray();
        /** The account's short-password encode factors, the same in every session. */
        final JSONObject factor = new JSONObject();

        Account(String token, String accountId, Random random) {
            this.token = token;
            this.accountId = accountId;
            try {
                for (String part : new String[]{"word", "m", "n"}) {
                    factor.put(part, new JSONObject().put("index", String.valueOf(random.nextInt(8))).put("range", String.valueOf(1 + random.nextInt(8))));
                }
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        /** A short password the player set earlier, kept as the client sends it: hashed with the account's factors. */
        public void setShortPwd(String pwd) {
            try {
                StringBuilder text = new StringBuilder();
                for (String part : new String[]{"word", "m", "n"}) {
                    int index = factor.getJSONObject(part).getInt("index");
                    text.append(text.length() == 0 ? "" : ",").append(index).append(',').append(index + factor.getJSONObject(part).getInt("range"));
                }
                StringBuilder hex = new StringBuilder();
                for (byte b : MessageDigest.getInstance("SHA-256").digest((text + ":" + pwd).getBytes("UTF-8"))) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                shortPwd = hex.toString();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        boolean hasShortPwd() {
            return shortPwd != null;
        }

        public JSONObject addCard(String bankName, String cardNo) {
            try {
                return cards.put(card(bankName, cardNo, cards.length())).getJSONObject(cards.length() - 1);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }

        static JSONObject card(String bankName, String cardNo, int index) throws Exception {
            JSONObject card = new JSONObject();
            card.put("quickPayId", "qp" + index + cardNo.substring(cardNo.length() - 4));
            card.put("bankId", cardNo.substring(0, 6));
            card.put("bankName", bankName);
            card.put("cardType", "debit");
            card.put("cardNoTail", cardNo.substring(cardNo.length() - 4));
            card.put("isUsable", true);
            return card;
        }
    }

    static class Session {
        final Account account;
        int bizType;
        final String orderId;
        String chargeId, oriMerchSeq, smsCode, pendingCardNo, pendingQuickPayId;
        PrivateKey fingerprintKey;

        Session(Account account, int bizType, String orderId) {
            this.account = account;
            this.bizType = bizType;
            this.orderId = orderId;
        }
    }

    private final HttpServer http;
    private final Map<String, Account> accounts = new HashMap<String, Account>();
    private final Map<String, Session> sessions = new HashMap<String, Session>();
    private final Map<String, BigDecimal> orders = new HashMap<String, BigDecimal>();
    private final Map<String, Boolean> paidOrders = new HashMap<String, Boolean>();
    private final Random random = new Random();
    private volatile boolean paid;
    private volatile String lastSmsCode;
    public String note = "充值免手续费";
    public BigDecimal minWithdraw = new BigDecimal("1.00"), limitPerDeal = new BigDecimal("5000.00");

    private WalletServer() throws Exception {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on a free port and points the wallet (property epay.baseUrl) at it. */
    public static WalletServer start() throws Exception {
        WalletServer server = new WalletServer();
        System.setProperty("epay.baseUrl", "http://127.0.0.1:" + server.http.getAddress().getPort() + "/");
        return server;
    }

    public void stop() {
        http.stop(0);
        System.clearProperty("epay.baseUrl");
    }

    public synchronized Account addAccount(String token) {
        Account account = new Account(token, "acc" + (accounts.size() + 1), random);
        accounts.put(token, account);
        return account;
    }

    public synchronized void addOrder(String orderId, String amount) {
        orders.put(orderId, new BigDecimal(amount));
    }

    public synchronized boolean isOrderPaid(String orderId) {
        return Boolean.TRUE.equals(paidOrders.get(orderId));
    }

    /** Whether the bank and the wallet take payments from now on; they don't until a test says so. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The last SMS code "sent" to the user's phone. */
    public String lastSmsCode() {
        return lastSmsCode;
    }

    private void serve(HttpExchange exchange) {
        try {
            String body = new String(ApiServer.readAll(exchange.getRequestBody()), "UTF-8");
            String path = exchange.getRequestURI().getPath();
            JSONObject reply;
            synchronized (this) {
                reply = answer(path.substring(path.lastIndexOf('/') + 1), new JSONObject(body));
            }
            ApiServer.send(exchange, 200, reply);
        } catch (Exception e) {
            e.printStackTrace();
            exchange.close();
        }
    }

    static JSONObject result(String code, String message) throws Exception {
        return new JSONObject().put("code", code).put("message", message);
    }

    static JSONObject ok() throws Exception {
        return result("000000", "成功");
    }

    JSONObject answer(String endpoint, JSONObject req) throws Exception {
        if ("register_device.htm".equals(endpoint)) {
            return register(req);
        }
        Session session = sessions.get(req.optString("sessionId"));
        if (session == null) {
            return result("000002", "会话已失效，请重新进入");
        }
        Account account = session.account;
        switch (endpoint) {
            case "get_common_note.htm":
                return ok().put("note", note);
            case "get_charge_quickPay_list.htm":
            case "get_withdraw_quickPay_list.htm":
                // the account page may go on to a deposit or a withdrawal in the same session
                session.bizType = endpoint.startsWith("get_charge") ? 2 : 3;
                return ok().put("cardInfos", account.cards).put("note", note)
                        .put("minAmount", minWithdraw.toPlainString()).put("canWithdrawAmount", account.balance.toPlainString())
                        .put("limitPerDeal", limitPerDeal.toPlainString()).put("validateType", account.hasShortPwd() ? "shortPwd" : "sms")
                        .put("mobilePhone", account.mobile.substring(0, 3) + "****" + account.mobile.substring(7));
            case "get_account_detail.htm":
                return ok().put("cardCount", String.valueOf(account.cards.length())).put("hongbaoCount", "0")
                        .put("hasShortPwd", account.hasShortPwd()).put("isAllowCharge", true).put("balanceInfo", balance(account));
            case "send_charge_authcode.htm":
                session.chargeId = "ch" + random.nextInt(1000000);
                session.oriMerchSeq = "seq" + random.nextInt(1000000);
                sendSms(session);
                return ok().put("chargeId", session.chargeId).put("oriMerchSeq", session.oriMerchSeq).put("attach", "");
            case "validate_pwd.htm":
                // with the right short password, this card pays only with the bank's SMS code
                return isShortPwd(account, req.optString("password")) ? result("060001", "需要短信验证") : result("060005", "密码错误");
            case "get_ewallet_public_key.htm":
                // the device encrypts with this key what its fingerprint releases; the session keeps the other half
                KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
                keys.initialize(1024);
                KeyPair pair = keys.generateKeyPair();
                session.fingerprintKey = pair.getPrivate();
                return ok().put("publicKey", Base64.getEncoder().encodeToString(pair.getPublic().getEncoded()));
            case "set_short_pay_pwd.htm":
                if (req.optString("shortPwd").isEmpty()) {
                    return result("060005", "密码格式错误");
                }
                account.shortPwd = req.optString("shortPwd");
                return ok();
            case "pay.htm":
                return pay(session, req, false);
            case "charge.htm":
                return pay(session, req, true);
            case "sign_card.htm":
                String cardNo = req.optString("cardNo");
                if (cardNo.length() < 12 || !cardNo.matches("\\d+")) {
                    return result("070001", "卡号有误");
                }
                session.pendingCardNo = cardNo;
                session.pendingQuickPayId = "qp" + random.nextInt(1000000);
                sendSms(session);
                return ok().put("quickPayId", session.pendingQuickPayId);
            case "confirm_sign_card.htm":
                if (session.pendingCardNo == null || !req.optString("quickPayId").equals(session.pendingQuickPayId)
                        || !req.optString("authcode").equals(session.smsCode)) {
                    return result("060004", "验证码错误");
                }
                account.addCard(session.pendingCardNo.startsWith("622202") ? "工商银行" : "储蓄银行", session.pendingCardNo);
                session.pendingCardNo = null;
                return ok();
            default:
                return result("999999", "未知服务 " + endpoint);
        }
    }

    private JSONObject register(JSONObject req) throws Exception {
        Account account = accounts.get(req.optString("token"));
        if (account == null) {
            return result("000006", "钱包账户不可用");
        }
        JSONObject device = req.optJSONObject("deviceInfo");
        if (device == null) {
            return result("000001", "缺少设备信息");
        }
        String sessionId = "s" + Long.toHexString(random.nextLong());
        Session session = new Session(account, req.optInt("bizType"), req.optString("orderId", null));
        sessions.put(sessionId, session);
        JSONObject reply = ok().put("sessionId", sessionId).put("accountId", account.accountId).put("shortPwdEncodeFactor", account.factor);
        if (session.orderId != null) {
            BigDecimal amount = orders.get(session.orderId);
            if (amount == null) {
                return result("060008", "订单不存在");
            }
            reply.put("orderAmount", amount.toPlainString()).put("hasShortPwd", account.hasShortPwd()).put("userType", account.userType)
                    .put("isOpenFingerprintPay", account.fingerprintPay)
                    .put("balanceInfo", balance(account)).put("cardInfos", account.cards);
        }
        return reply;
    }

    private static JSONObject balance(Account account) throws Exception {
        return new JSONObject().put("balanceAmount", account.balance.toPlainString()).put("useable", "true").put("msg", "余额可用");
    }

    private void sendSms(Session session) {
        session.smsCode = String.format("%06d", random.nextInt(1000000));
        lastSmsCode = session.smsCode;
    }

    /** A pay, deposit or withdrawal, after its verification; a charge goes on from an earlier pay. */
    private JSONObject pay(Session session, JSONObject req, boolean charge) throws Exception {
        Account account = session.account;
        String challenge = req.optString("challengeType");
        if ("sms".equals(challenge)) {
            if (session.chargeId == null || !session.chargeId.equals(req.optString("chargeId"))
                    || !req.optString("authcode").equals(session.smsCode)) {
                return result("060004", "验证码错误");
            }
        } else if ("paypwd".equals(challenge) && !charge) {
            if (req.optBoolean("hasShortPwd") ? !isShortPwd(account, req.optString("payPwd")) : !account.payPassword.equals(req.optString("payPwd"))) {
                return result("060005", "密码错误");
            }
        } else if ("fingerprint".equals(challenge) && !charge && !fingerprintSigned(req.optString("sessionId"), session, req.optString("payPwd"))) {
            return result("060005", "指纹验证失败");
        }
        boolean byCard = "quickpay".equals(req.optString("payMethod"));
        if (session.bizType == 3) {
            BigDecimal amount = new BigDecimal(req.optString("chargeAmount", "0"));
            if (amount.compareTo(account.balance) > 0) {
                return result("060010", "余额不足");
            }
            account.balance = account.balance.subtract(amount);
            return ok();
        }
        if (!charge && session.bizType == 1 && "paypwd".equals(challenge) && !req.optBoolean("hasShortPwd") && !account.hasShortPwd()) {
            return result("060003", "请先设置短密码");
        }
        if (!charge && session.bizType == 1 && byCard) {
            return result("060002", "银行卡支付");
        }
        BigDecimal amount = session.bizType == 2 ? new BigDecimal(req.optString("chargeAmount", "0")) : orders.get(session.orderId);
        if (byCard && amount.compareTo(limitPerDeal) > 0) {
            return result("050004", "超出银行卡单笔限额");
        }
        if (!paid) {
            return result("060006", "支付失败，银行未扣款");
        }
        if (session.bizType == 2) {
            account.balance = account.balance.add(amount);
            return ok();
        }
        if (!byCard) {
            if (account.balance.compareTo(amount) < 0) {
                return result("060010", "余额不足");
            }
            account.balance = account.balance.subtract(amount);
        }
        paidOrders.put(session.orderId, true);
        return ok().put("orderAmount", amount.toPlainString());
    }

    private static boolean isShortPwd(Account account, String sent) {
        return account.hasShortPwd() && account.shortPwd.equals(sent);
    }

    /** The session id, encrypted with the session's fingerprint key once the sensor knew the finger. */
    private static boolean fingerprintSigned(String sessionId, Session session, String sent) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, session.fingerprintKey);
            return sessionId.equals(new String(cipher.doFinal(Base64.getDecoder().decode(sent)), "UTF-8"));
        } catch (Exception e) {
            return false;
        }
    }
}
