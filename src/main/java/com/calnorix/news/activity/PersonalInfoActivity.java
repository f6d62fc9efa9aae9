/*
 * Lets the signed-in user edit their profile (avatar, nickname, gender, birthday and short
 * description) and log out. setUserInfo fills the views from the cached MyApplication.userInfo.
 * Each editor first writes its new value into its on-screen TextView and then calls
 * changeUserInfo, which reads every view back and sends the whole profile through
 * UserInfoPresenter. So a view must be updated before changeUserInfo runs. When the save succeeds,
 * successMore asks for fresh user info, and success caches it both in SPUtils and in
 * MyApplication.userInfo.
 */
package com.calnorix.news.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.calnorix.news.R;
import com.calnorix.news.presenter.UserInfoPresenter;
import com.calnorix.news.wight.ContainsEmojiEditText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import me.dorvarel.fimageselectorlibrary.MPhoto;
import me.dorvarel.fimageselectorlibrary.bean.PhotoInfo;
import me.dorvarel.fimageselectorlibrary.ui.PhotoSelectActivity;

import sleep.cgw.com.base.BaseActivity;
import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.interface_s.NetMoreInterFace;
import sleep.cgw.com.mode.entity.PersonInfoEntity;
import sleep.cgw.com.ui.widget.datepicker.CustomDatePicker;
import sleep.cgw.com.utils.CircleTransformation;
import sleep.cgw.com.utils.DensityUtil;
import sleep.cgw.com.utils.SPUtils;
import sleep.cgw.com.utils.StatusBarUtils;
import sleep.cgw.com.utils.ToastUtils;
import sleep.cgw.com.utils.permissions.acp.Acp;
import sleep.cgw.com.utils.permissions.acp.AcpListener;
import sleep.cgw.com.utils.permissions.acp.AcpOptions;

/**
 * Receives presenter results through NetMoreInterFace: success gets the refreshed
 * PersonInfoEntity, successMore gets the save or upload reply, and error gets a message to toast.
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, NetMoreInterFace<PersonInfoEntity, Object> {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    private LinearLayout ll_sex;
    private LinearLayout ll_birthyday;
    private ImageView iv_userimage;
    private TextView tv_username;
    private TextView tv_sex;
    private TextView tv_birthyday;
    private CustomDatePicker datePicker;
    /**
     * Date part ("yyyy-MM-dd") that the birthday picker opens on: today at first, then the last
     * date picked.
     */
    private String date;
    private String time;
    /**
     * File path of the avatar photo picked most recently.
     */
    private String path;
    private TextView tvEdu;

    private UserInfoPresenter presenter;
    private String type = "nick_name";

    @Override
    public int initLayoutId() {
        return R.layout.activity_personalinfo;
    }

    @Override
    public void initView() {
        StatusBarUtils.setTranslucentStatus(this, true);
        tvTitle.setText("编辑资料");
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.ll_logout).setOnClickListener(this);
        findViewById(R.id.ll_userimag).setOnClickListener(this);
        findViewById(R.id.ll_username).setOnClickListener(this);
        ll_sex = findViewById(R.id.ll_sex);
        ll_sex.setOnClickListener(this);
        ll_birthyday = findViewById(R.id.ll_birthyday);
        ll_birthyday.setOnClickListener(this);
        iv_userimage = findViewById(R.id.iv_userimag);
        tv_username = findViewById(R.id.tv_username);
        tv_sex = findViewById(R.id.tv_sex);
        tv_birthyday = findViewById(R.id.tv_birthyday);
        findViewById(R.id.ll_education).setOnClickListener(this);
        tvEdu = findViewById(R.id.tv_edu);
        // Must run after tv_birthyday and ll_birthyday are looked up, because initPicker sets the
        // hint on one and anchors the picker to the other.
        initPicker();
        // getVersionName returns "" if the package lookup fails, so the label then shows only its
        // prefix.
        tvVersion.setText("版本号:" + getVersionName(context()));
    }

    @Override
    public void initData() {
        // Runs before the presenter exists; it only touches views, so the order is harmless.
        setUserInfo();
        presenter = new UserInfoPresenter(this);
    }

    /**
     * Each view is overwritten only when the cached value is present, so otherwise the layout's
     * default text or the hint stays. For born time and short description the literal text "null"
     * also counts as absent.
     */
    private void setUserInfo() {
        if (MyApplication.userInfo != null) {
            if (!TextUtils.isEmpty(MyApplication.userInfo.getImgUrl())) {
                Glide.with(context()).load(MyApplication.userInfo.getImgUrl())
                        .centerCrop()
                        .transform(
                                new CircleTransformation(context())).
                        error(R.mipmap.icon_per).into(iv_userimage);
            }
            if (!TextUtils.isEmpty(MyApplication.userInfo.getName())) {
                tv_username.setText(MyApplication.userInfo.getName());
            }
            // Gender is stored as a numeric string: "1" shows 男 and "2" shows 女, while "0" or any
            // other number leaves the view as it was. A non-numeric string makes Integer.valueOf
            // throw.
            if (MyApplication.userInfo.getGender() != null && Integer.valueOf(MyApplication.userInfo.getGender()) != 0) {
                if (Integer.valueOf(MyApplication.userInfo.getGender()) == 1) {
                    tv_sex.setText("男");
                } else if (Integer.valueOf(MyApplication.userInfo.getGender()) == 2) {
                    tv_sex.setText("女");
                }
            }
            if (!TextUtils.isEmpty(MyApplication.userInfo.getBornTime()) && !TextUtils.equals(MyApplication.userInfo.getBornTime(), "null")) {
                tv_birthyday.setText(MyApplication.userInfo.getBornTime());
            }
            if (!TextUtils.isEmpty(MyApplication.userInfo.getShortDesc()) && !TextUtils.equals(MyApplication.userInfo.getShortDesc(), "null")) {
                tvEdu.setText(MyApplication.userInfo.getShortDesc());
            }
        }
    }

    @Override
    public void onActivityReenter(int resultCode, Intent data) {
        super.onActivityReenter(resultCode, data);
        // Refreshes the views from the cache when a screen this activity launched hands back
        // RESULT_OK.
        if (resultCode == RESULT_OK) {
            setUserInfo();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.ll_sex:
                showPopwindow();
                break;
            case R.id.ll_birthyday:
                // 日期格式为yyyy-MM-dd
                datePicker.show(date);
                break;
            case R.id.ll_userimag:
                setUserImag();
                break;
            case R.id.ll_username:
                setNickName();
                break;
            case R.id.ll_education:
                // Passes the current short description as the "dec" extra. The text that comes
                // back is handled under request code 1005 in onActivityResult.
                Intent intent = new Intent(context(), EditorActivity.class);
                intent.putExtra("dec", MyApplication.userInfo.getShortDesc());
                startActivityForResult(intent, 1005);
                break;
            case R.id.ll_logout:
                // Logging out clears the in-memory token, the persisted token and the persisted
                // profile JSON, and drops the cached user. It then opens WelcomeActivity and
                // closes this screen.
                MyApplication.token = "";
                SPUtils.put("token", "");
                MyApplication.token = "";
                SPUtils.put("personInfo", "");
                MyApplication.userInfo = null;
                startActivity(new Intent(context(), WelcomeActivity.class));
                finish();
                break;  }
    }

    /**
     * State shared by the nickname TextWatcher. resetText marks a setText made by the watcher
     * itself, so that change is skipped. cursorPos and inputAfterText hold the selection end and
     * the text from just before each edit.
     */
    private boolean resetText;
    private int cursorPos;
    private String inputAfterText;

    /**
     * Asks for storage and camera permissions. Only when they are granted is the shared MPhoto
     * picker reset and set up: cropping and camera on, one image at most, and clear() drops any
     * earlier selection. The picker is then started with request code 123. A denial does nothing.
     */
    private void setUserImag() {
        type = "user_image";
        Acp.getInstance(this).request(new AcpOptions.Builder().setPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA).build(), new AcpListener() {
            @Override
            public void onGranted() {
                MPhoto.getInstance().clear();
                MPhoto.getInstance().setCut(true);
                MPhoto.getInstance().setCamera(true);
                MPhoto.getInstance().setUpdateImghead(true);
                MPhoto.getInstance().setMaxSelectCount(1);
                Intent intent = new Intent(PersonalInfoActivity.this, PhotoSelectActivity.class);
                startActivityForResult(intent, 123);
            }

            @Override
            public void onDenied(List<String> permissions) {

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no Intent is ignored for both request codes. This includes a cancel that
        // carries no data, so the 1005 RESULT_CANCELED branch runs only when the editor returns an
        // Intent.
        if (data == null) return;
        if (requestCode == 123) {
            // The chosen photo is read from the MPhoto singleton, not from the result Intent.
            List<PhotoInfo> list = MPhoto.getInstance().getSelectedList();
            if (list.size() > 0) {
                path = list.get(0).getPhotoPath();
                File file = new File(path);
                Glide.with(getApplicationContext()).load(path)
                        .centerCrop()
                        .transform(
                                new CircleTransformation(getApplicationContext()))
                        .placeholder(R.mipmap.icon_per)
                        .error(R.mipmap.icon_per).into(iv_userimage);
                // Passing the file makes changeUserInfo upload the image along with the other
                // fields.
                changeUserInfo(file);
            }
        } else if (requestCode == 1005) {
            if (resultCode == RESULT_OK) {
                String text = data.getStringExtra("text");
                tvEdu.setText(text);
            } else if (resultCode == RESULT_CANCELED) {
                // The prompt text becomes the tvEdu content, and the changeUserInfo call below
                // sends whatever tvEdu shows as the short description.
                tvEdu.setText("介绍下自己吧~");
            }
            changeUserInfo(null);
        }
    }

    /**
     * Builds the request from what the views show. Gender text 男 maps to 1, 女 maps to 2, and "请选择"
     * or anything else maps to 0. A "请选择" birthday becomes "". For example, 女 with birthday
     * "1990/05/12" sends gender "2" and "1990/05/12", in the slash form the picker displays. With
     * a file the call is an image upload; without one it resends the cached image URL, where `+
     * ""` turns a null URL into "null".
     */
    private void changeUserInfo(File file) {
        String nickName = tv_username.getText().toString().trim();
        String gender = tv_sex.getText().toString().trim();

        if (TextUtils.equals(gender, "请选择")) gender = "";
        int s = 0;
        if (!TextUtils.isEmpty(gender)) {
            if (TextUtils.equals(gender, "男")) {
                s = 1;
            } else if (TextUtils.equals(gender, "女")) {
                s = 2;
            }
        }

        String birday = tv_birthyday.getText().toString().trim();
        if (TextUtils.equals(birday, "请选择")) birday = "";
        String shortDec = tvEdu.getText().toString().trim();
        if (file != null) {
            presenter.uploadImage(file, nickName, shortDec, s + "", birday);
        } else {
            presenter.changeUserInfo(MyApplication.userInfo.getImgUrl() + "", nickName, shortDec, s + "", birday);
        }
    }

    /*修改用户昵称*/
    private void setNickName() {
        // The dialog is shown before its views are looked up, because AlertDialog installs the
        // content set by setView only when it is created, which show() triggers.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setView(R.layout.dialog_nickname);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        DensityUtil.dialogCenterForAutoSize(this, dialog);
        EditText etNick = dialog.findViewById(R.id.et_nickname);
        etNick.setText(tv_username.getText().toString());
        etNick.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                // Takes a snapshot of the caret and the text before every user edit, so an
                // inserted emoji can be rolled back to this state.
                if (!resetText) {
                    cursorPos = etNick.getSelectionEnd();
                    // 这里用s.toString()而不直接用s是因为如果用s，
                    // 那么，inputAfterText和s在内存中指向的是同一个地址，s改变了，
                    // inputAfterText也就改变了，那么表情过滤就失败了

                    inputAfterText = s.toString();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!resetText) {
                    try {
                        // Only insertions of two or more chars are checked, and the slice is taken
                        // from the caret position saved earlier. For example, with the caret at 3
                        // and a two-char emoji, chars 3 to 5 are checked. If the slice falls out
                        // of range, the catch below prints the error and the text is left as it
                        // is.
                        if (count >= 2) {//表情符号的字符长度最小为2
                            CharSequence input = s.subSequence(
                                    cursorPos, cursorPos + count);
                            if (ContainsEmojiEditText.containsEmoji(input.toString())) {
                                // Set before setText, so the onTextChanged that this setText
                                // triggers takes the else branch, clears the flag and does not
                                // check the restored text again.
                                resetText = true;
                                // 是表情符号就将文本还原为输入表情符号之前的内容
                                Toast.makeText(PersonalInfoActivity.this, "暂不支持输入Emoji表情符号", Toast.LENGTH_SHORT).show();
                                etNick.setText(inputAfterText);
                                CharSequence text = etNick.getText();
                                if (text instanceof Spannable) {
                                    Spannable spanText = (Spannable) text;
                                    // After the rollback, moves the caret to the end of the
                                    // restored text.
                                    Selection.setSelection(spanText, text.length());
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    resetText = false;
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        dialog.findViewById(R.id.tv_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.findViewById(R.id.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("name===", etNick.getText().toString());
                // Empty input leaves the dialog open. Otherwise the trimmed name is shown and
                // saved, and then the dialog closes.
                if (!TextUtils.isEmpty(etNick.getText().toString())) {
                    tv_username.setText(etNick.getText().toString().trim());
                    changeUserInfo(null);
                    dialog.dismiss();
                }
            }
        });
    }

    /*修改用户性别*/
    private void showPopwindow() {
        //设置contentView
        View contentView = ((LayoutInflater) context().getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.popsex, null);
        // A bottom sheet for picking gender. Each choice sets tv_sex before saving, because
        // changeUserInfo reads the gender from that view. The activity is dimmed to 0.5 alpha
        // while the sheet is open, and the dismiss listener restores full alpha however the sheet
        // closes.
        final PopupWindow mPopWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable, so the sheet receives touches and key events. The transparent ColorDrawable
        // gives it a background so it can be dismissed.
        mPopWindow.setFocusable(true);
        mPopWindow.setOutsideTouchable(false);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        backgroundAlpha(this, 0.5f);
        mPopWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        mPopWindow.showAtLocation(ll_sex, Gravity.BOTTOM, 0, 0);
        TextView cancle = contentView.findViewById(R.id.tv_cancel);
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        contentView.findViewById(R.id.tv_nan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText("男");
                mPopWindow.dismiss();
                type = "sex";
                changeUserInfo(null);
            }
        });
        contentView.findViewById(R.id.tv_nv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_sex.setText("女");
                mPopWindow.dismiss();
                type = "sex";
                changeUserInfo(null);
            }
        });

        //添加pop窗口关闭事件
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                backgroundAlpha(PersonalInfoActivity.this, 1f);
            }
        });
    }

    /**
     * Changes the alpha of the whole window and adds FLAG_DIM_BEHIND. Passing 1f restores it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    private void initPicker() {
        // 以当前日期初始化
        time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        date = time.split(" ")[0];
        String[] dates = date.split("-");
        tv_birthyday.setHint(dates[0] + "/" + dates[1] + "/" + dates[2]);
        // The selectable range runs from the fixed lower bound to the present moment, computed
        // when the picker is built.
        datePicker = new CustomDatePicker(this, ll_birthyday, "请选择时间", new CustomDatePicker.ResultHandler() {
            @Override
            public void handle(String time) { // 回调接口，获得选中的时间
                // The picker returns "yyyy-MM-dd HH:mm". The date part is kept as the next opening
                // date and displayed with slashes, and the profile is then saved.
                date = time.split(" ")[0];
                String[] dates = date.split("-");
                tv_birthyday.setText(dates[0] + "/" + dates[1] + "/" + dates[2]);

                type = "birthday";
                changeUserInfo(null);
            }
        }, "1920-01-01 00:00", new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date()));
        datePicker.showSpecificTime(false); // 不显示时和分
        datePicker.setIsLoop(false); // 不允许循环滚动
        datePicker.showDay(true);
        datePicker.setDayIsLoop(true);
        datePicker.setMonIsLoop(true);
    }

    @Override
    public void success(PersonInfoEntity data) {
        // Persists the refreshed profile as JSON under "personInfo" and replaces the in-memory
        // copy that setUserInfo and the editors read.
        SPUtils.put("personInfo", new Gson().toJson(data));
        MyApplication.userInfo = data;
    }

    @Override
    public void successMore(Object data) {
        // A save or upload succeeded, so the profile is fetched again. Its result arrives in
        // success.
        presenter.getUserInfo();
    }

    @Override
    public void error(String error) {
        ToastUtils.showToast(context(), error);
    }

    public String getVersionName(Context context) {
        String versionName = "";
        try {
            // Reads this app's own package info; if the lookup throws NameNotFoundException, the
            // empty string is kept.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }
}
