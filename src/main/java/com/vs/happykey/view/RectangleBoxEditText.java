/*
 * Numeric EditText that draws six boxes and the typed digits itself; super.onDraw is not called,
 * so the usual text drawing is replaced. The background and cursor are removed, long press is
 * turned off, and a LengthFilter caps input at six characters. onDraw sizes the boxes from the
 * view width and outlines the next box to fill in an accent colour. onTextChanged hands the whole
 * code to the registered CodeListenre each time the text reaches exactly six characters.
 */
package com.vs.happykey.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

/**
 * 短信验证码输入框：每位验证码一个方框，填满后通过 CodeListenre 交出验证码。
 */
public class RectangleBoxEditText extends AppCompatEditText {

    /** 验证码位数 */
    private static final int CODE_LENGTH = 6;

    private final Paint boxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CodeListenre codeListenre;

    public RectangleBoxEditText(Context context) {
        this(context, null);
    }

    public RectangleBoxEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(null);
        setCursorVisible(false);
        setLongClickable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        float density = getResources().getDisplayMetrics().density;
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(density);
        boxPaint.setColor(Color.parseColor("#CCCCCC"));
        textPaint.setColor(Color.parseColor("#333333"));
        // The digit size follows the text size at construction time, such as one set from XML
        // attributes. Later setTextSize calls do not reach this paint.
        textPaint.setTextSize(getTextSize());
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    public void setCodeListenre(CodeListenre codeListenre) {
        this.codeListenre = codeListenre;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        // The listener may still be null at this point. It fires again if a digit is deleted and
        // retyped, since each return to six characters triggers it.
        if (text.length() == CODE_LENGTH && codeListenre != null) {
            codeListenre.getSmsCode(text.toString());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 方框之间留出一个方框宽度的 1/4
        float gap = getWidth() / (CODE_LENGTH * 5f - 1) ;
        float boxWidth = gap * 4;
        // Boxes are square and limited by the height minus the stroke, so the outline is not
        // clipped. For example, a height of 30 with a 2 px stroke gives 28 px boxes, each centred
        // in its 40 px slot by the offset added to left.
        float boxSize = Math.min(boxWidth, getHeight() - boxPaint.getStrokeWidth());
        float top = (getHeight() - boxSize) / 2;
        String code = getText() == null ? "" : getText().toString();
        Paint.FontMetrics metrics = textPaint.getFontMetrics();
        // Centres the glyphs vertically. Ascent is negative, so subtracting the average of ascent
        // and descent moves the baseline down from the middle.
        float baseline = getHeight() / 2f - (metrics.ascent + metrics.descent) / 2;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float left = i * (boxWidth + gap) + (boxWidth - boxSize) / 2;
            // The box whose index equals the code length is the next one to fill, so it is
            // highlighted. Once all six are filled, no index matches and no box is highlighted.
            boxPaint.setColor(Color.parseColor(i == code.length() ? "#FF7663" : "#CCCCCC"));
            canvas.drawRect(left, top, left + boxSize, top + boxSize, boxPaint);
            if (i < code.length()) {
                canvas.drawText(code.substring(i, i + 1), left + boxSize / 2, baseline, textPaint);
            }
        }
    }

    public interface CodeListenre {
        /**
         * 验证码已填满
         */
        void getSmsCode(String code);
    }
}
