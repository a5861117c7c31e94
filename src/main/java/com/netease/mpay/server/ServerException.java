/*
 * Checked exceptions for failed server calls; each nested subclass names one kind of failure and
 * carries a message. The base class keeps that message in its own field and does not pass it to
 * Exception, so getErrorMessage returns it while getMessage stays null. CodedException also keeps
 * the numeric error code that RequestHelper maps to a message, and ResultException keeps an extra
 * string beside the message.
 */
package com.netease.mpay.server;

import com.dodola.rocoo.Hack;

public class ServerException extends Exception {
    /**
     * RequestHelper.execute throws this when HttpUtil reports an error, keeping the code so that a
     * caller can ask isRetryable.
     */
    public static final class CodedException extends ServerException {

        /**
         * -1 is only the initial value; the constructor always overwrites it.
         */
        private int code = -1;

        public CodedException(int code, String msg) {
            super(msg);
            this.code = code;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * True for code 3 and for codes 6 and 8, which RequestHelper maps to the server-read
         * message and the two certificate messages. A code 4 failure, for example, returns false.
         */
        public boolean isRetryable(){
            return 3 == code || 6 == code || 8 == code;
        }

    }

    public static final class ArgumentException extends ServerException {

        public ArgumentException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class EmptyException extends ServerException {

        public EmptyException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class MissingException extends ServerException {

        public MissingException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class LimitException extends ServerException {

        public LimitException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class SignInException extends ServerException {

        public SignInException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class DataException extends ServerException {

        public DataException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class ConflictException extends ServerException {

        public ConflictException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class CancelException extends ServerException {

        public CancelException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class SignatureException extends ServerException {

        public SignatureException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class NetworkException extends ServerException {

        public NetworkException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class HttpException extends ServerException {

        public HttpException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Carries a second string beside the message, and getExtra returns it exactly as it was given,
     * null included.
     */
    public static final class ResultException extends ServerException {

        private String extra;

        public ResultException(String message, String extra) {
            super(message);
            this.extra = extra;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public String getExtra() {
            return extra;
        }
    }

    public static final class AuthException extends ServerException  {

        public AuthException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * WebVerifier.waitForWebResult throws this when the verification page did not report success.
     */
    public static final class ParseException extends ServerException {

        public ParseException(String message) {
            super(message);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    private String message;

    /**
     * super() is called with no argument, so Exception's own message is null for this type and
     * every subclass, since they all pass their message to this constructor.
     */
    public ServerException(String message){
        super();
        this.message = message;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns the string given at construction; read this rather than getMessage, which is null
     * here.
     */
    public String getErrorMessage() {
        return message;
    }
}
