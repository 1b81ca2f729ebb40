/*
 * Binds the member-grade screen's views into a MemberGradeActivity. inject looks up each required
 * view id in source through the ButterKnife finder and stops with an IllegalStateException naming
 * the field at the first one that is absent. Each view it finds is cast to its field's type and
 * stored, and then the back image is hooked to the activity's onClick. reset is the counterpart:
 * it drops the stored view references again.
 */
package com.sellerio.buyuser.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.sellerio.buyuser.R;
import com.makeramen.roundedimageview.RoundedImageView;

public class MemberGradeActivity$$ViewInjector
{
    /**
     * target is final because the anonymous click listener at the end captures it. Each lookup
     * result is written straight into a package-private field of the activity, so the field names
     * here must match the activity's declarations.
     */
    public static void inject(ButterKnife.Finder finder, final MemberGradeActivity target, Object source)
    {
        // One View variable is reused for every lookup. Each result is null-checked before the
        // cast, so a missing id fails at once with a message naming the field instead of failing
        // later. A view of the wrong class would fail at the cast with a ClassCastException.
        View view;
        view = finder.findById(source, R.id.tv_nickname);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558552' for field 'tvNickname' was not found. If this view is optional add '@Optional' annotation.");
        target.tvNickname = (TextView)view;
        view = finder.findById(source, R.id.tv_group_up);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558851' for field 'tvGroupUp' was not found. If this view is optional add '@Optional' annotation.");
        target.tvGroupUp = (TextView)view;
        view = finder.findById(source, R.id.tv_group_up_value);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558852' for field 'tvGroupUpValue' was not found. If this view is optional add '@Optional' annotation.");
        target.tvGroupUpValue = (TextView)view;
        view = finder.findById(source, R.id.tv_yi_gou_value);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558854' for field 'tvYiGouValue' was not found. If this view is optional add '@Optional' annotation.");
        target.tvYiGouValue = (TextView)view;
        view = finder.findById(source, R.id.riv_head);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558613' for field 'rivHead' was not found. If this view is optional add '@Optional' annotation.");
        target.rivHead = (RoundedImageView)view;
        view = finder.findById(source, R.id.tv_member_grade);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558572' for field 'tvMembegrouprade' was not found. If this view is optional add '@Optional' annotation.");
        target.tvMembegrouprade = (TextView)view;
        view = finder.findById(source, R.id.iv_member_grade);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558855' for field 'ivMembegrouprade' was not found. If this view is optional add '@Optional' annotation.");
        target.ivMembegrouprade = (ImageView)view;
        // The RadioGroup and its three buttons are bound separately because the activity both
        // listens on the group and checks buttons by their ids.
        view = finder.findById(source, R.id.group);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558856' for field 'group' was not found. If this view is optional add '@Optional' annotation.");
        target.group = (RadioGroup)view;
        view = finder.findById(source, R.id.rb_growup);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558858' for field 'rb_growup' was not found. If this view is optional add '@Optional' annotation.");
        target.rb_growup = (RadioButton)view;
        view = finder.findById(source, R.id.rb_member);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558857' for field 'rb_member' was not found. If this view is optional add '@Optional' annotation.");
        target.rb_member = (RadioButton)view;
        view = finder.findById(source, R.id.rb_yigoubi);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558859' for field 'rb_yigoubi' was not found. If this view is optional add '@Optional' annotation.");
        target.rb_yigoubi = (RadioButton)view;
        // The back image is not stored in a field. It is only located so that a listener can
        // forward its clicks to target.onClick(), which finishes the activity.
        view = finder.findById(source, R.id.imageView_back);
        if(view == null)
            throw new IllegalStateException("Required view with id '2131558544' for method 'onClick' was not found. If this view is optional add '@Optional' annotation.");
        view.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                target.onClick();
            }
        });
    }

    /**
     * Clears every view field that inject set, so the activity no longer holds its views. The
     * listener attached to the back image is left in place.
     */
    public static void reset(MemberGradeActivity target)
    {
        target.tvNickname = null;
        target.tvGroupUp = null;
        target.tvGroupUpValue = null;
        target.tvYiGouValue = null;
        target.rivHead = null;
        target.tvMembegrouprade = null;
        target.ivMembegrouprade = null;
        target.group = null;
        target.rb_growup = null;
        target.rb_member = null;
        target.rb_yigoubi = null;
    }
}
