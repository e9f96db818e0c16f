/*
 * Account activities share one lazily built, non-cancelable progress dialog that the LoadingHost
 * calls show and hide. They also pass every activity result on to the authorize service. The
 * dialog is dismissed in onDestroy.
 */
package obladex;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.ttgame.module.account.impl.R;

import g.tt_sdk_common.LoadingHost;

/** Base of the account activities: a loading dialog, and sign-in results handed to the authorize service. */
public class LoadingActivity extends AppCompatActivity implements LoadingHost {
    private Dialog loadingDialog;

    @Override
    public void showLoading() {
        // No dialog is shown over a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Built once and reused, so repeated calls do not stack dialogs.
        if (loadingDialog == null) {
            loadingDialog = new Dialog(this, R.style.lifecycle_dialog);
            loadingDialog.setContentView(new ProgressBar(this));
            // Back and outside touches do not close it; hideLoading does.
            loadingDialog.setCancelable(false);
        }
        if (!loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded after the framework's own handling, whatever the request code.
        AuthorizeServiceProvider.provideAuthorizeService().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dismissed before destroy so the dialog does not outlive its window.
        hideLoading();
        super.onDestroy();
    }
}
