/*
 * Lists every city from the local city database, lets a side letter bar jump the list to a first
 * letter, and returns the tapped city to the caller. getCityNames reads T_City in NameSort order
 * into CityBean objects, and CityAdapter shows them and supplies the letter-to-position map used
 * by the letter bar. A tap finishes the screen with result 1001 and a cityName extra.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.CityAdapter;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.model.CityBean;
import com.sellerio.buyuser.view.QuicLocationBar;

import java.util.ArrayList;
import java.util.HashMap;

public class AllCityActivity extends Activity {
    private ListView city_list;
    private QuicLocationBar city_loactionbar;
    private TextView city_dialog;
    private ArrayList<CityBean> mCityNames;
    private HashMap<String, Integer> alphaIndexer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉标题
        setContentView(R.layout.activity_city); // 关联布局文件
        city_list = (ListView) findViewById(R.id.city_list);
        city_loactionbar = (QuicLocationBar) findViewById(R.id.city_loactionbar);
        // Touched letters arrive in LetterListViewListener, which moves the list to that letter.
        city_loactionbar.setOnTouchLitterChangedListener(new LetterListViewListener());
        city_dialog = (TextView) findViewById(R.id.city_dialog);
        city_loactionbar.setTextDialog(city_dialog);
        initList();
    }

    private void initList() {
        // 获取存储城名
        mCityNames = getCityNames();

        // 适配器
        CityAdapter adapter = new CityAdapter(this, mCityNames);

        city_list.setAdapter(adapter);
        // 返回map
        alphaIndexer = adapter.getCityMap();
        // listView事件监听
        city_list.setOnItemClickListener(new CityListOnItemClick());
    }

    private ArrayList<CityBean> getCityNames() {
        DatabaseManager manager = new DatabaseManager(this);
        // Opened and immediately closed before the database file under dbDirectory is opened
        // directly below, so only the side effects of these two calls matter here.
        manager.openCityDatabase();
        manager.closeCityDatabase();

        // 步骤2，得到数据库，数据库的名称
        SQLiteDatabase db1 = SQLiteDatabase.openOrCreateDatabase(
                DatabaseManager.dbDirectory + "/china_city_name.db",
                null);

        ArrayList<CityBean> nameList = new ArrayList<CityBean>();
        // NameSort orders the rows and is also stored as each city's first-letter value.
        Cursor cursor = db1.rawQuery(
                "SELECT * FROM T_City ORDER BY NameSort", null);
        // An empty table leaves moveToFirst false, so an empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                CityBean city = new CityBean();
                city.setName(cursor.getString(cursor.getColumnIndex("CityName")));
                city.setFirstAlpha(cursor.getString(cursor.getColumnIndex("NameSort")));
                nameList.add(city);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db1.close();
        return nameList;
    }

    /**
     * 返回按钮点击事件方法
     *
     * @param v
     */
    public void goBack(View v) {
        this.finish(); // 结束当前Activity
        System.gc(); // 回收资源

    }

    /**
     * 自定义事件
     *
     *
     */
    private class CityListOnItemClick implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                                long id) {
            // No header is added to this list, so position maps straight to the adapter item.
            CityBean city = (CityBean) city_list.getAdapter().getItem(position);
            Intent intent = new Intent();
            intent.putExtra("cityName", city.getName());
            // The caller receives 1001 with cityName; goBack finishes without setting any result.
            setResult(1001, intent);
            finish();
        }
    }

    private class LetterListViewListener implements QuicLocationBar.TouchLetterListener {

        @Override
        public void touchLetterChanged(String str) {
            // A letter with no city has no entry and is ignored; a found position is unboxed and
            // selected.
            if (alphaIndexer.get(str) != null) {
                int position = alphaIndexer.get(str);
                city_list.setSelection(position);
            }
        }
    }

}
