/*
 * Exercises choosing a delivery point. In the first flow, the home tab's address label leads
 * through AddressActivity to a keyword search. The picked place is written to the "user"
 * preferences as dizhi, latitude and longitude, and the tab shows it after resuming. In the second
 * flow, locating leads to the places around a point on the AMap map, then to the city list with
 * its letter bar and to the point picker of a new address. These last two return their choice as
 * activity result 1001. Each screen is built by hand from the intent the previous one started. The
 * fixed screen qualifier gives views a real size, so height checks and touch positions hold.
 */
package com.sellerio.buyuser.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.sellerio.buyuser.R;
import com.sellerio.buyuser.TestSupport;
import com.sellerio.buyuser.activity.Activity_shouGai;
import com.sellerio.buyuser.activity.AddressActivity;
import com.sellerio.buyuser.activity.AllCityActivity;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.activity.LocationPoiSearchActivity;
import com.sellerio.buyuser.activity.PoiSearchActivity;
import com.sellerio.buyuser.activity.SearchAddressActivity;
import com.sellerio.buyuser.database.DatabaseManager;
import com.sellerio.buyuser.utils.SpUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeliveryPointTest {
    /**
     * Shared application context through which every SpUtils read and write in these tests goes.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        TestSupport.startServer();
        // Written into the "user" preferences before any screen is built.
        SpUtils.putString(app, "user", "deviceid", "860000000000001");
        SpUtils.putString(app, "user", "userid", "100001");
    }

    @After
    public void tearDown() throws Exception {
        TestSupport.finish();
    }

    @Test
    public void searchAPlaceAndTheHomeTabReloadsForIt() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup();
        ActivityController<Activity_shouGai> tab = Robolectric.buildActivity(Activity_shouGai.class).setup();
        tab.get().findViewById(R.id.shouye_text_dizhi).performClick();
        // Robolectric records started intents without launching them, so the next screen is built
        // from the intent the tab's click started.
        final AddressActivity address = Robolectric.buildActivity(AddressActivity.class, shadowOf(tab.get()).getNextStartedActivity()).setup().get();
        // Waits up to 5000 ms until some view in the address screen's window shows the expected
        // address, which comes from the server.
        TestSupport.run(() -> texts(address).contains("北京市东城区东长安街1号"), 5000);

        View go = address.findViewById(R.id.ll_go_addresss);
        // isShown together with a non-zero height proves the row is really visible; performClick
        // alone would also fire on a hidden view.
        assertTrue(go.isShown() && go.getHeight() > 0);
        go.performClick();
        Intent intent = shadowOf(address).getNextStartedActivity();
        final SearchAddressActivity search = Robolectric.buildActivity(SearchAddressActivity.class, intent).setup().get();
        EditText keyword = (EditText) search.findViewById(R.id.locationpoiSearch_edit_search);
        final ListView places = (ListView) search.findViewById(R.id.locationpoiSearch_list_main);
        // an empty keyword searches nothing
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With the keyword still empty the search action is ignored: after 300 ms the results list
        // has no adapter at all.
        TestSupport.settle(300);
        assertNull(places.getAdapter());
        keyword.setText("杭州东站");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The keyword search yields exactly one row, which position 0 then picks.
        TestSupport.run(() -> places.getChildCount() == 1, 5000);
        places.performItemClick(places.getChildAt(0), 0, 0);
        assertEquals(HomeActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
        // The picked place's name and coordinates are stored as strings in the "user" preferences.
        assertEquals("杭州东站", SpUtils.getString(app, "user", "dizhi", ""));
        assertEquals("30.290713", SpUtils.getString(app, "user", "latitude", ""));
        assertEquals("120.212692", SpUtils.getString(app, "user", "longitude", ""));

        // the place is in the search history now
        final SearchAddressActivity again = Robolectric.buildActivity(SearchAddressActivity.class, intent).setup().get();
        // A fresh screen built from the same intent reads the history back, so the picked place is
        // listed without another search.
        TestSupport.run(() -> texts(again).contains("杭州东站"), 3000);

        // back on the home tab, the page reloads for the new point
        tab.pause().resume();
        // Pausing and resuming the tab makes it reload. The label takes the stored place and the
        // "bianhua" flag becomes "false".
        assertEquals("杭州东站", ((TextView) tab.get().findViewById(R.id.shouye_text_dizhi)).getText().toString());
        assertEquals("false", SpUtils.getString(app, "user", "bianhua", ""));
    }

    @Test
    public void locateThenPlacesAroundCitiesAndPointPicker() throws Exception {
        // Empty shopid and identity "1" are passed as extras.
        Intent start = new Intent(app, AddressActivity.class).putExtra("shopid", "").putExtra("identity", "1");
        AddressActivity address = Robolectric.buildActivity(AddressActivity.class, start).setup().get();
        View locate = address.findViewById(R.id.ll_address);
        assertTrue(locate.isShown() && locate.getHeight() > 0);
        locate.performClick();
        // peekNextStartedActivity leaves the intent queued, so polling does not consume it before
        // getNextStartedActivity takes it.
        TestSupport.run(() -> shadowOf(address).peekNextStartedActivity() != null, 3000);
        Intent poi = shadowOf(address).getNextStartedActivity();
        assertEquals(PoiSearchActivity.class.getName(), poi.getComponent().getClassName());
        PoiSearchActivity around = Robolectric.buildActivity(PoiSearchActivity.class, poi).setup().get();
        final ListView places = (ListView) around.findViewById(R.id.locationpoiSearch_list_main);
        // More than three rows means the nearby places for the located point have arrived; up to
        // 8000 ms is allowed.
        TestSupport.run(() -> places.getAdapter() != null && places.getAdapter().getCount() > 3, 8000);
        // the caller's city, and the places within 3 km of the point, nearest first
        assertEquals("杭州市", ((TextView) around.findViewById(R.id.tv_city)).getText().toString());
        List<String> near = new ArrayList<>();
        for (int i = 0; i < places.getAdapter().getCount(); i++) near.add(((PoiItem) places.getAdapter().getItem(i)).getTitle());
        // Titles are read from the adapter, and their exact order checks the nearest-first
        // sorting.
        assertEquals(java.util.Arrays.asList("武林广场", "杭州大厦", "西湖文化广场", "湖滨银泰in77", "黄龙体育中心", "文三路数码街"), near);
        assertEquals("武林广场", ((TextView) places.getChildAt(0).findViewById(R.id.tv_address)).getText().toString());
        // the map panned to 杭州东站 lists the places around it, and panned back those around 武林广场
        AMap map = ((MapView) around.findViewById(R.id.map_local)).getMap();
        // A duration of 0 moves the camera at once. Centred on 杭州东站 the list reloads to that
        // single place, and the move back reloads the six.
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.290713, 120.212692), 14f), 0, null);
        TestSupport.run(() -> places.getAdapter().getCount() == 1, 3000);
        assertEquals("杭州东站", ((PoiItem) places.getAdapter().getItem(0)).getTitle());
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(30.274103, 120.164182), 14f), 0, null);
        TestSupport.run(() -> places.getAdapter().getCount() == 6, 3000);
        // a word with no place leaves the rows on the screen, and a tap on one still picks it
        EditText word = (EditText) around.findViewById(R.id.locationpoiSearch_edit_search);
        word.setText("火星基地");
        word.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling the main looper runs every pending task, including the handling of the empty
        // search, before the rows are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(6, places.getAdapter().getCount());
        // Position 1 picks 杭州大厦. Here bianhua becomes "true", the flag the home tab sets back to
        // "false" when it reloads in the first test.
        places.performItemClick(places.getChildAt(1), 1, 1);
        assertEquals("杭州大厦", SpUtils.getString(app, "user", "dizhi", ""));
        assertEquals("30.275632", SpUtils.getString(app, "user", "latitude", ""));
        assertEquals("true", SpUtils.getString(app, "user", "bianhua", ""));

        // cities from the city database, with the letter bar (the app keeps it in its data folder, as on a phone)
        new java.io.File(DatabaseManager.dbDirectory).mkdirs();
        // The city screen opens its database under DatabaseManager.dbDirectory, so the folder is
        // created first.
        final AllCityActivity cities = Robolectric.buildActivity(AllCityActivity.class).setup().get();
        final ListView list = (ListView) cities.findViewById(R.id.city_list);
        View bar = cities.findViewById(R.id.city_loactionbar);
        assertEquals(25, list.getAdapter().getCount());
        // MotionEvent.obtain takes down time 0, the event time, the action, x = 5, y and meta
        // state 0. y is 7.5/27 of the bar's height, the middle of the eighth of 27 equal bands,
        // and the dialog shows it as H.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 7.5f / 27, 0));
        assertEquals("H", ((TextView) cities.findViewById(R.id.city_dialog)).getText().toString());
        // Choosing H scrolls the list, so the first visible position moves past 0; that first
        // visible row is then tapped.
        TestSupport.run(() -> list.getChildCount() > 0 && list.getFirstVisiblePosition() > 0, 3000);
        list.performItemClick(list.getChildAt(0), list.getFirstVisiblePosition(), 0);
        // The city screen returns result code 1001 with the city's name in "cityName".
        assertEquals(1001, shadowOf(cities).getResultCode());
        assertEquals("杭州市", shadowOf(cities).getResultIntent().getStringExtra("cityName"));

        // the map point picker of a new address returns the place
        Intent pick = new Intent(app, LocationPoiSearchActivity.class).putExtra("type", "location").putExtra("city", "杭州市");
        // The picker opens for type "location" in 杭州市. Its first row, 武林广场, comes back under
        // "area" with the same code 1001.
        LocationPoiSearchActivity picker = Robolectric.buildActivity(LocationPoiSearchActivity.class, pick).setup().get();
        final ListView found = (ListView) picker.findViewById(R.id.locationpoiSearch_list_main);
        TestSupport.run(() -> found.getChildCount() > 0, 3000);
        found.performItemClick(found.getChildAt(0), 0, 0);
        assertEquals(1001, shadowOf(picker).getResultCode());
        assertEquals("武林广场", shadowOf(picker).getResultIntent().getStringExtra("area"));
    }

    /**
     * Collects the texts of every view in the activity's window through TestSupport.texts, for
     * contains checks.
     */
    private static List<String> texts(Activity activity) {
        List<String> texts = new ArrayList<>();
        TestSupport.texts(activity.getWindow().getDecorView(), texts);
        return texts;
    }
}
