/*
 * Works out a date range once, when the object is built, and keeps it as two yyyy-MM-dd strings.
 * Type 1 gives the Monday-to-Sunday week that holds today; any other type gives the current month
 * from its first day to its last.
 */
package com.work.site.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 *    desc   : 筛选用的时间段：1 为本周（周一到周日），2 为本月，日期格式 yyyy-MM-dd
 */
public final class SearchDate {

    private final String mStartTime;
    private final String mEndTime;

    public SearchDate(int type) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        // Calendar numbers days Sunday=1 to Saturday=7, so (day+5)%7 is the number of days since
        // Monday: Wednesday 4 gives 9%7=2 days back, Sunday 1 gives 6 days back, and Monday 2
        // gives 0.
        if (type == 1) {
            // 周一为一周的第一天
            calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
            mStartTime = format.format(calendar.getTime());
            // Six days after that Monday is the Sunday that ends the week.
            calendar.add(Calendar.DAY_OF_MONTH, 6);
        } else {
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            mStartTime = format.format(calendar.getTime());
            // getActualMaximum gives 28 to 31, depending on the month and on leap years.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
        mEndTime = format.format(calendar.getTime());
    }

    public String getStartTime() {
        return mStartTime;
    }

    public String getEndTime() {
        return mEndTime;
    }
}
