/*
 * Callback pair for a countdown: onTick with the milliseconds left, then onFinish when it ends.
 */
package org.selmetro.oa.callback;

public interface CountDownTimerListener {

    void onTick(long millisUntilFinished);

    void onFinish();
}
