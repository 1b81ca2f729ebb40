/*
 * Welcome screen that starts a location request, picks a background by whether this is the first
 * launch, and opens HomeActivity on tap or after two seconds, whichever comes first. A flag shared
 * between the UI-thread click listener and a background delay thread, guarded by synchronizing on
 * the fragment, lets HomeActivity start at most once, after which the host activity finishes.
 */
package com.sellerio.buyuser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.activity.HomeActivity;
import com.sellerio.buyuser.amap.MyAMapLocationUtils;
import com.sellerio.buyuser.utils.SpUtils;

/*
 * 欢迎界面
 */
public class Fragment_d extends Fragment {
    LinearLayout linearLayout;
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE2 = 3;
    /**
     * True until the tap or the timer claims navigation; read and written only inside synchronized
     * (Fragment_d.this).
     */
    private boolean flag = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_d, null);
        MyAMapLocationUtils amap=new MyAMapLocationUtils();
        amap.amLocation(getActivity());
        String longitude= SpUtils.getString(getActivity(),"user","longitude","");
        String latitude= SpUtils.getString(getActivity(),"user","latitude","");
        linearLayout = (LinearLayout) view.findViewById(R.id.fd_lin_welcome);
        // home/flag defaults to "true", so only the first launch shows welcome; it is then stored
        // as "false" and later launches show logins.
        if (SpUtils.getString(getActivity(), "home", "flag", "true").equals("true")) {
            linearLayout.setBackgroundResource(R.drawable.welcome);
            SpUtils.putString(getActivity(), "home", "flag", "false");
        } else {
            linearLayout.setBackgroundResource(R.drawable.logins);
        }
        linearLayout.setOnClickListener(new View.OnClickListener() {//控件点击
            @Override
            public void onClick(View v) {
                // Whichever path gets here first sets flag to false; the other then returns
                // without starting a second HomeActivity.
                synchronized (Fragment_d.this) {
                    if (!flag) {
                        return;
                    }
                    flag = false;
                }
                Intent intent = new Intent(getActivity(), HomeActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        });
        new Thread(new Runnable() {  //线程延时方法
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    boolean open;
                    synchronized (Fragment_d.this) {
                        open = flag;
                        flag = false;
                    }
                    // getActivity() returns null if the fragment was detached during the
                    // two-second wait, and then nothing is started.
                    Activity activity = getActivity();
                    if (open && activity != null) {
                        Intent intent = new Intent(activity, HomeActivity.class);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
        return view;
    }

}
