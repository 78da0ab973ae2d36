/*
 * Tests the repeat rules of schedules without the app shell. answerOf opens RepeatSettingActivity
 * with an optional bean, backs out and reads the bean it returns, and repeat builds beans from a
 * type, loops and date. The tests cover the page's defaults and how it keeps a given weekly or
 * once repeat. They also check that ScheduleDateUtils writes today in Latin digits under an Arabic
 * locale, and how RepeatTextFormatter words each repeat type.
 */
package com.tuya.smart.scene.schedule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import com.tuya.smart.common.light.RepeatTextFormatter;
import com.tuya.smart.common.light.ScheduleDateUtils;
import com.tuya.smart.home.sdk.bean.scene.schedule.RepeatExprBean;
import com.tuya.smart.scene.schedule.repeat.activity.RepeatSettingActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of a schedule's repeat: the repeat page's defaults and answers, and the repeat's text. */
@RunWith(RobolectricTestRunner.class)
public class RepeatRulesTest {

    /**
     * The page is built through setup so its views exist; leaving by back sets the result, which
     * is read from the shadow's result intent under RESULT_REPEAT. With null no extra is put, so
     * the page's own default comes back.
     */
    private static RepeatExprBean answerOf(RepeatExprBean given) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RepeatSettingActivity.class);
        if (given != null) {
            intent.putExtra(RepeatSettingActivity.PARAM_REPEAT, given);
        }
        RepeatSettingActivity page = Robolectric.buildActivity(RepeatSettingActivity.class, intent).setup().get();
        page.onBackPressed();
        return (RepeatExprBean) shadowOf(page).getResultIntent().getSerializableExtra(RepeatSettingActivity.RESULT_REPEAT);
    }

    /**
     * Any field may be null: the tests pass null loops for dated types and a null date for weekly
     * ones.
     */
    private static RepeatExprBean repeat(int type, String loops, String date) {
        RepeatExprBean bean = new RepeatExprBean();
        bean.setType(type);
        bean.setLoops(loops);
        bean.setDate(date);
        return bean;
    }

    @Test
    public void repeatPageStartsWeeklyEveryDayAndKeepsAGivenDate() {
        RepeatExprBean none = answerOf(null);
        // With no bean given, the answer is type 2 with all seven days set.
        assertEquals(2, none.getType());
        assertEquals("1111111", none.getLoops());
        // an unset type counts as none
        assertEquals("1111111", answerOf(repeat(0, "0000001", null)).getLoops());
        // weekly days come back as they were given
        assertEquals("1000001", answerOf(repeat(2, "1000001", null)).getLoops());

        Calendar inTenDays = Calendar.getInstance();
        inTenDays.add(Calendar.DATE, 10);
        // A date ten days ahead, formatted with Locale.US so its digits are Latin, is what a once
        // repeat must keep.
        String date = new SimpleDateFormat("yyyyMMdd", Locale.US).format(inTenDays.getTime());
        RepeatExprBean once = answerOf(repeat(1, null, date));
        assertEquals(1, once.getType());
        assertEquals(date, once.getDate());
        // The month-day is the date without its four-digit year, so "20270305" gives "0305";
        // nowDate is today's string, and loops come back all set even for a once repeat.
        assertEquals(date.substring(4), once.getMonthDay());
        assertEquals(ScheduleDateUtils.getCurrentDateString(), once.getNowDate());
        assertEquals("1111111", once.getLoops());
    }

    @Test
    public void todayIsWrittenInLatinDigitsUnderAnArabicLocale() {
        // The default locale is global to the JVM, so it is restored in finally and later tests
        // run under the usual locale.
        Locale before = Locale.getDefault();
        Locale.setDefault(new Locale("ar"));
        try {
            assertEquals(new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), ScheduleDateUtils.getCurrentDateString());
        } finally {
            Locale.setDefault(before);
        }
    }

    @Test
    public void repeatTextFollowsTheType() {
        Context ctx = RuntimeEnvironment.getApplication();
        // Type 0 gives empty text even when every day is set.
        assertEquals("", RepeatTextFormatter.formatRepeat(ctx, repeat(0, "1111111", null), true));
        // Weekly "0111110" with false gives the week string, "1111111" with true gives every day,
        // and "1000001" gives the Sunday and Saturday names joined by a space.
        assertEquals(ctx.getString(R.string.ty_schedule_repeat_week), RepeatTextFormatter.formatRepeat(ctx, repeat(2, "0111110", null), false));
        assertEquals(ctx.getString(R.string.ty_schedule_every_day), RepeatTextFormatter.formatRepeat(ctx, repeat(2, "1111111", null), true));
        assertEquals(ctx.getString(R.string.sunday) + " " + ctx.getString(R.string.saturday),
                RepeatTextFormatter.formatRepeat(ctx, repeat(2, "1000001", null), true));
        String y = ctx.getString(R.string.ty_date_year);
        String m = ctx.getString(R.string.ty_date_month);
        String d = ctx.getString(R.string.ty_date_day);
        // Once date "20270305" reads year 2027, month 3, day 5 with leading zeros dropped; type 3
        // drops the year and adds the every-year word after a space.
        assertEquals("2027" + y + "3" + m + "5" + d, RepeatTextFormatter.formatRepeat(ctx, repeat(1, null, "20270305"), false));
        assertEquals("3" + m + "5" + d + " " + ctx.getString(R.string.ty_repeat_every_year),
                RepeatTextFormatter.formatRepeat(ctx, repeat(3, null, "20270305"), false));
        // a date that is not yyyyMMdd gives no text
        assertEquals("", RepeatTextFormatter.formatRepeat(ctx, repeat(1, null, "2027035"), false));
    }
}
