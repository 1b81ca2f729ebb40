/*
 * Shows deliverers near the user and lets the user change the deliverer assigned to them. onCreate
 * requires a stored user id, reads the stored coordinates, requests nearby deliverers (getData,
 * then MyStringCallback, then parseJson) and shows the saved deliverer from preferences
 * (initDeliver). Tapping a row fills the header and posts changemydeliver. The tapped number, name
 * and sex wait in fields until ModifyDeliverStringCallback and parseJsonModifyDeliver receive code
 * "0", save them and close the screen. The apply button opens JoinYigouActivity.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.adapter.GoldenDeliverAdapter;
import com.sellerio.buyuser.http.HttpUtil;
import com.sellerio.buyuser.model.ModifySuccessBean;
import com.sellerio.buyuser.model.NearDeliverBean;
import com.sellerio.buyuser.utils.JsonUtil;
import com.sellerio.buyuser.utils.SpUtils;
import com.sellerio.buyuser.utils.ToastUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class GoldenDistributionActivity extends Activity {

    @InjectView(R.id.lv_near_deliver)
    ListView lvNearDeliver;
    @InjectView(R.id.imageView_back)
    ImageView imageViewBack;
    @InjectView(R.id.tv_name)
    TextView tvName;
    @InjectView(R.id.tv_sex)
    TextView tvSex;
    @InjectView(R.id.tv_telephone)
    TextView tvTelephone;
    @InjectView(R.id.btn_apply)
    Button btnApply;
    private SharedPreferences pref;
    private String longitude;
    private String latitude;
    private String userid;
    private GoldenDeliverAdapter adapter;
    /**
     * Both start empty and are replaced by parseJson.
     */
    private NearDeliverBean nearDeliverBean = new NearDeliverBean();
    private List<NearDeliverBean.DeliverlistBean> deliverlist = new ArrayList<>();

    /**
     * The saved deliverer number read by initDeliver; parseJson matches rows against it and passes
     * it to the adapter.
     */
    private String deliverphonenumber;
    /**
     * Holds the tapped number until the server accepts the change, so a failed or refused change
     * leaves preferences untouched.
     */
    private String pendingDeliverphonenumber;
    private String name;
    private String sex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_gold_distribution);
        ButterKnife.inject(this);
        userid = SpUtils.getString(this,"user", "userid", "");
        if("".equals(userid)){
            Intent intent = new Intent(GoldenDistributionActivity.this,LoginActivity.class);
            startActivity(intent);
            finish();
            ToastUtils.show(this, "~亲，请登录哦");
            // Returning here keeps getData from being called with no user id.
            return;
        }
        longitude = SpUtils.getString(this,"user", "longitude", "");
        latitude = SpUtils.getString(this, "user","latitude", "");

        getData();
        initDeliver();
    }
    private void initDeliver(){
        deliverphonenumber = SpUtils.getString(this,"user", "deliverphonenumber", "");
        String deliverName = SpUtils.getString(this,"user", "deliverName", "");
        String deliverSex = SpUtils.getString(this,"user", "deliverSex", "");
        Log.e("Bing", "******配送员手机号: ******" + deliverphonenumber);

        // The header is filled only when all three saved values are non-empty, so a partly saved
        // deliverer shows nothing.
        if (!TextUtils.isEmpty(deliverName) && !TextUtils.isEmpty(deliverSex) && !TextUtils.isEmpty(deliverphonenumber)){
            tvName.setText(deliverName);
            tvSex.setText(deliverSex);
            // Mask the middle digits of the phone number
            String telephone = deliverphonenumber.substring(0,3) + "****" + deliverphonenumber.substring(7,11);
            // For the eleven-digit number 12345678901 the text is 123****8901; substring(7, 11)
            // needs at least eleven characters.
            tvTelephone.setText(telephone);
        }
    }

    /**
     * Posts the new number for this user; the reply goes to ModifyDeliverStringCallback.
     */
    private void modifyDeliver(String deliverphonenumber){
        Map<String,String> params = new HashMap<>();
        params.put("action","changemydeliver");
        params.put("userid",userid);
        params.put("deliverphonenumber",deliverphonenumber);
        HttpUtil.post(this, "https://www.shop.example/UploadFile.aspx", params, new ModifyDeliverStringCallback());
    }

    @OnClick({R.id.imageView_back, R.id.btn_apply})
    public void onClick(View view){
        // Both bound views share this method, so the view id decides between closing the screen
        // and opening the join screen.
        switch (view.getId()){
            case R.id.imageView_back:
                finish();
                break;
            case R.id.btn_apply:
                Intent intent = new Intent(GoldenDistributionActivity.this,JoinYigouActivity.class);
                startActivity(intent);
                break;
        }
    }
    /**
     * On code "0", saves the chosen deliverer, shows the non-empty message and finishes the
     * activity. Other codes leave the screen open with no feedback.
     */
    private void parseJsonModifyDeliver(String string) {
        // Exceptions from parsing or from a null message propagate to the callback's catch, which
        // prints them.
        ModifySuccessBean modifySuccessBean = JsonUtil.fromJson(string, ModifySuccessBean.class);
        String code = modifySuccessBean.getCode();
        String message = modifySuccessBean.getMessage();
        if ("0".equals(code)) {
            SpUtils.putString(this,"user", "deliverphonenumber", pendingDeliverphonenumber);
            SpUtils.putString(this,"user", "deliverName", name);
            SpUtils.putString(this,"user", "deliverSex", sex);
            if (message.length()>0) {
                ToastUtils.show(this,message);
            }
            finish();
        }
    }

    private void getData() {
        Map<String, String> params = new HashMap<>();
        params.put("action", "getneardeliveruser");
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        HttpUtil.post(this, "https://www.shop.example/UploadFile.aspx", params, new MyStringCallback());
    }


    private void parseJson(String string) {
        // The list held by the activity is replaced even when the code is not "0", but the adapter
        // is only built for code "0".
        nearDeliverBean = JsonUtil.fromJson(string, NearDeliverBean.class);
        deliverlist = nearDeliverBean.getDeliverlist();

        String code = nearDeliverBean.getCode();
        String message = nearDeliverBean.getMessage();
        if ("0".equals(code)) {
            if (message.length()>0) {
                ToastUtils.show(this,message);
            }
            // A null list counts as size 0 and takes the no-deliverer branch.
            int size = deliverlist != null ? deliverlist.size() : 0;
            if (deliverlist!=null && size>0){
                for (int i = 0; i < size; i++) {
                    NearDeliverBean.DeliverlistBean deliverlistBean = deliverlist.get(i);
                    // The row matching the saved number refreshes the header with the server's
                    // current name and sex; the loop does not break, so a later duplicate match
                    // overwrites an earlier one.
                    if (deliverlistBean.getDeliverphonenumber().equals(deliverphonenumber)){
                        tvName.setText(deliverlistBean.getUsername());
                        tvSex.setText(deliverlistBean.getUsersex());
                        String telephone = deliverphonenumber.substring(0,3) + "****" + deliverphonenumber.substring(7,11);
                        tvTelephone.setText(telephone);
                    }
                }
                // The adapter receives the saved number along with the list.
                adapter = new GoldenDeliverAdapter(this,deliverphonenumber);
                adapter.setDeliverlist(deliverlist);
                lvNearDeliver.setAdapter(adapter);
                initAdapter(adapter,deliverlist);
            }else{
                // Shown when code "0" arrives with an empty or missing list.
                ToastUtils.show(this,"您当前没有配送员");
            }
        }
    }

    /**
     * A tap updates the header and sends the change to the server; once it is accepted, number,
     * name and sex are saved so initDeliver shows them on the next launch.
     */
    private void initAdapter(GoldenDeliverAdapter adapter, final List<NearDeliverBean.DeliverlistBean> deliverlist) {
        adapter.setOnClickSelectedItem(new GoldenDeliverAdapter.OnClickSelectedItem() {
            @Override
            public void setOnClickSelectItem(int position) {
                // position indexes the same list that was set on the adapter.
                NearDeliverBean.DeliverlistBean deliverlistBean = deliverlist.get(position);
                // This local shadows the field of the same name, which keeps the saved number
                // until a later initDeliver reads the preferences again.
                String deliverphonenumber = deliverlistBean.getDeliverphonenumber();
                tvName.setText(deliverlistBean.getUsername());
                tvSex.setText(deliverlistBean.getUsersex());
                String telephone = deliverphonenumber.substring(0, 3) + "****" + deliverphonenumber.substring(7, 11);
                tvTelephone.setText(telephone);
                // The preferences are written only when the server accepts the change.
                pendingDeliverphonenumber = deliverphonenumber;
                name = deliverlistBean.getUsername();
                sex = deliverlistBean.getUsersex();
                // Only the number is sent; name and sex are kept for saving after the reply.
                modifyDeliver(deliverphonenumber);
            }
        });
    }

    /**
     * Handles the getneardeliveruser reply. Network errors show a toast, and parse exceptions are
     * caught and printed, leaving the list unchanged.
     */
    public class MyStringCallback extends StringCallback {

        @Override
        public void onError(Call call, Exception e, int i) {
            // A request error leaves any list already shown in place.
            ToastUtils.show(GoldenDistributionActivity.this, "网络异常，请稍后再试");
        }

        @Override
        public void onResponse(String string, int i) {
            Log.e("Bing", "******: ******" + string);

            // Blank replies are ignored; anything parseJson throws is caught and printed, so a
            // malformed reply leaves the screen as it was.
            if (string.toString()!=null&&!string.toString().trim().equals("")){
                try {
                    parseJson(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
    /**
     * Handles the changemydeliver reply; onError is empty, so a network failure shows nothing and
     * the header keeps the tapped deliverer while preferences keep the old one.
     */
    public class ModifyDeliverStringCallback extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int i) {

        }

        @Override
        public void onResponse(String string, int i) {
            // A blank reply is skipped, and the screen stays open with nothing saved.
            if (string.toString()!=null&&!string.toString().trim().equals("")){
                try {
                    parseJsonModifyDeliver(string);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
