/*
 * Builds a bottom dialog of five DatePickerView wheels and keeps the chosen time in
 * selectedCalendar, bounded by startCalendar and endCalendar. Each wheel's listener writes its
 * field into selectedCalendar and then calls refreshFrom on the next smaller field. refreshFrom
 * rebuilds that wheel and all smaller ones, so their ranges follow the start and end. show has to
 * run before the dialog appears, because it clamps the selection and fills every wheel. The select
 * button formats selectedCalendar with PATTERN and passes the text to the ResultHandler.
 */
package sleep.cgw.com.ui.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import sleep.cgw.com.utils.DensityUtil;
import sleep.cgw.com.utils.R;

/**
 * Bottom dialog with wheels for year, month, day, hour and minute between a start and an end
 * time. The chosen time goes to the ResultHandler as "yyyy-MM-dd HH:mm".
 */
public class CustomDatePicker {

    private static final String PATTERN = "yyyy-MM-dd HH:mm";

    private final Context context;
    private final ResultHandler handler;
    private final Calendar startCalendar = Calendar.getInstance();
    private final Calendar endCalendar = Calendar.getInstance();
    private final Calendar selectedCalendar = Calendar.getInstance();

    private Dialog datePickerDialog;
    private DatePickerView year_pv;
    private DatePickerView month_pv;
    private DatePickerView day_pv;
    private DatePickerView hour_pv;
    private DatePickerView minute_pv;
    private TextView day_text;
    private TextView hour_text;
    private TextView minute_text;

    /**
     * @param anchor    the view the picker is opened from
     * @param startDate earliest time, "yyyy-MM-dd HH:mm"
     * @param endDate   latest time, "yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, View anchor, String title, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // parse returns null for text that doesn't match PATTERN, and setTime needs a real Date,
        // so both bounds have to be well-formed.
        startCalendar.setTime(parse(startDate, PATTERN));
        endCalendar.setTime(parse(endDate, PATTERN));
        // Seconds and milliseconds are zeroed here and in show, so comparisons with
        // selectedCalendar depend only on minutes and larger fields.
        startCalendar.set(Calendar.SECOND, 0);
        startCalendar.set(Calendar.MILLISECOND, 0);
        endCalendar.set(Calendar.SECOND, 0);
        endCalendar.set(Calendar.MILLISECOND, 0);
        initDialog();
        initView(title);
    }

    private void initDialog() {
        datePickerDialog = new Dialog(context, R.style.time_dialog);
        datePickerDialog.setCancelable(true);
        datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        datePickerDialog.setContentView(R.layout.custom_date_picker);
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams lp = window.getAttributes();
        // Full screen width, so the bottom-gravity dialog spans the display.
        lp.width = dm.widthPixels;
        window.setAttributes(lp);
    }

    private void initView(String title) {
        year_pv = datePickerDialog.findViewById(R.id.year_pv);
        month_pv = datePickerDialog.findViewById(R.id.month_pv);
        day_pv = datePickerDialog.findViewById(R.id.day_pv);
        hour_pv = datePickerDialog.findViewById(R.id.hour_pv);
        minute_pv = datePickerDialog.findViewById(R.id.minute_pv);
        day_text = datePickerDialog.findViewById(R.id.day_text);
        hour_text = datePickerDialog.findViewById(R.id.hour_text);
        minute_text = datePickerDialog.findViewById(R.id.minute_text);
        TextView tvTitle = datePickerDialog.findViewById(R.id.tv_title);
        tvTitle.setText(title);

        datePickerDialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                datePickerDialog.dismiss();
            }
        });
        datePickerDialog.findViewById(R.id.tv_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The result always carries hours and minutes, even when showSpecificTime(false)
                // hides those wheels; they then hold the values that show and refreshFrom set.
                SimpleDateFormat sdf = new SimpleDateFormat(PATTERN, Locale.CHINA);
                handler.handle(sdf.format(selectedCalendar.getTime()));
                datePickerDialog.dismiss();
            }
        });

        year_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // setField keeps a day such as the 31st valid in a shorter month. The month wheel
                // and all smaller wheels are rebuilt because the new year may bring them to a
                // bound or move them off one.
                setField(Calendar.YEAR, Integer.parseInt(text));
                refreshFrom(Calendar.MONTH);
            }
        });
        month_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // The wheel shows months 01 to 12 while Calendar counts 0 to 11, hence the minus
                // one; refreshFrom adds it back when building labels.
                setField(Calendar.MONTH, Integer.parseInt(text) - 1);
                refreshFrom(Calendar.DAY_OF_MONTH);
            }
        });
        day_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.DAY_OF_MONTH, Integer.parseInt(text));
                refreshFrom(Calendar.HOUR_OF_DAY);
            }
        });
        hour_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(text));
                refreshFrom(Calendar.MINUTE);
            }
        });
        minute_pv.setOnSelectListener(new DatePickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                // Minute is the smallest wheel, so no other wheel depends on it and nothing is
                // rebuilt.
                selectedCalendar.set(Calendar.MINUTE, Integer.parseInt(text));
            }
        });
    }

    /**
     * Opens the picker on the given time ("yyyy-MM-dd" or "yyyy-MM-dd HH:mm"), kept within the
     * start and end.
     */
    public void show(String time) {
        // An empty range leaves the dialog closed and returns without a callback.
        if (startCalendar.after(endCalendar)) {
            return;
        }
        // Text with a colon is read as a full time, otherwise as a date at midnight; null or
        // unparsable text falls back to the start time.
        java.util.Date date = time == null ? null
                : time.contains(":") ? parse(time, PATTERN) : parse(time, "yyyy-MM-dd");
        selectedCalendar.setTime(date != null ? date : startCalendar.getTime());
        selectedCalendar.set(Calendar.SECOND, 0);
        selectedCalendar.set(Calendar.MILLISECOND, 0);
        // Clamps into range. Example: start 2020-01-01 00:00 and time 2019-06-01 give 2020-01-01
        // 00:00.
        if (selectedCalendar.before(startCalendar)) {
            selectedCalendar.setTime(startCalendar.getTime());
        } else if (selectedCalendar.after(endCalendar)) {
            selectedCalendar.setTime(endCalendar.getTime());
        }
        // All five wheels are rebuilt from the year down so their ranges and positions match the
        // clamped selection.
        refreshFrom(Calendar.YEAR);
        datePickerDialog.show();
        DensityUtil.dialogCenterForAutoSize(context, datePickerDialog);
    }

    /** Shows or hides the hour and minute wheels. */
    public void showSpecificTime(boolean show) {
        // Only visibility changes; refreshFrom still rebuilds and clamps the hidden wheels.
        int visibility = show ? View.VISIBLE : View.GONE;
        hour_pv.setVisibility(visibility);
        hour_text.setVisibility(visibility);
        minute_pv.setVisibility(visibility);
        minute_text.setVisibility(visibility);
    }

    /** Shows or hides the day wheel. */
    public void showDay(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        day_pv.setVisibility(visibility);
        day_text.setVisibility(visibility);
    }

    /** Whether every wheel wraps around at its ends. */
    public void setIsLoop(boolean isLoop) {
        year_pv.setIsLoop(isLoop);
        month_pv.setIsLoop(isLoop);
        day_pv.setIsLoop(isLoop);
        hour_pv.setIsLoop(isLoop);
        minute_pv.setIsLoop(isLoop);
    }

    public void setDayIsLoop(boolean isLoop) {
        day_pv.setIsLoop(isLoop);
    }

    public void setMonIsLoop(boolean isLoop) {
        month_pv.setIsLoop(isLoop);
    }

    /** Sets year or month, keeping the day within the new month. */
    private void setField(int field, int value) {
        // Example: on 2020-01-31, setting the month to February saves day 31 and sets day 1 first,
        // so the date cannot roll into March. The month is set, and the day then becomes min(31,
        // 29) = 29, giving 2020-02-29.
        int day = selectedCalendar.get(Calendar.DAY_OF_MONTH);
        selectedCalendar.set(Calendar.DAY_OF_MONTH, 1);
        selectedCalendar.set(field, value);
        selectedCalendar.set(Calendar.DAY_OF_MONTH,
                Math.min(day, selectedCalendar.getActualMaximum(Calendar.DAY_OF_MONTH)));
    }

    /**
     * Rebuilds the wheels from the given field down, each limited by the start and end where
     * the larger fields equal theirs, and moves the selection into range.
     */
    private void refreshFrom(int field) {
        // Parallel arrays, largest field first. The search assumes the given field is one of these
        // five.
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        DatePickerView[] views = {year_pv, month_pv, day_pv, hour_pv, minute_pv};
        int from = 0;
        while (fields[from] != field) {
            from++;
        }
        for (int i = from; i < fields.length; i++) {
            // A wheel is bounded by the start only while every larger field equals the start's,
            // and likewise for the end. Example: with start 2020-03-15, a selection in March 2020
            // gives days 15 to 31, but April 2020 gives 1 to 30.
            boolean atStart = true;
            boolean atEnd = true;
            for (int j = 0; j < i; j++) {
                atStart &= selectedCalendar.get(fields[j]) == startCalendar.get(fields[j]);
                atEnd &= selectedCalendar.get(fields[j]) == endCalendar.get(fields[j]);
            }
            // getActualMinimum and getActualMaximum use the year and month already fixed by
            // earlier passes, so February gets 28 or 29 days.
            int min = atStart ? startCalendar.get(fields[i]) : selectedCalendar.getActualMinimum(fields[i]);
            int max = atEnd ? endCalendar.get(fields[i]) : selectedCalendar.getActualMaximum(fields[i]);
            // Clamps the current value. Example: with days 15..31 and day 10, the value becomes
            // 15. Year and month go through setField so the day stays valid.
            int value = Math.max(min, Math.min(max, selectedCalendar.get(fields[i])));
            if (fields[i] == Calendar.YEAR || fields[i] == Calendar.MONTH) {
                setField(fields[i], value);
            } else {
                selectedCalendar.set(fields[i], value);
            }
            // Month labels are shifted by one to read 01 to 12. The year is shown unpadded, and
            // every other field is padded to two digits.
            int offset = fields[i] == Calendar.MONTH ? 1 : 0;
            List<String> data = new ArrayList<>();
            for (int v = min; v <= max; v++) {
                data.add(fields[i] == Calendar.YEAR ? String.valueOf(v) : pad(v + offset));
            }
            views[i].setData(data);
            // Wheel positions count from min, so value 15 on a 15..31 wheel selects row 0.
            views[i].setSelected(value - min);
            // A single-item wheel is locked against dragging.
            views[i].setCanScroll(data.size() > 1);
        }
    }

    private static String pad(int v) {
        return v < 10 ? "0" + v : String.valueOf(v);
    }

    /**
     * Returns null instead of throwing on mismatched text. The fixed locale keeps parsing the same
     * on every device.
     */
    private static java.util.Date parse(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    public interface ResultHandler {
        void handle(String time);
    }
}
