/*
 * A countdown timer whose subclasses supply onTick and onFinish. It is driven by messages on a
 * Handler bound to the main looper, so ticks and the normal finish run on the main thread. Time is
 * kept in one of two forms: remainingMillis holds a duration waiting to run, and targetTime holds
 * the elapsedRealtime deadline once running; isPaused picks between them. start stores the
 * duration, resume turns it into a deadline and posts the first message, and handleMessage reposts
 * itself until no time is left, then cancels and calls onFinish. handleMessage and start lock the
 * same timer object.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class ResumableCountDownTimer {
    public static final Companion COMPANION = new Companion(null);
    private static final int MSG = 1;
    private long countDownInterval;
    private final Handler handler;
    private long millisInFuture;
    private final boolean resumable;
    /**
     * Greater than zero only while a started duration waits for resume. It is zero while the timer
     * runs.
     */
    private long remainingMillis;
    /**
     * A deadline on the elapsedRealtime clock, which wall-clock changes do not move.
     */
    private long targetTime;

    protected abstract void onTick(long millisUntilFinished);

    protected abstract void onFinish();

    protected ResumableCountDownTimer(long millis, long interval, boolean resumable) {
        this.millisInFuture = millis;
        Looper mainLooper = Looper.getMainLooper();
        this.handler = new Handler(mainLooper) {
            @Override
            public void handleMessage(Message msg) {
                Intrinsics.checkNotNullParameter(msg, "msg");
                ResumableCountDownTimer timer = ResumableCountDownTimer.this;
                synchronized (timer) {
                    long remainingMillis = timer.getRemainingMillis();
                    long lowerBound = 0;
                    // The deadline has passed. cancel drops any pending message before onFinish
                    // runs.
                    if (remainingMillis <= lowerBound) {
                        timer.cancel();
                        timer.onFinish();
                    } else if (remainingMillis < timer.getCountDownInterval()) {
                        sendMessageDelayed(obtainMessage(MSG), remainingMillis);
                    } else {
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        timer.onTick(remainingMillis);
                        long tickDuration = SystemClock.elapsedRealtime() - elapsedRealtime;
                        long countDownInterval = timer.getCountDownInterval();
                        // Skip whole intervals that the tick callback overran.
                        while (true) {
                            // Example: an interval of 1000 and a tick lasting 2500 ms give delays
                            // of -1500, then -500, then 500 once the interval has grown to 3000.
                            long delay = countDownInterval - tickDuration;
                            if (delay < lowerBound) {
                                countDownInterval += timer.getCountDownInterval();
                            } else {
                                sendMessageDelayed(obtainMessage(MSG), delay);
                                break;
                            }
                        }
                    }
                }
            }
        };
        this.countDownInterval = interval;
        this.resumable = resumable;
    }

    public final long getCountDownInterval() {
        return this.countDownInterval;
    }

    /**
     * True after start has stored a duration and before resume has consumed it.
     */
    private final boolean isPaused() {
        return this.remainingMillis > 0;
    }

    public final void resume() {
        if (isPaused()) {
            this.millisInFuture = this.remainingMillis;
            this.targetTime = SystemClock.elapsedRealtime() + this.millisInFuture;
            Handler handler = this.handler;
            handler.sendMessage(handler.obtainMessage(MSG));
            // Cleared last, so from here getRemainingMillis reads from targetTime.
            this.remainingMillis = 0L;
        }
    }

    /**
     * Removes pending messages only. remainingMillis and targetTime are left as they are, so after
     * a running timer is cancelled, resume finds nothing stored and does nothing.
     */
    public final void cancel() {
        this.handler.removeMessages(MSG);
    }

    /**
     * A non-positive duration calls onFinish at once. Messages are posted only when resumable is
     * true; otherwise start just stores the remaining time and the timer runs once resume is called.
     */
    public final synchronized ResumableCountDownTimer start() {
        long millis = this.millisInFuture;
        if (millis <= 0) {
            onFinish();
        } else {
            this.remainingMillis = millis;
        }
        if (this.resumable) {
            resume();
        }
        return this;
    }

    public final long getRemainingMillis() {
        if (isPaused()) {
            return this.remainingMillis;
        }
        // While running, this is the time to the deadline, floored at 0 so a late message sees 0
        // and finishes.
        return RangesKt.coerceAtLeast(this.targetTime - SystemClock.elapsedRealtime(), 0L);
    }

    public static final class Companion {
        /**
         * Ignores its marker argument and delegates to the private constructor.
         */
        public Companion(DefaultConstructorMarker constructorMarker) {
            this();
        }

        private Companion() {
        }
    }
}
