/*
 * Binds ModifyBirthdayActivity's back image, text field and save button. For each id, inject must
 * find a view in source or it throws an IllegalStateException naming the field; the view found is
 * then cast to that field's type. reset sets all three fields back to null. No listeners are
 * attached here, so any click handling has to be added by the activity itself.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;

public class ModifyBirthdayActivity$$ViewInjector
{
    public static void inject(ButterKnife.Finder finder, ModifyBirthdayActivity target, Object source)
    {
        View view;
        view = finder.findById(source, R.id.iv_back);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558685' for field 'ivBack' was not found. If this view is optional add '@Optional' annotation.");
        target.ivBack = (ImageView)view;
        view = finder.findById(source, R.id.et_email);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558686' for field 'etEmail' was not found. If this view is optional add '@Optional' annotation.");
        target.etEmail = (EditText)view;
        view = finder.findById(source, R.id.btn_save);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558687' for field 'btnSave' was not found. If this view is optional add '@Optional' annotation.");
        target.btnSave = (Button)view;
    }

    public static void reset(ModifyBirthdayActivity target)
    {
        target.ivBack = null;
        target.etEmail = null;
        target.btnSave = null;
    }
}
