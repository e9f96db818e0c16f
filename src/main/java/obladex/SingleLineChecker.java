/*
 * Tells a callback whether a TextView's trimmed text fits on one line at the view's current width.
 */
package obladex;

import android.text.TextPaint;
import android.widget.TextView;

public final class SingleLineChecker {

    public interface SingleLineCallback {
        void isSingleLine(boolean status);
    }

    /**
     * A listener is added on every call and never removed, so the callback runs after every layout
     * pass of the view tree.
     */
    public static void isSingleLine(TextView textView, SingleLineCallback callback) {
            //添加监听器
            textView.getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> {
                        TextPaint paint = textView.getPaint();
                        paint.setTextSize(textView.getTextSize());
                        //如果字体宽度大于控件宽度
                        if ((int) paint.measureText(textView.getText().toString().trim()) > (textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight())) {
                            callback.isSingleLine(false);
                        } else {
                            //判断单行
                            callback.isSingleLine(true);
                        }
                    }
            );
    }
}
