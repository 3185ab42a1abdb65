/*
 * Extends Android's CountDownTimer and forwards each tick and the finish event to a
 * CountDownTimerListener set through setDownTimerListener. The no-argument constructor runs for 60
 * seconds with 1-second ticks. Events that fire while no listener is set are dropped.
 */
package org.selmetro.oa.util;

import android.os.CountDownTimer;

import org.selmetro.oa.callback.CountDownTimerListener;

/**
 * description：定时任务
 */

public class MyCountDownTimer extends CountDownTimer {

    public static final  long countDownInterval =1000;

    /**
     * 60000 ms at a 1000 ms interval gives about sixty ticks before onFinish.
     */
    public static final long millisInFuture = 60000;
    private CountDownTimerListener downTimerListener;

    public void setDownTimerListener(CountDownTimerListener downTimerListener) {
        this.downTimerListener = downTimerListener;
    }

    /**
     * @param millisInFuture    總計時的時長
     * @param countDownInterval 計時的间隔，如计时间隔为1000ms，那在会在开始计时一秒后收到第一个OnTickCall
     */
    public MyCountDownTimer(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public MyCountDownTimer() {
        super(millisInFuture, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (downTimerListener != null) {
            downTimerListener.onTick(millisUntilFinished);
        }

    }

    @Override
    public void onFinish() {
        if (downTimerListener != null) {
            downTimerListener.onFinish();
        }

    }
}
