package com.gallelia.ddy.ui.ysj.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.gallelia.ddy.ui.dialog.view.AddDeviceDialog;
import com.gallelia.ddy.ui.dialog.view.CreateAndModifyGroupDialog;
import com.gallelia.ddy.ui.dialog.view.DeleteOrderGroupDialog;
import com.gallelia.ddy.ui.main.MainActivity;
import com.gallelia.ddy.ui.ysj.view.HomeScreen;
import com.zalrezo.syvavo.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.Accounts;
import standin.Orders;
import testsupport.TestApp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The group manager, opened from the home tab's add dialog. */
@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    private static final long DAYS = 24L * 3600 * 1000;
    private Accounts.User user;
    private GroupManagerActivity screen;

    @Before
    public void setUp() {
        TestApp.start();
        TestApp.pastFirstRun();
        HomeScreen.reset();
        user = TestApp.loginNewUser();
    }

    @After
    public void tearDown() {
        CreateAndModifyGroupDialog.dissmissDialog();
        DeleteOrderGroupDialog.dissmissDialog();
        TestApp.finish();
    }

    @Test
    public void createRenameAndDeleteGroups() {
        long studio = Orders.addGroup(user.UCID, "Studio");
        Orders.Order phone = Orders.create(user.UCID, studio, DAYS, "test");
        open(2);
        assertEquals("1项", HomeScreen.text(row(1), R.id.itemNum));

        HomeScreen.click(screen.getWindow().getDecorView(), R.id.btnCreateGroup);
        save(null, "Office");
        waitForGroups("默认分组", "Studio", "Office");

        HomeScreen.click(row(1), R.id.itemBtnEdit);
        save("Studio", "Lab");
        waitForGroups("默认分组", "Lab", "Office");

        HomeScreen.click(row(1), R.id.itemBtnDelete);
        HomeScreen.click(HomeScreen.dialog(DeleteOrderGroupDialog.class), R.id.delete_order_ok);
        waitForGroups("默认分组", "Office");
        assertEquals("its phone went to the default group", phone.OrderId, Orders.list(user.UCID, 0).get(0).OrderId);
    }

    /** The adapter gives group 0 no edit or delete button. */
    @Test
    public void theDefaultGroupCannotBeEditedOrDeleted() {
        Orders.addGroup(user.UCID, "Studio");
        open(2);
        assertTrue(!row(0).findViewById(R.id.itemBtnEdit).isShown());
        assertTrue(!row(0).findViewById(R.id.itemBtnDelete).isShown());
        assertTrue(row(1).findViewById(R.id.itemBtnEdit).isShown());
    }

    @Test
    public void refusedNamesLeaveTheDialogOpen() {
        Orders.addGroup(user.UCID, "Studio");
        open(2);
        HomeScreen.click(screen.getWindow().getDecorView(), R.id.btnCreateGroup);
        CreateAndModifyGroupDialog dialog = HomeScreen.dialog(CreateAndModifyGroupDialog.class);

        HomeScreen.click(dialog, R.id.btnSave);
        assertEquals(screen.getString(R.string.group_name_empty), TestApp.lastToast());
        ((EditText) dialog.findViewById(R.id.edtGroupName)).setText("a b");
        HomeScreen.click(dialog, R.id.btnSave);
        assertEquals(screen.getString(R.string.zmgssryw), TestApp.lastToast());
        ((EditText) dialog.findViewById(R.id.edtGroupName)).setText("Studio");
        HomeScreen.click(dialog, R.id.btnSave);
        final View save = dialog.findViewById(R.id.btnSave);
        TestApp.waitUntil("server refused", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return save.isEnabled();
            }
        });
        assertTrue(dialog.isShowing());
        assertEquals(2, Orders.groups(user.UCID).size());
    }

    @Test
    public void theCreateDialogClosesWithTheScreen() {
        ActivityController<GroupManagerActivity> controller = Robolectric.buildActivity(GroupManagerActivity.class, new Intent()).setup();
        HomeScreen.click(controller.get().getWindow().getDecorView(), R.id.btnCreateGroup);
        CreateAndModifyGroupDialog dialog = HomeScreen.dialog(CreateAndModifyGroupDialog.class);
        controller.pause().stop().destroy();
        assertFalse(dialog.isShowing());
    }

    /** Opens the manager as the add dialog does and waits for its rows. */
    private void open(int groups) {
        MainActivity main = HomeScreen.open(user);
        HomeScreen.click(main.getWindow().getDecorView(), R.id.index_head_add);
        HomeScreen.click(HomeScreen.dialog(AddDeviceDialog.class), R.id.dialog_add_device_txt_device_group_manager);
        screen = (GroupManagerActivity) TestApp.follow(main);
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recyclerView);
        final int count = groups;
        TestApp.waitUntil(groups + " groups", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private View row(int position) {
        return TestApp.row(screen.findViewById(R.id.recyclerView), position);
    }

    /** Types a name into the create/rename dialog (prefilled with the old one) and saves it. */
    private static void save(String prefilled, String name) {
        CreateAndModifyGroupDialog dialog = HomeScreen.dialog(CreateAndModifyGroupDialog.class);
        EditText edit = (EditText) dialog.findViewById(R.id.edtGroupName);
        assertEquals(prefilled == null ? "" : prefilled, edit.getText().toString());
        edit.setText(name);
        HomeScreen.click(dialog, R.id.btnSave);
    }

    /** Waits until the server and the list both hold these groups, in order. */
    private void waitForGroups(final String... names) {
        TestApp.waitUntil("groups " + Arrays.toString(names), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> server = new ArrayList<>();
                for (Orders.Group group : Orders.groups(user.UCID)) {
                    server.add(group.GroupName);
                }
                if (!server.equals(Arrays.asList(names))) {
                    return false;
                }
                for (int i = 0; i < names.length; i++) {
                    View row = row(i);
                    if (row == null || !names[i].equals(HomeScreen.text(row, R.id.itemName))) {
                        return false;
                    }
                }
                return row(names.length) == null;
            }
        });
    }
}
