package com.netease.epay.sdk.net;

import java.util.concurrent.Callable;

/**
 * A Callable whose arguments travel in the params field rather than through call().
 */
abstract class WorkerTask implements Callable<Object> {
    Object[] params;
}
