/*
 * Checks that the DialogManager singleton keeps at most one dialog of each kind open: notice,
 * exit, action and loading. Showing a dialog of a kind closes the previous one of that kind, and
 * the matching dismiss closes the current one. A second test clicks the dialogs' buttons and
 * records which callbacks answer, and with what result, in the shared answers list.
 */
package com.lanritra.basicprj.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;

import com.lanritra.basicprj.bean.NoticeBean;
import com.lanritra.basicprj.ui.ActionDialog;
import com.lanritra.basicprj.ui.ExitDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogManagerTest {

    /**
     * JUnit builds a new instance for each test, so the activity and answers list start fresh,
     * while the manager is the same singleton in both tests.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final DialogManager manager = DialogManager.getInstance();
    private final List<String> answers = new ArrayList<>();

    /**
     * Shows and dismissals can be posted to the main looper, so the tests run its pending tasks
     * before reading isShowing.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aNewDialogReplacesTheOldAndStaysOpen() {
        // Each array holds the first and second dialog of one kind, shown one after the other.
        Dialog[] notices = {manager.showNotice(activity, new NoticeBean(1, "t", "1"), null),
                manager.showNotice(activity, new NoticeBean(1, "t", "2"), null)};
        Dialog[] exits = {manager.showExitDialog(activity, () -> { }), manager.showExitDialog(activity, () -> { })};
        Dialog[] actions = {manager.showActionDialog(activity, "1", null), manager.showActionDialog(activity, "2", null)};
        // The loading dialog is read back from ShadowDialog.getLatestDialog right after it is
        // shown, rather than taken from the showLoading call.
        manager.showLoading(activity, "1");
        Dialog firstLoading = ShadowDialog.getLatestDialog();
        manager.dismissLoading();
        manager.showLoading(activity, "2");
        Dialog loading = ShadowDialog.getLatestDialog();
        idle();
        // For every kind, the first dialog was closed when the second was shown, and only the
        // second is still open.
        for (Dialog[] pair : new Dialog[][] {notices, exits, actions, {firstLoading, loading}}) {
            assertFalse(pair[0].isShowing());
            assertTrue(pair[1].isShowing());
        }
        manager.dismissNotice();
        manager.dismissExitDialog();
        manager.dismissActionDialog();
        manager.dismissLoading();
        idle();
        for (Dialog[] pair : new Dialog[][] {notices, exits, actions, {firstLoading, loading}}) {
            assertFalse(pair[1].isShowing());
        }
    }

    @Test
    public void dialogButtonsAnswerTheirCallbacks() {
        // A null message shows the default text. The negative button reports result 0 and the
        // positive button reports 1, giving "action0" here and "action1" at the next click.
        ActionDialog plain = manager.showActionDialog(activity, null, (result, obj) -> answers.add("action" + result));
        assertEquals("确定继续吗？", shadowOf(plain).getMessage().toString());
        plain.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        ActionDialog asked = manager.showActionDialog(activity, "删除角色？", (result, obj) -> answers.add("action" + result));
        assertEquals("删除角色？", shadowOf(asked).getMessage().toString());
        asked.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ExitDialog exit = manager.showExitDialog(activity, () -> answers.add("exit"));
        // The exit dialog's negative button closes the dialog without running its callback, so the
        // only "exit" comes from the positive click on the next exit dialog.
        exit.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        manager.showExitDialog(activity, () -> answers.add("exit")).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        manager.showNotice(activity, new NoticeBean(1, "t", "c"), (result, obj) -> answers.add("notice" + result))
                .getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // The order follows the clicks: negative action (0), positive action (1), positive exit,
        // positive notice (1).
        assertEquals(List.of("action0", "action1", "exit", "notice1"), answers);
        assertFalse(exit.isShowing());
    }
}
