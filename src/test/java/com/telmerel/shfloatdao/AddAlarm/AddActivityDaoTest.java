/*
 * Robolectric tests for AddActivity_Dao, which creates a reminder when started without an
 * "alarmID" extra and edits the stored one when given its id. Each test opens screens with open,
 * saves through the title bar button with save, and reads the results back through
 * AlarmBeanSqlUtil. Picker dialogs and the custom lead-time dialog are confirmed with their
 * positive button, and the main looper is idled after each click so posted work finishes before
 * the checks.
 */
package com.telmerel.shfloatdao.AddAlarm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.telmerel.shfloatdao.AddAlarm.Enum.AlarmType;
import com.telmerel.shfloatdao.AddAlarm.Enum.MoveType;
import com.telmerel.shfloatdao.Bean.AlarmBean;
import com.telmerel.shfloatdao.Bean.AlarmBeanSqlUtil;
import com.telmerel.shfloatdao.Bean.DaoMaster;
import com.telmerel.shfloatdao.R;
import com.telmerel.shfloatdao.Util.TimeUtils;
import com.youyi.yyviewsdklibrary.View.MyEditView;
import com.youyi.yyviewsdklibrary.View.TitleBarView;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The add/edit screen for a floating reminder (叨咕): fields, pickers, lead time, save and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddActivityDaoTest {

    @Test
    public void addSavesReminderFromPickersAndFields() {
        AddActivity_Dao a = open(null);
        // An empty name is refused and nothing is stored.
        save(a);
        assertEquals("请输入名称！", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        assertTrue(AlarmBeanSqlUtil.getInstance().searchAll().isEmpty());

        ((MyEditView) a.findViewById(R.id.id_edit_name)).setText("喝水");
        a.findViewById(R.id.id_edit_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        // DatePickerDialog months are zero-based, so 2 means March, shown as 2030年03月01日.
        date.updateDate(2030, 2, 1);
        positive(date);
        assertEquals("2030年03月01日", text(a, R.id.id_edit_date));
        a.findViewById(R.id.id_edit_time).performClick();
        TimePickerDialog time = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        time.updateTime(7, 5);
        positive(time);
        // The time picker sets only hours and minutes, so seconds show as 00, and the H pattern
        // writes the hour 7 without a leading zero.
        assertEquals("7时05分00秒", text(a, R.id.id_edit_time));
        a.findViewById(R.id.type_side).performClick();
        // type_side selects MoveType.Side, and the five-minute preset is stored as 300 seconds.
        a.findViewById(R.id.before_5_min).performClick();
        ((MyEditView) a.findViewById(R.id.id_edit_web)).setText("https://example.com/x");
        save(a);

        assertEquals("保存成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
        List<AlarmBean> all = AlarmBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        AlarmBean b = all.get(0);
        assertEquals("喝水", b.getAlarmName());
        assertEquals(AlarmType.Dao.toString(), b.getAlarmType());
        assertEquals("2030年03月01日", b.getAlarmDate());
        assertEquals("7时05分00秒", b.getAlarmTime());
        assertEquals(MoveType.Side.toString(), b.getMoveType());
        assertEquals(300, b.getBefore());
        assertEquals("https://example.com/x", b.getUrl());
    }

    @Test
    public void leadTimeCustomInSecondsAndPresets() {
        AddActivity_Dao a = open(null);
        RadioButton user = a.findViewById(R.id.before_user);
        assertEquals("60", enterLead(a, "30")); // new reminders start at 60 s
        // Below a minute the label gives the lead in seconds.
        assertEquals("提前30秒", user.getText().toString());
        // A decimal is rejected; the dialog opened next is still pre-filled with 30 s.
        enterLead(a, "1.5");
        assertEquals("输入有误", ShadowToast.getTextOfLatestToast());
        assertEquals("提前30秒", user.getText().toString());
        assertEquals("30", enterLead(a, "90"));
        // 90 s is labelled in whole minutes, 90 / 60 = 1, yet 90 is the value that gets saved.
        assertEquals("提前1分钟", user.getText().toString());
        ((MyEditView) a.findViewById(R.id.id_edit_name)).setText("n");
        save(a);
        assertEquals(90, AlarmBeanSqlUtil.getInstance().searchAll().get(0).getBefore());

        // A second screen checks that choosing a preset after a custom value replaces it; get(1)
        // is the second saved row.
        AddActivity_Dao b = open(null);
        enterLead(b, "90");
        b.findViewById(R.id.before_0_min).performClick();
        ((MyEditView) b.findViewById(R.id.id_edit_name)).setText("m");
        save(b);
        // before_0_min stores 0, and the earlier custom 90 s is not kept.
        assertEquals(0, AlarmBeanSqlUtil.getInstance().searchAll().get(1).getBefore());
    }

    @Test
    public void editLoadsSavesAndDeletesStoredReminder() {
        AddActivity_Dao fresh = open(null);
        // Without an alarmID the delete button stays hidden and the one-minute preset is selected.
        assertEquals(View.GONE, fresh.findViewById(R.id.bt_del).getVisibility());
        assertTrue(((RadioButton) fresh.findViewById(R.id.before_1_min)).isChecked());

        // The stored lead of 150 s matches no preset, so the custom option is selected and
        // labelled 150 / 60 = 2 minutes.
        AlarmBeanSqlUtil.getInstance().add(new AlarmBean(null, "id1", "开会", AlarmType.Dao.toString(), "",
                "9时30分00秒", "2031年05月06日", "", 0, 0, 1, 150L, "", "", MoveType.UpAndDown.toString(),
                "0123456", false, true, 1, 1, TimeUtils.getWeek(), "https://a.example"));
        AddActivity_Dao a = open("id1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.bt_del).getVisibility());
        assertEquals("开会", ((MyEditView) a.findViewById(R.id.id_edit_name)).getText());
        assertEquals("9时30分00秒", text(a, R.id.id_edit_time));
        assertEquals("2031年05月06日", text(a, R.id.id_edit_date));
        assertTrue(((RadioButton) a.findViewById(R.id.type_up_down)).isChecked());
        assertFalse(((RadioButton) a.findViewById(R.id.type_left_right)).isChecked());
        RadioButton user = a.findViewById(R.id.before_user);
        assertTrue(user.isChecked());
        assertEquals("提前2分钟", user.getText().toString());
        assertEquals("https://a.example", ((MyEditView) a.findViewById(R.id.id_edit_web)).getText());

        ((MyEditView) a.findViewById(R.id.id_edit_name)).setText("开大会");
        // Saving in edit mode updates the stored row: there is still one row with the same
        // alarmID, and the lead and date that were not edited are kept.
        save(a);
        assertTrue(a.isFinishing());
        List<AlarmBean> all = AlarmBeanSqlUtil.getInstance().searchAll();
        assertEquals(1, all.size());
        assertEquals("id1", all.get(0).getAlarmID());
        assertEquals("开大会", all.get(0).getAlarmName());
        assertEquals(150, all.get(0).getBefore());
        assertEquals("2031年05月06日", all.get(0).getAlarmDate());
        // An app update that raises the schema version keeps the stored reminders.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("AlarmBean-db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE);
        // Lowering the stored version by one makes the helper created by initDbHelp find an older
        // database and run its upgrade.
        db.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        db.close();
        AlarmBeanSqlUtil.getInstance().initDbHelp(a);
        // This read goes through the re-created helper, so it shows whether the row survived the
        // upgrade.
        assertEquals("开大会", AlarmBeanSqlUtil.getInstance().searchByID("id1").getAlarmName());

        AddActivity_Dao d = open("id1");
        d.findViewById(R.id.bt_del).performClick();
        assertTrue(d.isFinishing());
        assertTrue(AlarmBeanSqlUtil.getInstance().searchAll().isEmpty());
    }

    /**
     * Puts the id under "alarmID" only when one is given, so null opens the screen in add mode.
     */
    private static AddActivity_Dao open(String alarmID) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddActivity_Dao.class);
        if (alarmID != null) {
            intent.putExtra("alarmID", alarmID);
        }
        return Robolectric.buildActivity(AddActivity_Dao.class, intent).setup().get();
    }

    private static void save(AddActivity_Dao a) {
        ((TitleBarView) a.findViewById(R.id.id_title_bar)).getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void positive(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the custom lead dialog, enters seconds and confirms; returns the pre-filled value. */
    private static String enterLead(AddActivity_Dao a, String seconds) {
        a.findViewById(R.id.before_user).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog's text field is found by searching the decor view tree rather than by id.
        EditText edit = findEdit(dialog.getWindow().getDecorView());
        String before = edit.getText().toString();
        edit.setText(seconds);
        positive(dialog);
        return before;
    }

    /**
     * Depth-first search that returns the first EditText under v, or null when there is none.
     */
    private static EditText findEdit(View v) {
        if (v instanceof EditText) {
            return (EditText) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    private static String text(AddActivity_Dao a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
