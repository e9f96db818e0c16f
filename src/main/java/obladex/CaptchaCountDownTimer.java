/*
 * Runs the countdown on a captcha-request text view: while it runs, the view is not clickable and
 * shows the seconds left; when it ends, a localized retry label is restored and clicks work again.
 */
package obladex;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.bytedance.ttgame.framework.module.spi.ModuleManager;
import com.bytedance.ttgame.main.internal.IMainInternalService;
import com.bytedance.ttgame.module.account.impl.R;

public final class CaptchaCountDownTimer extends CountDownTimer {
    private TextView textView;

    public CaptchaCountDownTimer(TextView textView, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.textView = textView;
    }

    @Override
    public final void onTick(long millisUntilFinished) {
        this.textView.setClickable(false);
        // Rounds to the nearest second, so 4600 ms left shows "5s" and 4400 ms left shows "4s".
        this.textView.setText(Math.round(millisUntilFinished / 1000.0d) + "s");
    }

    @Override
    public final void onFinish() {
        this.textView.setText(ModuleManager.INSTANCE.getService(IMainInternalService.class).getAppContext().getString(R.string.gsdk_account_get_captcha_again));
        this.textView.setClickable(true);
    }
}
