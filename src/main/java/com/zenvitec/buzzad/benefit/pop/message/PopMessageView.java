/*
 * Base class for message views that count down once per second on the main thread and tell a
 * listener when time runs out. startMessageCountdown stores the listener, resets the count to
 * getDurationInSeconds() and posts the runnable. Each run redraws with the current count,
 * decrements it and posts itself again after 1000 ms, until the count reaches 0 and onFinish is
 * called. Touch down removes the pending run, which pauses the countdown; touch up posts it again,
 * which resumes from the remaining count.
 */
package com.zenvitec.buzzad.benefit.pop.message;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor;

import io.mattcarroll.hover.TabMessageView;

public abstract class PopMessageView extends FrameLayout implements HoverViewInteractor.OnPreviewEventListener {
    protected static final int DEFAULT_DURATION_IN_SECOND = 5;
    /**
     * Seconds remaining. A pause does not reset it, so a resume continues where it stopped.
     */
    private int countdown;
    private OnCountdownListener countdownListener;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable countdownRunnable = new Runnable() {
        @Override
        public void run() {
            if (countdown > 0) {
                // This is a post-decrement, so with a duration of 5 the view shows 5, 4, 3, 2 and
                // 1 over five runs. The sixth run, about 5 s after the start, sees 0 and finishes.
                updateView(countdown--);
                handler.postDelayed(this, 1000);
            } else {
                // The runnable is posted only by startMessageCountdown, or by onTouchUp once a
                // listener is set, so the listener is non-null here.
                countdownListener.onFinish();
            }
        }
    };

    /**
     * 메세지를 업데이트한다.
     * @param durationInSeconds 업데이트에 사용할 노출시간(초)
     */
    public abstract void updateView(int durationInSeconds);

    /**
     * 메세지 내용을 반환한다.
     * @return 메세지 내용
     */
    public abstract String getMessage();

    /**
     * 카운트다운에 사용할 시간을 반환한다.
     * @return 총 노출시간(초)
     */
    public abstract int getDurationInSeconds();

    @Override
    public void onTouchDown(@NonNull TabMessageView e) {
        clearMessageCountdown();
    }

    @Override
    public void onTouchUp(@NonNull TabMessageView e) {
        if (countdownListener != null) {
            // Posted without a delay, so the remaining count is redrawn right away on release.
            handler.post(countdownRunnable);
        }
    }

    /**
     * 설정 시간만큼 카운트다운한다.
     * @param countdownListener 카운트다운이 끝났을 때 호출할 리스너
     */
    public void startMessageCountdown(OnCountdownListener countdownListener) {
        this.countdownListener = countdownListener;
        // Resets the count, so each new start begins again from the full duration.
        countdown = getDurationInSeconds();
        handler.post(countdownRunnable);
    }

    /**
     * 카운트다운을 중지한다.
     */
    public void clearMessageCountdown() {
        // Removes only the pending run; the count and the listener stay, which lets onTouchUp
        // resume.
        handler.removeCallbacks(countdownRunnable);
    }

    public PopMessageView(@NonNull Context context) {
        super(context);
    }

    public interface OnCountdownListener {
        void onFinish();
    }
}
