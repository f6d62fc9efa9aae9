/*
 * Drives the personal-info screen with the AppTestCase helpers. It signs in, taps each profile row
 * and checks that each change lands in MyApplication.userInfo, and that the intro also lands in
 * the SPUtils store. The first test runs the nickname, gender, birthday and intro edits in one
 * activity, so each later check also confirms that the earlier edits were kept; it then logs out.
 * The second test seeds a gallery image, picks it through the photo picker and replays the
 * picker's result three times, across a server stop and restart, until the avatar URL changes.
 * Child-screen results are handed back by hand with receiveResult, because Robolectric only
 * records started intents.
 */
package com.calnorix.news.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calnorix.news.AppTestCase;
import com.calnorix.news.R;

import java.io.File;
import java.nio.file.Files;
import java.util.Calendar;

import me.dorvarel.fimageselectorlibrary.ui.PhotoSelectActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sleep.cgw.com.base.MyApplication;
import sleep.cgw.com.utils.SPUtils;

public class PersonalInfoActivityTest extends AppTestCase {

    @Test
    public void editsReachServerAndLogoutSignsOut() {
        // Sign in with a number ending in 0031; the default nickname expected further down carries
        // those same four digits.
        signIn("13840000031");
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();

        activity.findViewById(R.id.ll_username).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText nick = dialog.findViewById(R.id.et_nickname);
        // The emoji goes in as a surrogate pair at the cursor. The screen must refuse it with a
        // toast and leave the field at the default name.
        nick.getText().insert(nick.getSelectionStart(), "\uD83D\uDE00");
        assertEquals("暂不支持输入Emoji表情符号", latestToast());
        assertEquals("用户0031", nick.getText().toString());
        nick.setText("晨读者");
        dialog.findViewById(R.id.tv_confirm).performClick();
        // Checked with waitFor rather than at once, because userInfo changes only after the save
        // reaches the server.
        waitFor("the nickname", () -> "晨读者".equals(MyApplication.userInfo.getName()));
        assertEquals("晨读者", text(activity, R.id.tv_username));
        // The birthday is still empty here, so the later birthday check proves a real change
        // rather than a leftover value.
        assertEquals("", MyApplication.userInfo.getBornTime());

        activity.findViewById(R.id.ll_sex).performClick();
        // The gender choices show in a popup window, not a dialog, so the option is found through
        // the application's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.tv_nv).performClick();
        waitFor("gender 2", () -> "2".equals(MyApplication.userInfo.getGender()));

        activity.findViewById(R.id.ll_birthyday).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // Idling once lets the dialog lay out, so the year picker has a real height for the drag
        // below.
        idleFor(0);
        View year = dialog.findViewById(R.id.year_pv);
        // A press, a move down by the picker's own height and a release form a drag that scrolls
        // the year wheel to an earlier year. For a picker 300 pixels tall, the touch goes from y
        // 10 to y 310.
        year.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 10 + year.getHeight(), 0));
        year.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 10 + year.getHeight(), 0));
        dialog.findViewById(R.id.tv_select).performClick();
        String birthday = text(activity, R.id.tv_birthyday);
        // Only the first four characters are read as the year, so the label must start with it;
        // the whole label serves as the failure message.
        assertTrue(birthday, Integer.parseInt(birthday.substring(0, 4)) < Calendar.getInstance().get(Calendar.YEAR));
        waitFor("the birthday", () -> birthday.equals(MyApplication.userInfo.getBornTime()));

        activity.findViewById(R.id.ll_education).performClick();
        // The intro row starts the editor. The captured intent both builds the editor and pairs
        // the editor's result with this request.
        Intent ask = shadowOf(activity).getNextStartedActivity();
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, ask).setup().get();
        ((EditText) editor.findViewById(R.id.et_content)).setText("爱读新闻");
        editor.findViewById(R.id.tv_save).performClick();
        // The editor's result code and intent are handed back to the profile screen as if the
        // editor had closed.
        shadowOf(activity).receiveResult(ask, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        waitFor("the intro", () -> "爱读新闻".equals(MyApplication.userInfo.getShortDesc()));
        assertEquals("晨读者", MyApplication.userInfo.getName());
        // The intro also reaches the stored personInfo string, which the logout checks below
        // expect to be emptied.
        assertTrue(((String) SPUtils.get("personInfo", "")).contains("爱读新闻"));

        activity.findViewById(R.id.ll_logout).performClick();
        // Logout must go to the welcome screen and clear the token and the user, both in memory
        // and in SPUtils.
        assertEquals(WelcomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", MyApplication.token);
        assertNull(MyApplication.userInfo);
        assertEquals("", SPUtils.get("token", ""));
        assertEquals("", SPUtils.get("personInfo", ""));
    }

    @Test
    public void pickedPhotoBecomesAvatar() throws Exception {
        signIn("13840000032");
        // Inserting a MediaStore row gives the image a file path through its DATA column; the file
        // itself is written below so the picker finds real content.
        ContentValues row = new ContentValues();
        row.put(MediaStore.Images.Media.DISPLAY_NAME, "me.png");
        row.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        Cursor cursor = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        cursor.moveToFirst();
        File photo = new File(cursor.getString(0));
        photo.getParentFile().mkdirs();
        // A few bytes are enough for the file to exist with content. The parent folders are made
        // first because the path may not exist yet.
        Files.write(photo.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});

        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        activity.findViewById(R.id.ll_userimag).performClick();
        Intent ask = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoSelectActivity.class.getName(), ask.getComponent().getClassName());
        PhotoSelectActivity picker = Robolectric.buildActivity(PhotoSelectActivity.class, ask).setup().get();
        RecyclerView grid = picker.findViewById(R.id.photo_select_recycler);
        // The grid is waited on until it reports two items; the tap below goes to position 1.
        waitFor("the photo", () -> grid.getAdapter().getItemCount() == 2);
        // A fixed 1080 by 1920 layout makes the grid create view holders; without it,
        // findViewHolderForAdapterPosition returns null.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        picker.findViewById(R.id.photo_select_confirm).performClick();
        // The picker must finish with RESULT_OK. Its result intent is reused for all three
        // replays.
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent picked = shadowOf(picker).getResultIntent();
        // The upload fails with the server down, then is refused as the restarted server lost the login.
        stopServer();
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, picked);
        waitFor("the failure", () -> "上传失败".equals(latestToast()));
        server();
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, picked);
        waitFor("the refusal", () -> "请先登录".equals(latestToast()));
        // After signing in again, the same picked result is delivered a third time, and only now
        // should the upload go through.
        signIn("13840000032");
        shadowOf(activity).receiveResult(ask, Activity.RESULT_OK, picked);

        // The avatar URL must end in /upload/u, then digits, then .png, so a name such as
        // /upload/u17.png passes.
        waitFor("the avatar", () -> MyApplication.userInfo.getImgUrl().matches(".*/upload/u\\d+\\.png"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
