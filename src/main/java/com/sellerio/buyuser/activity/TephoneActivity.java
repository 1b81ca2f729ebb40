/*
 * Loads the phone's contacts on a background task and shows them as a sorted, checkable list with
 * a letter side bar and a search box. Only entries whose normalized number passes IsUserNumber are
 * kept, with one row per distinct number. Selection state is shared by numberStr, a string of
 * comma-prefixed numbers, and renCount, which the click handlers cap at 20. Numbers passed in
 * through the "wNumberStr" extra start out checked, and any of them not found among the contacts
 * are still kept for submission. The done button asks for confirmation, then posts the numbers
 * with cutpriceid and the stored userid as JSON, and finishes on any reply.
 */
package com.sellerio.buyuser.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.CursorAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.ContactAdapter;
import com.sellerio.buyuser.listener.OnTouchingLetterChangedListener;
import com.sellerio.buyuser.utils.AlertDialogBuilder;
import com.sellerio.buyuser.model.ContactInfo;
import com.sellerio.buyuser.utils.NetworkRequester;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.sellerio.buyuser.view.CharacterParser;
import com.sellerio.buyuser.view.ClearEditText;
import com.sellerio.buyuser.view.ContactComparator;
import com.sellerio.buyuser.view.SideBar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TephoneActivity extends Activity implements OnClickListener {
    /**
     * Request code passed to requestPermissions for READ_CONTACTS and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1;
    /**
     * Id of the managed progress dialog, shown in onPreExecute, built in onCreateDialog and
     * removed in onPostExecute.
     */
    private static final int DIALOG_KEY = 0;

    private Cursor mCursor = null;
    private CursorAdapter mCursorAdapter;
    /**
     * Filled on the worker thread by GetLocalContact; click positions in the unfiltered list index
     * straight into it, so its order must match the adapter's.
     */
    private List<ContactInfo> contactList = new ArrayList();
    private List<ContactInfo> contactList_check = new ArrayList();// 选择好友
    private String phone = "";
    /**
     * Each selected number carries a leading comma, e.g. ",A,B"; pleaseFriend strips only the
     * first comma before sending.
     */
    protected String numberStr = "";// 好友拼接数据
    protected String cutpriceid = "";// 砍价ID

    AutoCompleteTextView textView;// 提示输入框
    protected String[] autoContact = null;
    /**
     * GetNotInContactNumber overwrites matched entries in this array with "", so later
     * IsAlreadyCheck calls no longer see those numbers.
     */
    protected String[] wNumStr = null;// 接收已选择的数据

    ListView lv_tele;// 列表显示通讯录
    TextView tv_count;// 显示好友数量
    TextView tv_done;// 选择完成
    TextView tv_back;// 跳转返回
    // 侧边栏右侧字母排序控件
    private ContactAdapter adapter;
    private SideBar sideBar;
    TextView dialog;
    private CharacterParser characterParser;
    private List<ContactInfo> sourceDateList;
    private ContactComparator contactComparator;


    /**
     * Incremented for pre-selected contacts in GetLocalContact and for clicks, and decremented on
     * uncheck.
     */
    int renCount = 0;// 已选好友人数
    Map<Integer, Integer> map = new HashMap<>();




    private boolean isClicked = false;

    private List<ContactInfo> list = new ArrayList<>();

    private boolean isAddedContact = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_phone);

        // Views must be bound before the task and the listeners below use lv_tele and tv_count.
        initView();

        Intent intent = getIntent();
        String wNumberStr = intent.getStringExtra("wNumberStr");
        // The caller must supply wNumberStr, because it is used without a null check; full-width
        // commas become ASCII ones so either separator works, e.g. "A，B,C" gives [A, B, C].
        wNumStr = wNumberStr.replace("，", ",").split(",");
        cutpriceid = intent.getStringExtra("cutpriceid");

        // Contact reading happens off the UI thread; the list itself is built later in
        // onPostExecute.
        new GetContactTask().execute("");
        initClick();
    }

    private void initClick() {
        // Handles taps while no filter has been applied; filterData replaces this listener so
        // positions then index the filtered list.
        lv_tele.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactAdapter.ViewHolder holder = (ContactAdapter.ViewHolder) view.getTag();
                holder.cbCheck.toggle();
                // Stores the toggled state by row position in the adapter's selection map.
                ContactAdapter.getIsSelected().put(position, holder.cbCheck.isChecked());
                if (holder.cbCheck.isChecked()){
                    Log.e("Bing", "******位置: ******"+position);
                    // The check comes after the toggle, so at 20 selections the box is switched
                    // back off below; e.g. 19 selected allows one more, reaching 20, and the next
                    // tap is refused.
                    if (renCount < 20){
                        // 将checkBox改为选中状态
                        numberStr += "," +contactList.get(position).getUserNumber();
                        Log.e("Bing", "******: 点击了******"+contactList.get(position).getName()+contactList.get(position).getUserNumber());
                        Log.e("Bing", "******首字母: ******"+contactList.get(position).getSortLetters());
                        contactList.get(position).isChecked = true;


                        renCount++;

                        tv_count.setText(renCount+"人");
                    }else {
                        holder.cbCheck.setChecked(false);
                        ToastUtils.show(TephoneActivity.this,"~亲，不能超过20人哦");
                    }
                }else {
                    // 将checkBox改为未选中状态
                    numberStr = numberStr.replace(","+contactList.get(position).getUserNumber(), "");
                    contactList.get(position).isChecked = false;


                    renCount--;
                    tv_count.setText(renCount+"人");
                }
            }
        });
        // Shows the starting count before any contacts have loaded.
        tv_count.setText(renCount+"人");
        tv_done.setOnClickListener(this);




    }

    private void initView() {
        characterParser = CharacterParser.getInstance();

        contactComparator = new ContactComparator();

        sideBar = (SideBar)findViewById(R.id.sideBar);
        dialog = (TextView) findViewById(R.id.dialog);
        // Links the overlay TextView to the side bar.
        sideBar.setTextView(dialog);

        tv_done = (TextView)findViewById(R.id.tv_done);
        tv_back = (TextView)findViewById(R.id.tv_back);
        tv_count = (TextView)findViewById(R.id.tv_count);
        lv_tele = (ListView) findViewById(R.id.lv_tele);// 显示系统列表数据

    }

    private void initClickListView() {// 排序
        // 将contactlist填入list并排序
        int size = contactList.size();
        // The size is captured first, so entries appended inside the loop are not visited again.
        for(int i = 0; i < size; i++) {

            ContactInfo cinfo = contactList.get(i);
            if (IsUserNumber(cinfo.userNumber) && !IsContain(contactList, cinfo.userNumber)) {
                if (IsAlreadyCheck(wNumStr, cinfo.userNumber)) {
                    cinfo.isChecked = true;
                    numberStr += "," + cinfo.userNumber;

                }
                Log.i("zhangyf", "initClickListView-numberStr:" + numberStr);
                contactList.add(cinfo);
            }
        }


        // This ContactComparator order, not the earlier Collator order, is what the adapter shows
        // and what click positions refer to.
        Collections.sort(contactList, contactComparator);
        // The adapter exists only from here on; filterData relies on it, and it can only be
        // reached through the text watcher registered below.
        adapter = new ContactAdapter(map,this);
        adapter.setList(contactList);
        lv_tele.setAdapter(adapter);
        // 右侧字母标志
        sideBar.setOnTouchingLetterChangedListener(new OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // A result of -1 means no row has that letter, so the list is not scrolled.
                int position = adapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    lv_tele.setSelection(position);
                }
            }
        });

        // 根据输入内容来过滤
        ClearEditText clearEditText = (ClearEditText) findViewById(R.id.filter_edit);
        // Every text change reruns filterData, which swaps both the adapter's list and the item
        // click listener.
        clearEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });


    }

    @Override
    protected Dialog onCreateDialog(int id) {
        ProgressDialog pdialog = null;
        switch (id) {
            case DIALOG_KEY:
                pdialog = new ProgressDialog(this);
                pdialog.setMessage("获取通讯录中...请稍候");
                pdialog.setIndeterminate(true);
                pdialog.setCancelable(true);
                break;
        }

        return pdialog;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked; a grant starts a new task because an AsyncTask
        // instance can run only once.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            new GetContactTask().execute("");
        }
    }

    /**
     * Wraps the permission check and contact loading between a progress dialog and the list setup;
     * the String result is always "" and is not used.
     */
    private class GetContactTask extends AsyncTask<String, String, String> {

        @Override
        public String doInBackground(String... params) {
            // 检查是否有权限，如果没有则尝试请求授权
            if (ContextCompat.checkSelfPermission(TephoneActivity.this,
                    Manifest.permission.READ_CONTACTS)
                    != PackageManager.PERMISSION_GRANTED) {
                // 权限吗未授权
                if (ActivityCompat.shouldShowRequestPermissionRationale(TephoneActivity.this,
                        Manifest.permission.CALL_PHONE)) {
                    // A toast needs the UI thread; this runs on the task's worker thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.show(TephoneActivity.this, "请授权！");
                        }
                    });
                    // 跳转到应用详情设置页面
                    Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // A "package" URI carrying this app's package name makes the settings screen
                    // open this app's details.
                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                    intent.setData(uri);
                    startActivity(intent);
                } else {
                    ActivityCompat.requestPermissions(TephoneActivity.this,
                            new String[]{Manifest.permission.READ_CONTACTS},
                            MY_PERMISSIONS_REQUEST_CALL_PHONE);
                }
            } else {
                GetLocalContact();

            }
            return "";
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before doInBackground starts.
            TephoneActivity.this.showDialog(DIALOG_KEY);
        }

        @Override
        public void onPostExecute(String feed) {
            // Runs on the UI thread, so all list and view setup happens here.
            if (contactList.size() != 0) {// 如果通讯录不为空
                // First sort: by name with a Collator for Locale.CHINA; initClickListView sorts
                // again with ContactComparator.
                Mycomparator com = new Mycomparator();// 排序
                Collections.sort(contactList, com);
                // Pre-selected numbers missing from the contacts are put in front so they are
                // still sent, e.g. extras [A, B] with only B in the contacts give ",A,B"; A does
                // not add to renCount.
                numberStr = GetNotInContactNumber(wNumStr, contactList) + numberStr;
                initClickListView();
                tv_count.setText(renCount+"人");
                lv_tele.setTextFilterEnabled(true);

                // 拼接联系人名称与号码
                autoContact = new String[contactList.size()];
                for(int i = 0;i<contactList.size();i++){
                    autoContact[i] =  contactList.get(i).name +"("+contactList.get(i).userNumber +")";
                }
            }
            // Runs whether or not any contacts were found.
            TephoneActivity.this.removeDialog(DIALOG_KEY);
        }
    }

    /**
     * Runs on the worker thread, with one extra phone-number query per contact.
     */
    private void GetLocalContact() {// 读取通讯录联系人
        ContentResolver resolver = getContentResolver();

        Cursor cursor = resolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
        if (cursor.moveToFirst()) {
            Log.i("zhangyf", "cursor.getCount():" + String.valueOf(cursor.getCount()));
            do {
                ContactInfo cinfo = new ContactInfo();

                // 获得联系人的名字
                cinfo.name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
                // 设置首字母
                String sortkey = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.SORT_KEY_PRIMARY));

                // Needs a non-empty sort key, because substring(0,1) throws on an empty string.
                cinfo.sortLetters = sortkey.substring(0,1).toUpperCase().toCharArray()[0];
                Log.e("Bing", "GetLocalContact: "+sortkey );
                // 兼容android4.4以上
                if (android.os.Build.VERSION.SDK_INT >= 19) {// 判断android行本是不是4.4以上，因为4.4前后的拼音字段有变化
                    String phonebook = cursor.getString(cursor.getColumnIndex("phonebook_label"));
                    String sortlow = characterParser.getSpelling(phonebook);
                    Log.e("Bing", "******拼音: ******"+sortlow);
                    cinfo.sortLetters = sortlow.substring(0,1).toUpperCase().toCharArray()[0];
                }

                // The contact's _ID selects its rows in the phone table through CONTACT_ID.
                int contactCounts = cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                Cursor phone = resolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                        null,
                        ContactsContract.CommonDataKinds.Phone.CONTACT_ID + "=?",
                        new String[]{Integer.toString(contactCounts)},
                        null);

                Log.i("zhangyf", "phone.getCount:" + String.valueOf(phone.getCount()));
                // cinfo is only scratch space; a fresh listCi is added for each number, so a
                // contact with two valid numbers gives two rows.
                while (phone.moveToNext()) {
                    String usernumber = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));

                    // Normalized before any comparison, e.g. "+86138-1234-5678" becomes
                    // "13812345678".
                    cinfo.userNumber = GetNumber(usernumber);
                    cinfo.isChecked = false;
                    Log.i("zhangyf", "cci.userNumber:" + cinfo.userNumber);
                    // debug
                    for(int i = 0; i < contactList.size(); i++) {
                        Log.i("zhangyf", "contactList.get(" + i + ").getName:" + contactList.get(i).getName());
                        Log.i("zhangyf", "contactList.get(" + i + ").getUserNumber:" + contactList.get(i).getUserNumber());
                    }
                    ContactInfo listCi = new ContactInfo();
                    listCi.name = cinfo.name;
                    listCi.sortLetters = cinfo.sortLetters;
                    listCi.userNumber = cinfo.userNumber;
                    listCi.isChecked = false;
                    // Both the duplicate check and the mobile-number check use the normalized
                    // number. A pre-selected contact counts towards the 20-person limit.
                    if (!IsContain(contactList, listCi.userNumber) && IsUserNumber(listCi.userNumber)) {
                        if (IsAlreadyCheck(wNumStr, listCi.userNumber)) {
                            cinfo.isChecked = true;
                            listCi.isChecked = true;
                            numberStr += "," + listCi.userNumber;
                            // Pre-selection is not capped at 20, which is why onClick checks
                            // renCount > 20 again.
                            renCount++;
                        }
                        contactList.add(listCi);
                        Log.i("zhangyf", "contactList.size:" + contactList.size());
                    }
                }
                // Each per-contact cursor is closed inside the loop, and the outer cursor after
                // it.
                phone.close();
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Linear scan with exact string equality, so loading costs one full pass per number; num must
     * not be null.
     */
    private boolean IsContain(List<ContactInfo> l, String num) {
        boolean bRet = false;
        for(int i = 0; i < l.size(); i++) {
            Log.i("zhangyf", "list.get(" + i + ").userNumber:" + l.get(i).userNumber);
            if (num.equals(l.get(i).userNumber)) {
                bRet = true;
                break;
            }
        }
        return bRet;
    }

    /**
     * Exact match only, so entries blanked to "" by GetNotInContactNumber never match a real
     * number.
     */
    private boolean IsAlreadyCheck(String[] arr, String num) {
        boolean bRet = false;
        for (int i = 0; i < arr.length; i++)
            if (num.equals(arr[i])) {
                bRet = true;
                break;
            }
        return bRet;
    }

    /**
     * Returns comma-prefixed numbers from arr that pass IsUserNumber and have no equal userNumber
     * in l, and sets matched entries of arr to "" as a side effect.
     */
    private String GetNotInContactNumber(String arr[], List<ContactInfo> l) {
        String s = "";
        for(int i = 0; i < arr.length; i++) {
            if (IsUserNumber(arr[i])) {
                for(int j = 0; j < l.size(); j++) {
                    if (arr[i].equals(l.get(j).userNumber)) {
                        arr[i] = "";
                        break;
                    }
                }
                if (!arr[i].equals(""))
                    s += "," + arr[i];
            }
        }
        return s;
    }

    /**
     * Mobile-number test: at least 11 characters and a leading "1", e.g. "13812345678" passes and
     * "02112345678" fails; a null argument throws.
     */
    public static boolean IsUserNumber(String number) {
        boolean bRet = false;
        if (number.length() >= 11 && number.startsWith("1")) {
            bRet = true;
        }
        return bRet;
    }

    /**
     * Removes hyphens, then at most one leading "+86" or "86"; spaces are kept, and null gives "".
     */
    public static String GetNumber(String phone) {
        String number = "";
        if (phone != null) {
            number = phone.replaceAll("-", "");
            if (number.startsWith("+86")) {
                number = number.substring(3);
            } else if (number.startsWith("86")) {
                number = number.substring(2);
            } else if (number.startsWith("86")){
                number = number.substring(2);
            }
        }
        return number;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_done:

                // An empty numberStr means nothing was checked and no pre-selected extras remain.
                if (!numberStr.equals("")){
                    // renCount can exceed 20 only through pre-selection, since clicks stop at 20.
                    if (renCount > 20){
                        ToastUtils.show(TephoneActivity.this,"~亲，不能超过20人哦");
                    }else {
                        // The request is sent only from the confirm button; cancel just closes the
                        // dialog.
                        new AlertDialogBuilder(TephoneActivity.this).build()
                                .setTitle("提示")
                                .setMessage("`亲，确定邀请这些好友吗？")
                                .setPositiveButton("确定", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        pleaseFriend();
                                    }
                                })
                                .setNegativeButton("取消", new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                    }
                                })
                                .setCancelable(false)
                                .show();
                    }
                }else {
                    ToastUtils.show(TephoneActivity.this,"~亲，还没有选择");
                }
                break;
        }
    }

    /**
     * 接口请求
     */
    private void pleaseFriend(){
        // 创建Gson请求对象
        NetworkRequester requester = new NetworkRequester();
        Gson gson = new GsonBuilder().create();

        // 判断内容，进行创建数据集合，提交到服务器
        Map map = new HashMap<>();
        map.put("action", "invitefriendscutprice");
        if (!numberStr.equals("") && numberStr != null){
            //去掉第一个逗号
            String numstr = numberStr.replaceFirst(",","");
            Log.e("Bing", "******好友电话: ******"+numstr);

            map.put("friendphonenumber",numstr);
            map.put("cutpriceid",cutpriceid);
            // userid comes from the "user" preferences, defaulting to "".
            map.put("userid", SpUtils.getString(this,"user","userid",""));
            requester.request(this, "https://www.server.example/UploadFile.aspx", gson.toJson(map, new TypeToken<Map<String,String>>(){}.getType()),new NetworkRequester.ResultCallback() {
                @Override
                public void onSuccess(String response) {
                    // Code "0" shows the message only when it is non-empty, and any other code
                    // always shows it; a missing key throws JSONException, which is only printed,
                    // and the activity still finishes below.
                    if (response.toString() != null && !response.toString().trim().equals("")){
                        try {
                            JSONObject jsObj = new JSONObject(response);// 把json字符串转成json对象
                            String re_Code = jsObj.get("code").toString();
                            String re_Msg = jsObj.get("message").toString();
                            if (re_Code.equals("0")){
                                if (re_Msg.length()>0){
                                    ToastUtils.show(TephoneActivity.this,re_Msg);
                                }
                            }else{
                                ToastUtils.show(TephoneActivity.this,re_Msg);
                            }
                        }catch (JSONException e){
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
                @Override
                public void onFailure() {
                    ToastUtils.show(TephoneActivity.this,"`亲，网络出现问题啦，请检查一下网络。");
                    finish();
                }
            });
        }else {
            ToastUtils.show(this,"请输入好友手机号码");
        }

    }

    public void goBack(View v){
        this.finish();
        System.gc();
    }

    /**
     * Copies only the name and number into new objects; sortLetters and isChecked keep their
     * defaults.
     */
    private List<ContactInfo> filledData(List<ContactInfo> sourceDateList2) {
        List<ContactInfo> mSortList = new ArrayList<>();
        for(int i = 0; i < sourceDateList2.size(); i++) {
            ContactInfo sortModel = new ContactInfo();
            sortModel.setName(sourceDateList2.get(i).getName());
            sortModel.setUserNumber(sourceDateList2.get(i).getUserNumber());
            mSortList.add(sortModel);
        }
        return mSortList;
    }

    /**
     * An empty filter shows contactList itself; otherwise a row is kept when the text, ignoring
     * case, occurs in the name, starts the name's spelling from CharacterParser, or occurs in the
     * number.
     */
    private void filterData(String filterStr){
        List<ContactInfo> filterDateList = new ArrayList<ContactInfo>();
        if (TextUtils.isEmpty(filterStr)){
            filterDateList = contactList;
        }else{
            filterDateList.clear();
            for(ContactInfo sortModel : contactList){

                String name = sortModel.getName();
                String num = sortModel.getUserNumber();

                if(name.toUpperCase().indexOf(filterStr.toString().toUpperCase())!= -1 ||characterParser.getSpelling(name).toUpperCase().startsWith(filterStr.toString().toUpperCase())){
                    filterDateList.add(sortModel);
                }else if(num.toUpperCase().indexOf(filterStr.toString().toUpperCase()) != -1){
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, contactComparator);
        adapter.setList(filterDateList);
        adapter.notifyDataSetChanged();

        final List<ContactInfo> finalFilterDateList = filterDateList;
        // Replaces the earlier listener so positions index the filtered list; isChecked is set on
        // ContactInfo objects shared with contactList, so the state carries over when the filter
        // is cleared.
        lv_tele.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ContactAdapter.ViewHolder holder = (ContactAdapter.ViewHolder) view.getTag();
                holder.cbCheck.toggle();
                // The selection map is keyed by position in whichever list is currently shown.
                ContactAdapter.getIsSelected().put(position, holder.cbCheck.isChecked());
                if (holder.cbCheck.isChecked()){
                    Log.e("Bing", "******位置: ******"+position);
                    if (renCount < 20){
                        // 将checkBox改为选中状态
                        numberStr += "," + finalFilterDateList.get(position).getUserNumber();
                        Log.e("Bing", "******: 点击了******"+finalFilterDateList.get(position).getName()+finalFilterDateList.get(position).getUserNumber());
                        Log.e("Bing", "******首字母: ******"+finalFilterDateList.get(position).getSortLetters());
                        finalFilterDateList.get(position).isChecked = true;


                        renCount++;

                        tv_count.setText(renCount+"人");
                    }else {
                        holder.cbCheck.setChecked(false);
                        ToastUtils.show(TephoneActivity.this,"~亲，不能超过20人哦");
                    }

                }else {
                    // 将checkBox改为未选中状态
                    numberStr = numberStr.replace(","+finalFilterDateList.get(position).getUserNumber(),"");
                    finalFilterDateList.get(position).isChecked = false;

                    renCount--;
                    tv_count.setText(renCount+"人");
                }

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    /**
    * 用于遍历全部通讯录的comparator对象，用于Collection.sort
    */
    public class Mycomparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            ContactInfo cci1 = (ContactInfo) o1;
            ContactInfo cci2 = (ContactInfo) o2;
            // A new Collator is fetched for every comparison.
            return Collator.getInstance(Locale.CHINA).compare(cci1.name, cci2.name);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a touch-down outside the focused EditText, the soft keyboard is hidden before normal
        // dispatch continues.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds; both points are window coordinates, and a touch exactly on an edge counts as
     * outside.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }
}
