/*
 * Lists the messages stored in the local database for this device and lets the user delete one by
 * swiping it. onCreate binds the views and wires the back button. Only if a userid is stored does
 * it read the rows through DatabaseManager into messageList. That same list backs the
 * MessageAdapter, and the swipe-delete handler removes a row from both the database and the list,
 * so list positions and stored rows must stay aligned.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.adapter.MessageAdapter;
import com.sellerio.buyuser.model.MessageBean;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import swipemenulistview.SwipeMenu;
import swipemenulistview.SwipeMenuCreator;
import swipemenulistview.SwipeMenuItem;
import swipemenulistview.SwipeMenuListView;

public class MessageActivity extends Activity {

    @InjectView(R.id.imageView_back)
    ImageView imageView_back;
    @InjectView(R.id.messageListView)
    SwipeMenuListView messageListView;
    /**
     * Shared by loading, the adapter and deletion, so a position in the list view is an index into
     * this list.
     */
    List<MessageBean> messageList = new ArrayList<MessageBean>();

    private String userid;
    private String deviceid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_message);
        ButterKnife.inject(this);

        userid = SpUtils.getString(this, "user", "userid", "");
        // Messages are matched against deviceid, not userid; userid only decides whether the list
        // is loaded at all.
        deviceid = SpUtils.getString(this, "user", "deviceid", "");

        setListener();
        if ("".equals(userid)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
            ToastUtils.show(this, "~亲，请登录哦");

        } else {
            initListView();
        }
    }

    private void initListView() {
        Log.e("Bing", "initListView: ");
        // A null cursor is treated like an empty table. The finally block closes the cursor even
        // if reading a column throws.
        Cursor cursor = new DatabaseManager(this).getMessages();
        if (cursor != null) {
            Log.e("Bing", "cursor-->initListView: " + cursor);
            try {
            while (cursor.moveToNext()) {
                String userId = cursor.getString(cursor.getColumnIndex("mess_userid"));
                Log.e("Bing", "userId" + userId);
                // Rows whose mess_userid differs from the stored deviceid are skipped, and
                // mess_operate is stored as the bean's msg_id.
                if (userId.equals(deviceid)) {
                    String date = cursor.getString(cursor.getColumnIndex("mess_date"));
                    String action = cursor.getString(cursor.getColumnIndex("mess_action"));
                    String title = cursor.getString(cursor.getColumnIndex("mess_title"));
                    String alert = cursor.getString(cursor.getColumnIndex("mess_alert"));
                    String extra = cursor.getString(cursor.getColumnIndex("mess_extra"));
                    String msg_id = cursor.getString(cursor.getColumnIndex("mess_operate"));
                    messageList.add(new MessageBean(date, action, title, alert, extra, msg_id));
                }
            }
            } finally {
                cursor.close();
            }
        }
        int size = messageList.size();
        Log.e("Bing", "initListView: 消息个数" + size);
        // With no matching rows, the list view gets no adapter and no swipe menu, only a toast.
        if (messageList != null && size > 0) {
            final MessageAdapter adapter = new MessageAdapter(this);
            // The list is reversed before it reaches the adapter, so the last row the cursor
            // returned is shown first. Delete positions therefore refer to this reversed order.
            Collections.reverse(messageList);
            adapter.setList(messageList);
            adapter.notifyDataSetChanged();

            messageListView.setAdapter(adapter);

            // The delete menu gets the adapter so that it can refresh the list after removing a
            // row.
            initDelete(adapter);
        } else {
            ToastUtils.show(MessageActivity.this, "您还没有任何消息！");
        }

    }

    private void initDelete(final MessageAdapter adapter) {
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {

                // Each row gets a single red delete item, 60 dp wide, so the menu index passed to
                // the click handler is always 0.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        MessageActivity.this);
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(60));

                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(14);
                deleteItem.setTitleColor(Color.parseColor("#ffffff"));
                menu.addMenuItem(deleteItem);
            }
        };

        messageListView.setMenuCreator(creator);
        messageListView
                .setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(int position2, SwipeMenu menu,
                                                   int index) {
                        // The database delete runs first, while the entry is still in the list it
                        // is given. Removing the entry afterwards and notifying the adapter keeps
                        // the list, the database and the display in step.
                        new DatabaseManager(MessageActivity.this).deleteMessage(messageList, position2);
                        messageList.remove(position2);
                        adapter.notifyDataSetChanged();
                        return true;
                    }
                });

    }

    private void setListener() {
        imageView_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    /**
     * Converts dp to pixels using the display density and truncates the result. For example, 60 dp
     * is 120 px at density 2.0 and 90 px at density 1.5.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
}
