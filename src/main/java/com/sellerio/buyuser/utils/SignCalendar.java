/*
 * Custom view that draws the current month as a seven-column grid with a weekday header row,
 * Sunday first. Dates passed to addMarks are keyed as yyyy-MM-dd strings and drawn as filled
 * circles with white numbers. Measuring and drawing both recompute the month from the device
 * clock, so the view always shows the month current at that moment.
 */
package com.sellerio.buyuser.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 签到日历：显示本月的日期表，已签到的日期(yyyy-MM-dd)画上标记
 */
public class SignCalendar extends View {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Date string to circle colour; adding a date again replaces its colour.
     */
    private Map<String, Integer> marks = new HashMap<>();

    public SignCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * color为标记颜色，0用默认颜色
     */
    public void addMarks(List<String> dates, int color) {
        for (String date : dates) {
            // Colour 0 picks the default, so pure transparent black cannot be chosen as a mark
            // colour.
            marks.put(date, color == 0 ? Color.parseColor("#fe5e5b") : color);
        }
        // Redraws so new marks show at once.
        invalidate();
    }

    private Calendar firstDay() {
        Calendar c = Calendar.getInstance();
        // Only the day changes; year and month stay those of now.
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Calendar c = firstDay();
        // DAY_OF_WEEK is 1 for Sunday; a 31-day month starting Wednesday has 3 leading blanks, so
        // (3 + 31 + 6) / 7 gives 5 rows.
        int rows = (c.get(Calendar.DAY_OF_WEEK) - 1 + c.getActualMaximum(Calendar.DAY_OF_MONTH) + 6) / 7;
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // 星期一行加日期行，每格为正方形
        setMeasuredDimension(width, width * (rows + 1) / 7);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / 7f;
        // Text is a third of a cell; with a 700 px width, cells are 100 px and text 33 px.
        paint.setTextSize(cell / 3);
        paint.setColor(Color.GRAY);
        for (int i = 0; i < 7; i++) {
            // Header row baseline sits at 0.6 of the first cell row.
            canvas.drawText(WEEK[i], cell * (i + 0.5f), cell * 0.6f, paint);
        }
        Calendar c = firstDay();
        // Column of day 1, 0 for Sunday.
        int first = c.get(Calendar.DAY_OF_WEEK) - 1;
        // Prefix built from the month shown, so only marks of that month match.
        String month = new SimpleDateFormat("yyyy-MM-").format(c.getTime());
        for (int day = 1; day <= c.getActualMaximum(Calendar.DAY_OF_MONTH); day++) {
            int pos = first + day - 1;
            float x = cell * (pos % 7 + 0.5f);
            // Day rows start below the header row; with day 1 in column 3, day 10 is position 12,
            // column 5 of the second day row, centred at 2.5 cells down.
            float y = cell * (pos / 7 + 1.5f);
            // Days are zero-padded to match yyyy-MM-dd keys, e.g. 5 becomes 05.
            Integer color = marks.get(month + (day < 10 ? "0" + day : "" + day));
            if (color != null) {
                paint.setColor(color);
                canvas.drawCircle(x, y, cell * 0.4f, paint);
            }
            paint.setColor(color != null ? Color.WHITE : Color.BLACK);
            // Baseline lowered by a third of the text size so the number sits near the circle's
            // centre.
            canvas.drawText(String.valueOf(day), x, y + paint.getTextSize() / 3, paint);
        }
    }
}
