/*
 * Drives a set of wheel views for picking a time of day, a date, a date with hour and minute, or a
 * minute duration, with pickerMode choosing which label lists fill which wheel. A constructor
 * stores the root view and inputs, then initWheels binds five wheels by id and hands off to one
 * setup method per mode. Each setup method fills the string lists, sets adapters, opens each wheel
 * on the parsed selectedTime and registers change listeners. Wheel and list names do not always
 * match their content: in mode 10 the year wheel lists dates, and in mode 11 it lists hours. The
 * getters map each wheel's current index back into its list to build the result string.
 */
package app.timewheel;

import android.content.Context;
import android.view.View;

import app.cache2.RelativeTimeUtil;
import app.crm.util.CommonUtils;
import com.jalverix.quarolor.R;
import com.jalverix.quarolor.view.timewheel.WheelView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * All state is public and shared between the setup methods, the refresh methods and the getters.
 * The add methods append to the lists without clearing them first, so each setup expects a fresh
 * instance.
 */
public class TimeWheelPicker {
    /**
     * Label lists behind the wheels; a wheel's current item is a position in one of these lists,
     * and which list a wheel shows depends on pickerMode.
     */
    public List<String> hourList = new ArrayList<>();
    public List<String> minuteList = new ArrayList<>();
    public List<String> yearList = new ArrayList<>();
    public List<String> monthList = new ArrayList<>();
    public List<String> dayList = new ArrayList<>();
    public String selectedTime;
    public View rootView;
    /**
     * Index the day wheel opens on: day-of-month minus one in the date modes, the minute in mode
     * 10, and the seconds in mode 11.
     */
    public int selectedDay = 0;
    public WheelView monthWheel;
    public WheelView hourWheel;
    public WheelView dayWheel;
    public WheelView minuteWheel;
    /**
     * Zero makes buildMinuteOptions list 5 to 60 minutes; any other value lists 0 to 55.
     */
    public float minuteStart;
    /**
     * Picks the branch in initWheels: 5 for durations, 7 or 8 for dates from 1949, 9 for dates
     * from 2016, 10 for start date plus hour and minute, 11 for time of day, 12 or 13 for date
     * with hour and minute.
     */
    public int pickerMode;
    public String startDate;
    public Context context;
    public WheelView yearWheel;
    public ListWheelAdapter yearAdapter;
    public ListWheelAdapter dayAdapter;
    /**
     * When this is 2, setupRangeFromStart also offers the day after the start date.
     */
    public int dayCount;
    public int yearCount;
    public int extraCount;
    /**
     * In the date modes these hold a calendar year and a 1-based month. In mode 10,
     * setupRangeFromStart reuses them as the index of the selected date and the current hour.
     */
    public int currentYear;
    public int currentMonth;
    /** The screen height, set by the screens that show the picker before initWheels. */
    public int spareInt;

    /**
     * Stores the inputs for the duration mode only; no views are touched until initWheels runs, so
     * initWheels must come before any getter.
     */
    public TimeWheelPicker(Context context, View view, int i, float f) {
        this.rootView = view;
        this.context = context;
        this.pickerMode = i;
        this.minuteStart = f;
        setRootView(view);
    }

    /**
     * Stores the inputs used by the date and time modes; selectedTime is parsed later by the setup
     * method for the mode.
     */
    public TimeWheelPicker(Context context, View view, int mode, String selectedTime, String startDate, int dayCount) {
        this.rootView = view;
        this.context = context;
        this.pickerMode = mode;
        this.selectedTime = selectedTime;
        this.startDate = startDate;
        this.dayCount = dayCount;
        setRootView(view);
    }

    // Rolls back from the 1st of the month to obtain its last day.
    public static int getDaysInMonth(int year, int month) {
        // Callers pass year + 1 (see fillDaysOfMonth), so subtracting one lands on the intended
        // year. Example: fillDaysOfMonth(2024, 2) calls this with 2025, which sets 2024-02-01.
        // Rolling DATE back by one wraps within February to 29, because roll leaves the month and
        // year unchanged.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.YEAR, year - 1);
        calendar.set(Calendar.MONTH, month - 1);
        calendar.set(Calendar.DATE, 1);
        calendar.roll(Calendar.DATE, -1);
        return calendar.get(Calendar.DATE);
    }

    public void setRootView(View view) {
        this.rootView = view;
    }

    public void initWheels() {
        // The view ids do not follow the field names: the year wheel is bound to wv_day, the day
        // wheel to wv_time and the month wheel to wv_hour.
        this.yearWheel = (WheelView) this.rootView.findViewById(R.id.wv_day);
        this.dayWheel = (WheelView) this.rootView.findViewById(R.id.wv_time);
        this.monthWheel = (WheelView) this.rootView.findViewById(R.id.wv_hour);
        this.hourWheel = (WheelView) this.rootView.findViewById(R.id.wv_hh);
        minuteWheel = (WheelView) this.rootView.findViewById(R.id.wv_mm);
        if (pickerMode == 5) {
            // Mode 5 fills minuteList before the default branch below hands it to the day wheel.
            buildMinuteOptions(this.minuteStart);
        }
        else if (pickerMode == 7 || pickerMode == 8 || pickerMode == 10) {
            this.monthWheel.setVisibility(View.VISIBLE);
        }
        Calendar instance = Calendar.getInstance();
        // Calendar months are 0-based, so one is added; the setup methods below may overwrite both
        // fields.
        this.currentMonth = instance.get(Calendar.MONTH) + 1;
        this.currentYear = instance.get(Calendar.YEAR);
        if (pickerMode == 7 || pickerMode == 8) {
            setupRange1949(instance);
        }
        else if (pickerMode == 9) {
            setupRange2016(instance);
        }
        else if (pickerMode == 10) {
            setupDateTimeDefault(instance);
        }
        else if (pickerMode == 11) {
            setupTimeOfDay();
        } else if (pickerMode == 12 || pickerMode == 13) {
            setupDateHourMinute(instance);
        } else {
            // For the default branch, the item index equals the clock value, so these lists must
            // start at 0. Mode 5 holds durations instead and opens on the first item.
            if (monthWheel != null) {
                monthWheel.setAdapter(new ListWheelAdapter(this.hourList));
                monthWheel.setCyclic(pickerMode == 1);
                // Opens on the current hour and minute; this relies on the lists being in clock
                // order from 0.
                monthWheel.setCurrentItem(instance.get(Calendar.HOUR_OF_DAY));
            }
            this.dayWheel.setAdapter(new ListWheelAdapter(this.minuteList));
            this.dayWheel.setCyclic(pickerMode == 1);
            this.dayWheel.setCurrentItem(pickerMode == 5 ? 0 : instance.get(Calendar.MINUTE));
        }
    }

    public void setupTimeOfDay() {
        addTimeLists();
        // Expects "HH:mm:ss"; any other shape falls back to midnight.
        String[] split = selectedTime.split(":");
        if (split.length != 3)
            split = new String[]{"00", "00", "00"};

        if (yearWheel != null) {
            // Seconds index straight into dayList because addTimeLists builds 00 to 59 in order,
            // so index equals value; the same holds for hours and minutes below.
            selectedDay = Integer.parseInt(split[2]);

            yearAdapter = new ListWheelAdapter(yearList);
            yearWheel.setAdapter(yearAdapter);

            this.dayWheel.setCyclic(true);
            this.yearWheel.setCurrentItem(Integer.parseInt(split[0]));
        }
        if (this.monthWheel != null) {
            this.monthWheel.setAdapter(new ListWheelAdapter(this.monthList));
            this.monthWheel.setCyclic(true);
            monthWheel.setCurrentItem(Integer.parseInt(split[1]));
        }
        dayAdapter = new ListWheelAdapter(this.dayList);
        dayWheel.setAdapter(dayAdapter);
        dayWheel.setCyclic(true);
        this.dayWheel.setCurrentItem(this.selectedDay);
    }

    public void setupDateTimeDefault(Calendar calendar) {
        // Builds the date and hour lists first, so refreshMinutes can look up yearList and
        // monthList using currentYear (index 0) and currentMonth (the current hour).
        setupRangeFromStart(this.dayCount);
        refreshMinutes(currentYear, currentMonth);

        // Accepts "y-M-d H:m"; otherwise it takes RelativeTimeUtil.formatNow(), which is then
        // split on the space and colon the same way.
        selectedTime = Pattern.compile("\\d{1,4}-\\d{1,2}-\\d{1,2} \\d{1,2}:\\d{1,2}").matcher(selectedTime).matches() ? selectedTime : RelativeTimeUtil.formatNow();
        String[] split = selectedTime.split(" ");
        if (yearWheel != null) {
            // The minute after the colon becomes the day wheel's start index, since dayList holds
            // minutes 00 to 59 here.
            selectedDay = Integer.parseInt(split[1].split(":")[1]);

            this.yearAdapter = new ListWheelAdapter(this.yearList);
            this.yearWheel.setAdapter(this.yearAdapter);
            this.yearWheel.setCyclic(false);
            // Always opens on the start date, whatever date selectedTime holds; only its hour and
            // minute are used.
            this.yearWheel.setCurrentItem(0);
        }

        // Each listener is added after its wheel's adapter and current item are set, so the
        // initial setCurrentItem calls happen before any listener is registered.
        this.yearWheel.addChangingListener(new HourWheelListener(this));
        
        if (this.monthWheel != null) {
            this.monthWheel.setAdapter(new ListWheelAdapter(this.monthList));
            this.monthWheel.setCyclic(true);
            String[] time = split[1].split(":");
            this.monthWheel.setCurrentItem(Integer.parseInt(time[0]));
        }

        this.monthWheel.addChangingListener(new MinuteWheelListener(this));
        
        this.dayAdapter = new ListWheelAdapter(this.dayList);
        this.dayWheel.setAdapter(this.dayAdapter);
        this.dayWheel.setCyclic(true);
        this.dayWheel.setCurrentItem(this.selectedDay);

        this.dayWheel.addChangingListener(new DayWheelListener(this));
    }

    public void setupRangeFromStart(int n) {

        // The same format is used to parse startDate and to label yearList, so entry 0 equals
        // startDate whenever startDate is already zero-padded; refreshMinutes and refreshHours
        // rely on that string comparison.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        Date parse;
        try {
            parse = simpleDateFormat.parse(this.startDate);
        } catch (ParseException e) {
            e.printStackTrace();
            parse = null;
        }
        calendar.setTime(parse);
        // Here currentYear is the position of the selected date in yearList, not a year.
        this.currentYear = 0;
        this.yearList.add(simpleDateFormat.format(calendar.getTime()));
        if (n == 2) {
            calendar.add(Calendar.DATE, 1);
            this.yearList.add(simpleDateFormat.format(calendar.getTime()));
        }
        this.yearCount = this.yearList.size();
        // currentMonth holds the current hour so refreshMinutes can read that hour's label from
        // monthList.
        this.currentMonth = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        for (int i = 0; i < 24; ++i) {
            this.monthList.add(String.format("%s时", i < 10 ? "0" + i : i));
        }
    }

    public void setupRange1949(Calendar calendar) {
        // Offers 1949 through 2148, so a year's wheel index is year minus 1949; for example 2024
        // opens at 75.
        addYearRange(1949, 200);
        
        // Anything not shaped "y-M-d" is replaced by today's date from CommonUtils.formatDate.
        selectedTime = Pattern.compile("\\d{1,4}-\\d{1,2}-\\d{1,2}").matcher(selectedTime).matches() ? selectedTime : CommonUtils.formatDate(new Date().getTime());
        String[] split = selectedTime.split("-");
        currentYear = Integer.parseInt(split[0]);
        currentMonth = Integer.parseInt(split[1]);
        // The day list must match the parsed month before the day index below is applied; for
        // February 2024 it gets 29 entries.
        fillDaysOfMonth(currentYear, currentMonth);
        if (yearWheel != null) {
            selectedDay = Integer.parseInt(split[2]) - 1;

            this.yearAdapter = new ListWheelAdapter(this.yearList);
            this.yearWheel.setAdapter(this.yearAdapter);
            this.yearWheel.setCyclic(false);
            this.yearWheel.setCurrentItem(Integer.parseInt(split[0]) - 1949);
        }
        
        this.yearWheel.addChangingListener(new YearWheelListener(this));
        
        if (this.monthWheel != null) {
            this.monthWheel.setAdapter(new ListWheelAdapter(this.monthList));
            this.monthWheel.setCyclic(true);
            // Months are listed 1 to 12, so month 3 opens at index 2.
            this.monthWheel.setCurrentItem(Integer.parseInt(split[1]) - 1);
        }

        this.monthWheel.addChangingListener(new MonthWheelListener(this));
        
        this.dayAdapter = new ListWheelAdapter(this.dayList);
        this.dayWheel.setAdapter(this.dayAdapter);
        // The day wheel wraps only when pickerMode is 1; the same rule is used in
        // setupDateHourMinute and setupRange2016.
        this.dayWheel.setCyclic(pickerMode == 1);
        this.dayWheel.setCurrentItem(this.selectedDay);

        this.dayWheel.addChangingListener(new DayWheelListener2(this));
    }

    public void setupDateHourMinute(Calendar calendar) {

        int count = 0;

        this.hourWheel.setVisibility(View.VISIBLE);
        this.minuteWheel.setVisibility(View.VISIBLE);

        Pattern pattern = Pattern.compile("\\d{1,4}-\\d{1,2}-\\d{1,2}\\s+\\d{1,2}:\\d{1,2}");
        if (pickerMode == 12) {
            // Mode 12 offers 200 years starting at the current year; its default is tomorrow at
            // 10:00, since 86400000 ms is one day.
            addYearRange(calendar.get(Calendar.YEAR), 200);
            this.selectedTime = pattern.matcher(this.selectedTime).matches() ? this.selectedTime :
                    String.format("%s %s", CommonUtils.formatDate(new Date().getTime() + 86400000L), "10:00");
        } else {
            // Mode 13 offers the 50 years before and the 50 from the current year on, and checks
            // only that the split yields at least five fields.
            addYearsAround(calendar.get(Calendar.YEAR), 50);
            if (this.selectedTime.split("-|\\s+|:").length < 5) {
                this.selectedTime = RelativeTimeUtil.formatNow();
            }
        }

        // Splitting on dash, whitespace or colon gives year, month, day, hour and minute;
        // "2024-3-5 9:07" becomes 2024, 3, 5, 9, 07.
        String[] split = selectedTime.split("-|\\s+|:");
        // Mode 13's year wheel always opens on the current year, so only mode 12 takes the year.
        if (pickerMode == 12)
            currentYear = Integer.parseInt(split[0]);
        currentMonth = Integer.parseInt(split[1]);
        fillDaysOfMonth(currentYear, currentMonth);
        if (yearWheel != null) {
            selectedDay = Integer.parseInt(split[2]) - 1;

            this.yearAdapter = new ListWheelAdapter(this.yearList);
            this.yearWheel.setAdapter(this.yearAdapter);
            this.yearWheel.setCyclic(false);
            if (pickerMode == 12)
                this.yearWheel.setCurrentItem(Integer.parseInt(split[0]) - calendar.get(Calendar.YEAR));
            else
                this.yearWheel.setCurrentItem(50);
        }

        this.yearWheel.addChangingListener(new YearWheelListener2(this));

        if (this.monthWheel != null) {
            this.monthWheel.setAdapter(new ListWheelAdapter(this.monthList));
            this.monthWheel.setCyclic(true);
            this.monthWheel.setCurrentItem(Integer.parseInt(split[1]) - 1);
        }

        this.monthWheel.addChangingListener(new MonthWheelListener2(this));

        this.dayAdapter = new ListWheelAdapter(this.dayList);
        this.dayWheel.setAdapter(this.dayAdapter);
        this.dayWheel.setCyclic(pickerMode == 1);
        this.dayWheel.setCurrentItem(this.selectedDay);
        this.dayWheel.addChangingListener(new DayWheelListener3(this));

        if (this.hourWheel != null) {
            count = split[3] == null ? 0 : Integer.parseInt(split[3]);

            this.hourWheel.setAdapter(new ListWheelAdapter(buildHourList()));
            this.hourWheel.setCyclic(true);
            // Hour labels run 0 to 23 in order, so the hour is its own index.
            this.hourWheel.setCurrentItem(count);
        }

        if (this.minuteWheel != null) {
            count = split[4] == null ? 0 : Integer.parseInt(split[4]);
            this.minuteWheel.setAdapter(new ListWheelAdapter(buildMinuteList()));
            this.minuteWheel.setCyclic(true);
            if (pickerMode == 12)
                this.minuteWheel.setCurrentItem(count);
            else
                this.minuteWheel.setCurrentItem(count / 15);
        }
    }

    public void setupRange2016(Calendar calendar) {
        addYearsSince2016(2016);
        selectedTime = Pattern.compile("\\d{1,4}-\\d{1,2}-\\d{1,2}").matcher(selectedTime).matches() ?
                selectedTime : CommonUtils.formatDate(new Date().getTime());
        String[] split = selectedTime.split("-");
        currentYear = Integer.parseInt(split[0]);
        currentMonth = Integer.parseInt(split[1]);
        fillDaysOfMonth(currentYear, currentMonth);
        if (yearWheel != null) {
            selectedDay = Integer.parseInt(split[2]) - 1;

            this.yearAdapter = new ListWheelAdapter(this.yearList);
            this.yearWheel.setAdapter(this.yearAdapter);
            this.yearWheel.setCyclic(false);
            this.yearWheel.setCurrentItem(Integer.parseInt(split[0]) - 2016);
        }

        this.yearWheel.addChangingListener(new YearWheelListener3(this));

        if (this.monthWheel != null) {
            this.monthWheel.setAdapter(new ListWheelAdapter(this.monthList));
            this.monthWheel.setCyclic(true);
            this.monthWheel.setCurrentItem(Integer.parseInt(split[1]) - 1);
        }

        this.monthWheel.addChangingListener(new MonthWheelListener3(this));

        this.dayAdapter = new ListWheelAdapter(this.dayList);
        this.dayWheel.setAdapter(this.dayAdapter);
        this.dayWheel.setCyclic(pickerMode == 1);
        this.dayWheel.setCurrentItem(this.selectedDay);

        this.dayWheel.addChangingListener(new DayWheelListener4(this));
    }

    public void addYearsAround(int year, int count) {

        // The first loop adds the count years before the given year, oldest first; the second adds
        // the year itself and the count minus one after it. For 2024 and 50 that is 1974 through
        // 2073, with 2024 at index 50.
        for (int i = count; i > 0; --i) {
            this.yearList.add(String.format("%s年", (year - i)));
        }
        for (int i = 0; i < count; ++i) {
            this.yearList.add(String.format("%s年", (i + year)));
        }
        this.yearCount = this.yearList.size();
        for (int j = 1; j <= 12; ++j) {
            this.monthList.add(String.format("%s月", j));
        }
    }

    public void addYearsSince2016(int year) {

        // The range ends at the current year read from the system clock, so the wheel runs from
        // 2016 through that year with index year minus 2016.
        String format = new SimpleDateFormat("yyyy").format(new Date());

        int currentYear = Integer.parseInt(format);
        for (int i = 0; i <= currentYear - 2016; ++i) {

            this.yearList.add(String.format("%s年", (i + 2016)));
        }
        this.yearCount = this.yearList.size();
        for (int m = 1; m <= 12; ++m) {
            this.monthList.add(String.format("%s月", m));
        }
    }

    public void addYearRange(int start, int count) {
        for (int i = 0; i < count; ++i) {
            this.yearList.add(String.format("%s年", (start + i)));
        }
        this.yearCount = this.yearList.size();
        for (int j = 1; j <= 12; ++j) {
            this.monthList.add(String.format("%s月", j));
        }
    }

    /**
     * Used by mode 11: yearList holds hours 00 to 23, while monthList and dayList both hold 00 to
     * 59 for minutes and seconds.
     */
    public void addTimeLists() {
        for (int i = 0; i <= 23; ++i) {
            this.yearList.add(String.format("%s%s", (i >= 10 ? "" : "0"), i));
        }
        this.yearCount = this.yearList.size();
        for (int i = 0; i <= 59; ++i) {
            String string = String.format("%s%s", (i >= 10 ? "" : "0"), i);
            this.monthList.add(string);
            this.dayList.add(string);
        }
    }

    public List<String> buildHourList() {
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i <= 23; ++i) {
            // Hours are not zero-padded; mode 12 adds the hour suffix, and every other mode gives
            // bare numbers.
            list.add(String.format("%s%s", i, (pickerMode == 12) ? "时" : ""));
        }
        return list;
    }

    public List<String> buildMinuteList() {
        ArrayList list = new ArrayList();
        for (int i = 0; i <= 59; ++i) {

            if (pickerMode == 13) {
                // Mode 13 yields four entries, one for each quarter hour; every other mode yields
                // 60 zero-padded minutes, with a suffix in mode 12.
                if (i == 0) list.add("00");
                else if (i % 15 == 0) list.add((i < 10 ? "0" + i : i) + "");
            }
            else
                list.add(String.format("%s%s%s", (i >= 10 ? "" : "0"), i, (pickerMode == 12) ? "分" : ""));
        }
        return list;
    }

    public final void buildMinuteOptions(float f) {

        // Both branches give twelve entries: 5 to 60 minutes when f is zero, otherwise 0 to 55.
        if (f == 0) {
            int i = 5;
            while (i <= 60) {
                minuteList.add(String.format("%d分钟", i));
                i += 5;
            }
        } else {
            int i = 0;
            while (i < 60) {
                minuteList.add(String.format("%d分钟", i));
                i += 5;
            }
        }
    }

    public void selectMinute(String label) {

        // Finds the exact label in minuteList and moves the day wheel to it; if no label matches,
        // the wheel keeps its position.
        for (int k = 0; k < minuteList.size(); ++k) {
            if (minuteList.get(k).equals(label)) {
                dayWheel.setCurrentItem(k);
                return;
            }
        }
    }

    public String getSelectedFullDateTime() {
        String year = this.yearList.get(this.yearWheel.getCurrentItem()).replace("年", "");
        String month = this.monthList.get(this.monthWheel.getCurrentItem()).replace("月", "");
        String day = this.dayList.get(this.dayWheel.getCurrentItem()).replace("日", "");
        // The year, month and day suffixes are stripped and month and day are padded to two
        // digits. Hour and minute are taken from the wheel indices, which match their values in
        // mode 12. Example: 2024年, 3月, 5日, hour 9, minute 7 gives "2024-03-05 09:07".
        return String.format("%s-%s%s-%s%s %s%s:%s%s", new Object[]{year, month.length() == 2 ? "" : "0", month, day.length() == 2 ? "" : "0", day, this.hourWheel.getCurrentItem() < 10 ? "0" : "", Integer.valueOf(this.hourWheel.getCurrentItem()), this.minuteWheel.getCurrentItem() < 10 ? "0" : "", Integer.valueOf(this.minuteWheel.getCurrentItem())});
    }

    public void refreshMinutes(int i, int position) {

        // The current item is kept so the selection can be restored after the list is rebuilt.
        int currentItem = dayWheel.getCurrentItem();
        if (dayList != null && dayList.size() > 0) {
            dayList.clear();
        }
        Calendar instance = Calendar.getInstance();
        String currentHour = instance.get(Calendar.HOUR_OF_DAY) + "";
        if (Integer.parseInt(currentHour) < 10) {
            currentHour = "0" + currentHour;
        }
        // Reads the hour label at index currentMonth with its suffix removed; if that index is
        // past the end of monthList, it uses the current hour instead.
        String selectedHour = this.currentMonth <= (this.monthList.size() - 1) ? this.monthList.get(this.currentMonth).replace("时", "") : currentHour;
        int currentMinute = instance.get(Calendar.MINUTE);
        // All 60 minutes are offered when the date at index i is the start date, or when the
        // selected hour is not the current hour. Otherwise the list stops at the current minute.
        if (this.startDate.equals(this.yearList.get(i)) || !(currentHour + "").equals(selectedHour)) {
            for (int minute = 0; minute < 60; ++minute) {
                this.dayList.add((minute < 10 ? "0" + minute : minute) + "");
            }
        }
        else {
            for (int minute = 0; minute <= currentMinute; ++minute) {
                this.dayList.add((minute < 10 ? "0" + minute : minute) + "");
                // Pulls the selection back to the last minute offered: at 14:20 with the wheel on
                // 45, the list is 00 to 20 and the wheel moves to 20.
                if (minute == currentMinute && this.dayWheel.getCurrentItem() > minute) {
                    currentItem = minute;
                }
            }
        }
        // setCurrentItemRefresh is called after the list is rebuilt, so the wheel shows the new
        // entries.
        this.dayWheel.setCurrentItemRefresh(currentItem);
    }

    public void refreshHours(int i) {

        int currentItem = monthWheel.getCurrentItem();
        if (monthList != null && monthList.size() > 0) {
            monthList.clear();
        }

        int hourOfDay = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Same rule as refreshMinutes, one level up: the start date gets all 24 hours, and the
        // other date stops at the current hour, with the selection pulled back to it.
        if (this.startDate.equals(this.yearList.get(i))) {
            for (int hour = 0; hour < 24; ++hour) {
                this.monthList.add((hour < 10 ? "0" + hour : hour) + "时");
            }
        }
        else {
            for (int hour = 0; hour <= hourOfDay; ++hour) {
                this.monthList.add((hour < 10 ? "0" + hour : hour) + "时");
                if (hour == hourOfDay && this.monthWheel.getCurrentItem() > hour) {
                    currentItem = hour;
                }
            }
        }
        this.monthWheel.setCurrentItemRefresh(currentItem);
    }

    public final void fillDaysOfMonth(int year, int max) {

        if (this.dayList != null && this.dayList.size() > 0) {
            this.dayList.clear();
        }

        // Passes year + 1 because getDaysInMonth subtracts one; max is the 1-based month. The
        // bound is evaluated again on each pass, but it always gives the same value.
        for (int i = 1; i <= getDaysInMonth(year + 1, max); ++i) {
            this.dayList.add(String.format("%s日", i));
        }
    }

    public String getFormattedDateTime() {
        // Keeps the Chinese suffixes, so "3月" (length 2) is padded to "03月" and "12月" (length 3)
        // is left alone.
        String str = yearList.get(this.yearWheel.getCurrentItem());
        String str2 = monthList.get(this.monthWheel.getCurrentItem());
        String str3 = this.dayList.get(this.dayWheel.getCurrentItem());
        // The minute wheel holds quarter-hour steps.
        return String.format("%s%s%s%s%s %s%s:%s", str, str2.length() == 3 ? "" : "0", str2, str3.length() == 3 ? "" : "0", str3, this.hourWheel.getCurrentItem() < 10 ? "0" : "", Integer.valueOf(this.hourWheel.getCurrentItem()), this.minuteWheel.getCurrentItem() == 0 ? "00" : Integer.valueOf(this.minuteWheel.getCurrentItem() * 15));
    }

    public String getSelectedDate() {
        String str = this.yearList.get(this.yearWheel.getCurrentItem()).replace("年", "");
        String str2 = this.monthList.get(this.monthWheel.getCurrentItem()).replace("月", "");
        String str3 = this.dayList.get(this.dayWheel.getCurrentItem()).replace("日", "");
        // In mode 11 the three lists hold hour, minute and second and are joined with colons;
        // otherwise month and day are padded into "yyyy-MM-dd".
        return pickerMode == 11 ? String.format("%s:%s:%s", str, str2, str3) : String.format("%s-%s%s-%s%s", str, str2.length() == 2 ? "" : "0", str2, str3.length() == 2 ? "" : "0", str3);
    }

    public String getSelectedShortDateTime() {
        String str = this.yearList.get(this.yearWheel.getCurrentItem()).replace("年", "");
        String str2 = this.monthList.get(this.monthWheel.getCurrentItem()).replace("月", "");
        String str3 = this.dayList.get(this.dayWheel.getCurrentItem()).replace("日", "");
        // For mode 10: the date from yearList, then the hour with its suffix removed and the
        // minute, as in "2024-03-05 09:07".
        return String.format("%s %s:%s", str, str2.replace("时", ""), str3);
    }

    public String getSelectedMinute() {
        // Modes 5 and the default branch put minuteList on the day wheel, so the label comes from
        // that wheel's index.
        return this.minuteList.get(this.dayWheel.getCurrentItem());
    }

    /**
     * Static accessors that read or write the picker's shared fields for code holding an instance;
     * each setter returns the value it assigned.
     */
    public static int getYear(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.currentYear;
    }

    public static int setYear(TimeWheelPicker timeWheelPicker, int n) {
        return timeWheelPicker.currentYear = n;
    }

    public static List<String> getYearList(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.yearList;
    }

    public static int getMonth(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.currentMonth;
    }

    public static WheelView getDayWheel(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.dayWheel;
    }

    public static List<String> getDayList(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.dayList;
    }

    public static int getSelectedDay(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.selectedDay;
    }

    public static List<String> getMonthList(TimeWheelPicker timeWheelPicker) {
        return timeWheelPicker.monthList;
    }

    public static int setMonth(TimeWheelPicker timeWheelPicker, int n) {
        return timeWheelPicker.currentMonth = n;
    }

    public static int setSelectedDay(TimeWheelPicker timeWheelPicker, int n) {
        return timeWheelPicker.selectedDay = n;
    }

    public static void refreshDayList(TimeWheelPicker timeWheelPicker, int n, int n2) {
        // Delegates to fillDaysOfMonth, so n is the calendar year and n2 the 1-based month, with
        // the same year + 1 handling.
        timeWheelPicker.fillDaysOfMonth(n, n2);
    }

}
