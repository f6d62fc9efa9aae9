/*
 * Shows a bottom-anchored dialog with two scroll pickers for choosing either an hour and minute or
 * a single item from a caller-supplied list. Each constructor fills the data, then builds the
 * dialog and binds its views. show(time) loads the lists into the pickers and preselects the given
 * value. Scrolling updates hour_Str and min_Str, and the confirm button passes them to
 * ResultHandler before dismissing the dialog.
 */
package sleep.cgw.com.ui.widget.datepicker;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import sleep.cgw.com.utils.DensityUtil;
import sleep.cgw.com.utils.R;

public class RollingSelectorPicker {
    private Dialog datePickerDialog;
    private DatePickerView hour_pv;
    private DatePickerView minute_pv;
    private TextView tv_cancle;
    private TextView tv_select;

    private TextView hour_text;
    private TextView minute_text;
    private TextView tvTitle;
    private Context context;
    private ResultHandler handler;

    List<String> hour;
    List<String> min;
    /**
     * Current selections, seeded by initTimer and overwritten by the picker listeners; they stay
     * null until one of those runs.
     */
    private String hour_Str;
    private String min_Str;


    /**
     * When non-null, the dialog switches to single-list mode: only hour_pv is used, and hour and
     * min stay unbuilt.
     */
    List<String> other;
    private String title;
    private String company;


    public RollingSelectorPicker(Context context, ResultHandler handler) {
        this.handler = handler;
        this.context = context;
        hour = new ArrayList<>();
        min = new ArrayList<>();
        // Zero-pads single digits, so i = 7 becomes "07" and the list runs "00" to "23"; minutes
        // get the same "00" to "59" treatment.
        for (int i = 0; i <= 23; i++) {
            //小于10，加0
            if (i < 10) {
                hour.add("0" + i);
            } else {
                hour.add("" + i);
            }
        }
        for (int i = 0; i <= 59; i++) {
            if (i < 10) {
                min.add("0" + i);
            } else {
                min.add(i + "");
            }
        }

        initDialog();
        initView();
    }

    /**
     * Both lists start at the given values, so fstartHour = 20 gives "20" to "23"; a start above
     * 23 or 59 leaves that list empty.
     */
    public RollingSelectorPicker(Context context, int fstartHour, int fstartMin, ResultHandler handler) {
        this.handler = handler;
        this.context = context;
        hour = new ArrayList<>();
        min = new ArrayList<>();
        for (int i = fstartHour; i <= 23; i++) {
            //小于10，加0
            if (i < 10) {
                hour.add("0" + i);
            } else {
                hour.add("" + i);
            }
        }

        for (int i = fstartMin; i <= 59; i++) {
            if (i < 10) {
                min.add("0" + i);
            } else {
                min.add(i + "");
            }
        }

        initDialog();
        initView();
    }


    public RollingSelectorPicker(Context context, ResultHandler handler, List<String> other, String company, String title) {
        this.handler = handler;
        this.context = context;
        this.other = other;
        this.title = title;
        this.company = company;

        // initDialog must run before initView, because every view is looked up inside the dialog's
        // content layout.
        initDialog();
        initView();
    }


    private void initDialog() {
        // initDialog is called only from the constructors, so the dialog is created once per
        // picker.
        if (datePickerDialog == null) {
            datePickerDialog = new Dialog(context, R.style.timerange_dialog);
            datePickerDialog.setCancelable(true);
            datePickerDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            datePickerDialog.setContentView(R.layout.rolling_selector_picker);
            Window window = datePickerDialog.getWindow();
            // 靠底部显示
            window.setGravity(Gravity.BOTTOM);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(dm);
            WindowManager.LayoutParams wl = window.getAttributes();
            // Stretches the window to the full display width in pixels.
            wl.width = dm.widthPixels;
            // 设置显示位置
            window.setAttributes(wl);

        }
    }

    /**
     * 初始化界面控件的显示数据
     */
    private void initView() {

        hour_pv = datePickerDialog.findViewById(R.id.hour_pv);
        minute_pv = datePickerDialog.findViewById(R.id.minute_pv);
        tv_cancle = datePickerDialog.findViewById(R.id.tv_cancle);
        tv_select =  datePickerDialog.findViewById(R.id.tv_select);
        hour_text =  datePickerDialog.findViewById(R.id.hour_text);
        minute_text =  datePickerDialog.findViewById(R.id.minute_text);
        tvTitle = datePickerDialog.findViewById(R.id.tv_title);

        hour_pv.setIsLoop(false);
        minute_pv.setIsLoop(false);

        tv_cancle.setOnClickListener(v -> datePickerDialog.dismiss());


        // In list mode the left label shows the caller's unit text instead of the layout default.
        if(!TextUtils.isEmpty(company)) {
            hour_text.setText(company);
        }

        // List mode returns the chosen item alone; time mode returns "HH:mm", for example "08" and
        // "30" give "08:30".
        tv_select.setOnClickListener(v -> {
            if(other != null) {
                handler.handle(hour_Str);
            } else {
                handler.handle(hour_Str + ":" + min_Str);
            }

            datePickerDialog.dismiss();
        });

        hour_pv.setOnSelectListener(text -> hour_Str = text);

        minute_pv.setOnSelectListener(text -> min_Str = text);
    }

    public void show(String time) {
        initTimer(time);
        datePickerDialog.show();
        DensityUtil.dialogCenterForAutoSize(context, datePickerDialog);
    }

    private void initTimer(String time) {

        if(other != null) {
            hour_pv.setData(other);
            minute_pv.setVisibility(View.GONE);
            hour_text.setVisibility(View.GONE);
            // The label is hidden first and shown again, at 14 size, only when there is unit text.
            if(!TextUtils.isEmpty(company)) {
                hour_text.setVisibility(View.VISIBLE);
                hour_text.setTextSize(14);
            }
            minute_text.setVisibility(View.GONE);
            tvTitle.setText(title);
            hour_pv.setSelected(time);
            // Seeding hour_Str means confirming without scrolling returns the preselected item.
            hour_Str = time;
        } else {
            hour_pv.setData(hour);
            minute_pv.setData(min);

            // time must be non-null here. "08:30" splits into "08" and "30"; without a colon,
            // nothing is preselected and the previous selections are kept.
            if (time.contains(":")) {
                String[] times = time.split(":");

                hour_pv.setSelected(times[0]);
                minute_pv.setSelected(times[1]);

                hour_Str = times[0];
                min_Str = times[1];
            }
        }

    }

    /**
     * Receives the confirmed value as a single string.
     */
    public interface ResultHandler {
        void handle(String time);
    }

}
