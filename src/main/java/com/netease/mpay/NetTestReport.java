package com.netease.mpay;

import android.content.Context;

import com.dodola.rocoo.Hack;

/**
 * The net test's report. The checks write to it from their own threads; each flag says a step
 * has its answer, so the progress ring may run through that step quickly.
 */
class NetTestReport implements ContentSource {
    private final StringBuilder text = new StringBuilder();
    private int results;
    private int details;

    volatile boolean firstDone;
    volatile boolean secondDone;
    volatile boolean thirdDone;
    // the network state, the last detail
    volatile boolean fourthDone;
    // the connection probes' output
    volatile boolean fifthDone;

    NetTestReport(Context context) {
        text.append(context.getPackageName()).append('\n');
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    synchronized void addResult(String result) {
        text.append(result).append('\n');
        results++;
        // The first three steps finish with the first, second and third result; the count only
        // grows, so a flag once set stays set.
        firstDone = results >= 1;
        secondDone = results >= 2;
        thirdDone = results >= 3;
    }

    synchronized void addDetail(String detail) {
        text.append(detail).append('\n');
        details++;
        // Only the third detail marks the fourth step done.
        fourthDone = details >= 3;
    }

    synchronized void addResultWithDetail(String result, String detail) {
        addResult(result);
        addDetail(detail);
    }

    synchronized void appendOutput(String output) {
        // No newline is added here, unlike addResult and addDetail.
        text.append(output);
        fifthDone = true;
    }

    synchronized String getResult() {
        return text.toString();
    }

    @Override
    public String getContent() {
        return getResult();
    }
}
