/*
 * Opens a title-less screen from the activity_modify_birthday layout and binds its back image,
 * text field and save button through ButterKnife. It also reads the stored userid, which defaults
 * to an empty string. This class sets up no listeners and no save logic.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.SpUtils;

public class ModifyBirthdayActivity extends Activity {

    @InjectView(R.id.iv_back)
    ImageView ivBack;
    @InjectView(R.id.et_email)
    EditText etEmail;
    @InjectView(R.id.btn_save)
    Button btnSave;
    private String userid="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_modify_birthday);
        ButterKnife.inject(this);
        userid = SpUtils.getString(this, "user", "userid", "");

    }
}
