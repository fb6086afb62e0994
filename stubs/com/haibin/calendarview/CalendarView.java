// Stand-in for CalendarView (com.haibin.calendarview), which is not served here: a LinearLayout
// that shows one month as a grid of day TextViews under a row of week-day names (week starting on
// Sunday, or Monday after setWeekStarWithMon()). It knows today (getCurYear/Month/Day), moves a
// month back or on with scrollToPre()/scrollToNext() (or a horizontal fling when the month view is
// scrollable) telling the month- and year-change listeners, selects a day when it is tapped or the
// month changes (today in the current month, else the 1st) telling the select listener, and marks
// the days given to setSchemeDate() with their scheme text in their scheme colour until
// clearSchemeDate().
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CalendarView extends LinearLayout {

    public interface OnCalendarSelectListener {
        /**
         * Never called in this stub, because it has no selectable range; the library calls it when
         * a day outside its set min and max range is chosen.
         */
        void onCalendarOutOfRange(Calendar calendar);

        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        void onMonthChange(int year, int month);
    }

    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = 0xFF13ACF0;
    private static final int TEXT_COLOR = 0xFF333333;
    private static final int DEFAULT_SCHEME_COLOR = 0xFFFF5722;

    private final LinearLayout header;
    private final TextView[] cells = new TextView[42];
    private final Map<String, Calendar> schemes = new HashMap<>();
    private final GestureDetector gestures;

    private int weekStart = java.util.Calendar.SUNDAY;
    private int showYear;
    private int showMonth;
    private final Calendar selected = new Calendar();
    private boolean monthScrollable = true;

    private OnCalendarSelectListener selectListener;
    private OnYearChangeListener yearListener;
    private OnMonthChangeListener monthListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    /**
     * Passes attrs only to LinearLayout, so the library's own XML attributes (theme colours, month
     * view class, week bar) are not read here and all colours and sizes are fixed.
     */
    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        showYear = getCurYear();
        showMonth = getCurMonth();
        selected.setYear(showYear);
        selected.setMonth(showMonth);
        selected.setDay(getCurDay());

        header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        addView(header, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 0.8f));
        for (int i = 0; i < 7; i++) {
            TextView t = new TextView(context);
            t.setGravity(Gravity.CENTER);
            t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            t.setTextColor(0xFF999999);
            header.addView(t, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        int minRow = dp(36);
        for (int row = 0; row < 6; row++) {
            LinearLayout line = new LinearLayout(context);
            line.setOrientation(HORIZONTAL);
            line.setMinimumHeight(minRow);
            addView(line, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
            for (int col = 0; col < 7; col++) {
                final TextView cell = new TextView(context);
                cell.setGravity(Gravity.CENTER);
                cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                LayoutParams lp = new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
                lp.setMargins(dp(2), dp(2), dp(2), dp(2));
                line.addView(cell, lp);
                cells[row * 7 + col] = cell;
                cell.setOnClickListener(v -> {
                    Object day = v.getTag();
                    if (day instanceof Integer) select(showYear, showMonth, (Integer) day, true);
                });
            }
        }
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!monthScrollable || e1 == null) return false;
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) < dp(48) || Math.abs(dx) < Math.abs(e2.getY() - e1.getY())) return false;
                if (dx < 0) scrollToNext();
                else scrollToPre();
                return true;
            }
        });
        refresh();
    }

    // ---- today ----

    public int getCurYear() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
    }

    public int getCurMonth() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.MONTH) + 1;
    }

    public int getCurDay() {
        return java.util.Calendar.getInstance().get(java.util.Calendar.DAY_OF_MONTH);
    }

    // ---- settings and listeners ----

    public void setWeekStarWithMon() {
        weekStart = java.util.Calendar.MONDAY;
        refresh();
    }

    public void setMonthViewScrollable(boolean scrollable) {
        this.monthScrollable = scrollable;
    }

    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        this.selectListener = listener;
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        this.yearListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        this.monthListener = listener;
    }

    // ---- months ----

    public void scrollToPre() {
        moveMonth(-1);
    }

    public void scrollToNext() {
        moveMonth(1);
    }

    /**
     * Jumps straight to the new month with no range limit, unlike the library, which pages an
     * animated month pager that stays within its min and max range.
     */
    private void moveMonth(int delta) {
        int oldYear = showYear;
        int index = showYear * 12 + (showMonth - 1) + delta;
        showYear = index / 12;
        showMonth = index % 12 + 1;
        if (monthListener != null) monthListener.onMonthChange(showYear, showMonth);
        if (showYear != oldYear && yearListener != null) yearListener.onYearChange(showYear);
        boolean current = showYear == getCurYear() && showMonth == getCurMonth();
        select(showYear, showMonth, current ? getCurDay() : 1, false);
    }

    private void select(int year, int month, int day, boolean isClick) {
        selected.setYear(year);
        selected.setMonth(month);
        selected.setDay(day);
        refresh();
        if (selectListener != null) selectListener.onCalendarSelect(dayOf(year, month, day), isClick);
    }

    /** A new Calendar for the day, carrying its scheme mark when it has one. */
    private Calendar dayOf(int year, int month, int day) {
        Calendar c = new Calendar();
        c.setYear(year);
        c.setMonth(month);
        c.setDay(day);
        Calendar scheme = schemes.get(c.toString());
        if (scheme != null) {
            c.setScheme(scheme.getScheme());
            c.setSchemeColor(scheme.getSchemeColor());
        }
        return c;
    }

    // ---- scheme marks ----

    public void setSchemeDate(Map<String, Calendar> map) {
        schemes.clear();
        if (map != null) {
            // The map's own keys are ignored here, and each day is re-keyed by its yyyyMMdd
            // toString(); the library looks days up by the keys the caller put in the map.
            for (Calendar c : map.values()) {
                if (c != null) schemes.put(c.toString(), c);
            }
        }
        refresh();
    }

    public void clearSchemeDate() {
        schemes.clear();
        refresh();
    }

    // ---- drawing ----

    private void refresh() {
        for (int i = 0; i < 7; i++) {
            int dow = (weekStart - 1 + i) % 7; // 0 = Sunday
            ((TextView) header.getChildAt(i)).setText(WEEK_NAMES[dow]);
        }
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.clear();
        first.set(showYear, showMonth - 1, 1);
        int offset = (first.get(java.util.Calendar.DAY_OF_WEEK) - weekStart + 7) % 7;
        int days = first.getActualMaximum(java.util.Calendar.DAY_OF_MONTH);
        boolean currentMonth = showYear == getCurYear() && showMonth == getCurMonth();
        int today = getCurDay();
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int day = i - offset + 1;
            // Days of the neighbouring months are left blank and cannot be tapped in this stub,
            // whereas the library's default month mode shows them in the grid.
            if (day < 1 || day > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setContentDescription(null);
                cell.setBackground(null);
                cell.setClickable(false);
                continue;
            }
            boolean isSelected = selected.getYear() == showYear && selected.getMonth() == showMonth
                    && selected.getDay() == day;
            boolean isToday = currentMonth && day == today;
            Calendar c = dayOf(showYear, showMonth, day);
            int textColor = isSelected ? Color.WHITE : (isToday ? SELECTED_COLOR : TEXT_COLOR);
            SpannableStringBuilder text = new SpannableStringBuilder(String.valueOf(day));
            if (c.getScheme() != null && !c.getScheme().isEmpty()) {
                int start = text.length();
                text.append('\n').append(c.getScheme());
                int color = isSelected ? Color.WHITE
                        : (c.getSchemeColor() != 0 ? c.getSchemeColor() : DEFAULT_SCHEME_COLOR);
                text.setSpan(new ForegroundColorSpan(color), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                text.setSpan(new RelativeSizeSpan(0.7f), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            cell.setText(text);
            cell.setTextColor(textColor);
            cell.setTypeface(null, isToday ? Typeface.BOLD : Typeface.NORMAL);
            cell.setTag(day);
            cell.setContentDescription(String.format(Locale.US, "%04d-%02d-%02d", showYear, showMonth, day));
            cell.setClickable(true);
            if (isSelected) {
                GradientDrawable bg = new GradientDrawable();
                bg.setShape(GradientDrawable.OVAL);
                bg.setColor(SELECTED_COLOR);
                cell.setBackground(bg);
            } else {
                cell.setBackground(null);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        gestures.onTouchEvent(ev);
        return super.onInterceptTouchEvent(ev);
    }

    private int dp(int value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
