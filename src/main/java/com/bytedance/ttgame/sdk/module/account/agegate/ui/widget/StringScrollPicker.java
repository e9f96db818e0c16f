/*
 * Draws string items for a scroll picker whose scrolling and item geometry come from
 * BaseScrollPicker; drawItem overrides the base class's per-item drawing hook. Text size and color
 * are interpolated from the item's slot relative to the selection and its moveOffset, so the
 * selected item draws at maxTextSize and its neighbours shrink toward minTextSize as they move
 * away. Each item is laid out with a StaticLayout wrapped to maxLineWidth and centered in its
 * cell. Sizes, colors, wrap width and alignment can come from XML attributes. setColor and
 * setTextSize redraw at once, while the width and alignment setters wait for the next draw.
 */
package com.bytedance.ttgame.sdk.module.account.agegate.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout.Alignment;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import com.bytedance.ttgame.module.account.impl.R;

import obladex.BaseScrollPicker;
import obladex.ColorUtils;

import java.util.List;

public class StringScrollPicker extends BaseScrollPicker<String> {
    private TextPaint textPaint;
    /**
     * Values read from XML are pixel sizes; the defaults 24 and 32 are likewise applied directly
     * as pixel text sizes.
     */
    private int minTextSize = 24;
    private int maxTextSize = 32;
    private int startColor = Color.BLACK;
    private int endColor = Color.GRAY;
    /**
     * -1 means unset; onSizeChanged then replaces it with the item width.
     */
    private int maxLineWidth = -1;
    private Alignment alignment = Alignment.ALIGN_CENTER;
    private int measuredWidth;
    private int measuredHeight;

    public StringScrollPicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StringScrollPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(Color.BLACK);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.gsdk_account_string_scroll_picker);
            minTextSize = typedArray.getDimensionPixelSize(R.styleable.gsdk_account_string_scroll_picker_min_text_size, minTextSize);
            maxTextSize = typedArray.getDimensionPixelSize(R.styleable.gsdk_account_string_scroll_picker_max_text_size, maxTextSize);
            startColor = typedArray.getColor(R.styleable.gsdk_account_string_scroll_picker_start_color, startColor);
            endColor = typedArray.getColor(R.styleable.gsdk_account_string_scroll_picker_end_color, endColor);
            maxLineWidth = typedArray.getDimensionPixelSize(R.styleable.gsdk_account_string_scroll_picker_max_line_width, maxLineWidth);
            // Attribute values map as follows: 2 gives ALIGN_NORMAL, 3 gives ALIGN_OPPOSITE, and
            // anything else, including the default 1, gives ALIGN_CENTER.
            int alignment = typedArray.getInt(R.styleable.gsdk_account_string_scroll_picker_alignment, 1);
            if (alignment == 2) {
                this.alignment = Alignment.ALIGN_NORMAL;
            } else if (alignment == 3) {
                this.alignment = Alignment.ALIGN_OPPOSITE;
            } else {
                this.alignment = Alignment.ALIGN_CENTER;
            }
            // Recycling hands the TypedArray back to the system, so it must not be read after this
            // line.
            typedArray.recycle();
        }
    }

    public void setColor(int startColor, int endColor) {
        this.startColor = startColor;
        this.endColor = endColor;
        invalidate();
    }

    public void setTextSize(int minSize, int maxSize) {
        this.minTextSize = minSize;
        this.maxTextSize = maxSize;
        invalidate();
    }

    public int getStartColor() {
        return startColor;
    }

    public int getEndColor() {
        return endColor;
    }

    public int getMinTextSize() {
        return minTextSize;
    }

    public int getMaxTextSize() {
        return maxTextSize;
    }

    public int getMaxLineWidth() {
        return maxLineWidth;
    }

    /**
     * Unlike setColor and setTextSize this does not invalidate, so the new wrap width appears only
     * on the next redraw.
     */
    public void setMaxLineWidth(int maxLineWidth) {
        this.maxLineWidth = maxLineWidth;
    }

    public Alignment getAlignment() {
        return alignment;
    }

    /**
     * Does not invalidate; the new alignment is used only on the next redraw.
     */
    public void setAlignment(Alignment alignment) {
        this.alignment = alignment;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();

        // Only an unset width is replaced, so a value from XML or the setter survives size
        // changes.
        if (maxLineWidth < 0) {
            maxLineWidth = getItemWidth();
        }
    }

    @Override
    public void drawItem(Canvas canvas, List<String> data, int position, int selectedPosition, float moveOffset, float itemStart) {
        String text = data.get(position);

        // Text size grows as the item approaches the selected slot (-1 before, 0 selected, 1 after)
        int section = getItemSize();
        if (selectedPosition == -1) {
            if (moveOffset < 0) {

                textPaint.setTextSize(minTextSize);
            } else {

                // Example: min 24, max 32, section 100 and moveOffset 50 give 24 + 8 * 50 / 100 =
                // 28.
                float textSize = minTextSize + (maxTextSize - minTextSize) * moveOffset / section;
                textPaint.setTextSize(textSize);
            }
        } else if (selectedPosition == 0) {

            // At moveOffset 0 this is maxTextSize; at |moveOffset| equal to section it drops back
            // to minTextSize.
            float textSize = minTextSize + (maxTextSize - minTextSize) * (section - Math.abs(moveOffset)) / section;
            textPaint.setTextSize(textSize);
        } else if (selectedPosition == 1) {
            if (moveOffset > 0) {

                textPaint.setTextSize(minTextSize);
            } else {

                // -moveOffset is positive here, so the item after the selection grows as the
                // offset goes negative.
                float textSize = minTextSize + (maxTextSize - minTextSize) * (-moveOffset) / section;
                textPaint.setTextSize(textSize);
            }
        } else {

            // Slots other than -1, 0 and 1 always use minTextSize.
            textPaint.setTextSize(minTextSize);
        }


        // The layout is rebuilt on every draw because the text size depends on the current scroll
        // offset.
        StaticLayout staticLayout = new StaticLayout(text, 0, text.length(), textPaint, maxLineWidth,
                alignment, 1, 0, true, null, 0);
        // Layout.getWidth returns the wrap width (maxLineWidth), not the width of the glyphs, so
        // centering places the whole line box and alignment positions the text inside it.
        float textWidth = staticLayout.getWidth();

        float x;
        float y;

        // Along the scroll axis the item begins at itemStart; across that axis the text is
        // centered in the full item cell.
        if (isHorizontal()) {
            x = itemStart + (getItemWidth() - textWidth) / 2;
            y = (getItemHeight() - staticLayout.getHeight()) / 2;
        } else {
            x = (getItemWidth() - textWidth) / 2;
            y = itemStart + (getItemHeight() - staticLayout.getHeight()) / 2;
        }

        // Color fades from start to end color with the distance from the selected slot
        int textColor = endColor;
        if (selectedPosition == -1 || selectedPosition == 1) {
            if ((selectedPosition == -1 && moveOffset < 0) || (selectedPosition == 1 && moveOffset > 0)) {

                textColor = endColor;
            } else {

                // factor is 1 at moveOffset 0 and 0 at |moveOffset| equal to section; the selected
                // slot below uses the reverse ratio |moveOffset| / section.
                float factor = 1F * (section - Math.abs(moveOffset)) / section;
                textColor = ColorUtils.computeGradientColor(startColor, endColor, factor);
            }
        } else if (selectedPosition == 0) {

            float factor = Math.abs(moveOffset) / section;
            textColor = ColorUtils.computeGradientColor(startColor, endColor, factor);
        }
        // Setting the color after building the layout still takes effect, because the layout draws
        // with this same textPaint instance.
        textPaint.setColor(textColor);

        // save and restore keep this translation from affecting later items drawn on the same
        // canvas.
        canvas.save();
        canvas.translate(x, y);
        staticLayout.draw(canvas);
        canvas.restore();
    }

    /**
     * Matches with equals, and a null item or empty data does nothing; every matching index is
     * selected in turn, so with duplicate strings the last match wins.
     */
    public void setCurrentSelectedItem(String item) {
        if (item == null) {
            return;
        }
        List<String> data = getData();
        if (data == null || data.isEmpty()) {
            return;
        }

        for (int i = 0; i < data.size(); i++) {
            String age = data.get(i);
            if (item.equals(age)) {
                setSelectedPosition(i);
            }
        }
    }
}
