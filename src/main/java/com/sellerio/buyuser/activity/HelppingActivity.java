/*
 * Runs a help screen with five rows that act as an accordion: tapping a row shows its own panel
 * and hides the other four, and tapping it again hides it, so at most one panel is ever visible.
 * Two call texts open the phone-call dialog helper, and a mail text opens a chooser for a mailto
 * send intent. All of these taps reach the single onClick(View), which dispatches on view id. The
 * back icon is wired through the ButterKnife injector to the separate no-argument onClick instead.
 */
package com.sellerio.buyuser.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sellerio.buyuser.R;
import com.sellerio.buyuser.utils.PhoneCallDialog;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

public class HelppingActivity extends Activity implements View.OnClickListener {
	private RelativeLayout linearLayout1, linearLayout2, linearLayout3,
			linearLayout4, linearLayout5;
	private LinearLayout callMeTextView, payTextView, backTextView,
			sendtTextView;
	private ImageView newStuImageView;
	private TextView text_callOnline, text_callJoin, text_mail;
	/**
	 * Created once in onCreate and shared by both call texts.
	 */
	private PhoneCallDialog callPhone;

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		// 无标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_helpping);
		// Runs after setContentView so the injector can find icon_back in the inflated layout;
		// otherwise inject throws IllegalStateException.
		ButterKnife.inject(this);

		callPhone = new PhoneCallDialog();

		// With LIFO order, the most recently queued image loads run first; disk cache files are
		// named by MD5 hash, and the memory cache keeps a single size of each image.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
				getApplicationContext())
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).build();
		ImageLoader.getInstance().init(config);

		// Each cast must match the element type in activity_helpping, or a ClassCastException is
		// thrown here.
		linearLayout1 = (RelativeLayout) findViewById(R.id.help_LinearLayout1);
		linearLayout2 = (RelativeLayout) findViewById(R.id.help_LinearLayout2);
		linearLayout3 = (RelativeLayout) findViewById(R.id.help_LinearLayout3);
		linearLayout4 = (RelativeLayout) findViewById(R.id.help_LinearLayout4);
		linearLayout5 = (RelativeLayout) findViewById(R.id.help_LinearLayout5);
		callMeTextView = (LinearLayout) findViewById(R.id.callMe);
		payTextView = (LinearLayout) findViewById(R.id.pay);
		backTextView = (LinearLayout) findViewById(R.id.backPace);
		sendtTextView = (LinearLayout) findViewById(R.id.send);
		newStuImageView = (ImageView) findViewById(R.id.newstu);
		text_callOnline = (TextView) findViewById(R.id.help_text_callonline);
		text_callJoin = (TextView) findViewById(R.id.help_text_calljoin);
		text_mail = (TextView) findViewById(R.id.help_text_mail);

		// Hiding all five panels at the start is what makes the at-most-one-visible rule hold
		// before the first tap.
		callMeTextView.setVisibility(View.GONE);
		newStuImageView.setVisibility(View.GONE);
		payTextView.setVisibility(View.GONE);
		sendtTextView.setVisibility(View.GONE);
		backTextView.setVisibility(View.GONE);

		// All eight views send their taps to onClick(View) below; the panels themselves get no
		// listener.
		linearLayout1.setOnClickListener(this);
		linearLayout2.setOnClickListener(this);
		linearLayout3.setOnClickListener(this);
		linearLayout4.setOnClickListener(this);
		linearLayout5.setOnClickListener(this);

		text_callOnline.setOnClickListener(this);
		text_callJoin.setOnClickListener(this);
		text_mail.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Any id not listed here falls to default and does nothing.
		switch (v.getId()) {
		case R.id.help_LinearLayout1:
			// Showing a panel hides the others. If a row's panel is hidden this way, one click on
			// that row shows it again, since each row checks its panel's visibility.
			if (callMeTextView.getVisibility() != View.VISIBLE) {
				callMeTextView.setVisibility(View.VISIBLE);
				newStuImageView.setVisibility(View.GONE);
				payTextView.setVisibility(View.GONE);
				sendtTextView.setVisibility(View.GONE);
				backTextView.setVisibility(View.GONE);
			} else {
				callMeTextView.setVisibility(View.GONE);
			}
			break;
		case R.id.help_text_callonline:
			// Both call texts pass the same number and this activity to the dialog helper.
			callPhone.callPhone("400-000-0000", HelppingActivity.this);
			break;
		case R.id.help_text_mail:
			Uri uri = Uri.parse("mailto:support@mail.example");
			// The CC extra holds a one-element array with an empty string, and the subject and
			// body are empty, so the recipient comes only from the mailto URI.
			String[] email = { "" };
			Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
			intent.putExtra(Intent.EXTRA_CC, email);
			intent.putExtra(Intent.EXTRA_SUBJECT, "");
			intent.putExtra(Intent.EXTRA_TEXT, "");
			// The chooser asks the user to pick a mail app each time instead of using a saved
			// default.
			startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
			break;
		case R.id.help_text_calljoin:
			callPhone.callPhone("400-000-0000", HelppingActivity.this);
			break;
		// Rows two to five repeat row one's toggle with their own panel. Example: with the pay
		// panel showing, tapping row two shows the image and hides pay; tapping row two again
		// hides the image and leaves no panel showing.
		case R.id.help_LinearLayout2:
			if (newStuImageView.getVisibility() != View.VISIBLE) {
				callMeTextView.setVisibility(View.GONE);
				newStuImageView.setVisibility(View.VISIBLE);
				payTextView.setVisibility(View.GONE);
				sendtTextView.setVisibility(View.GONE);
				backTextView.setVisibility(View.GONE);
			} else {
				newStuImageView.setVisibility(View.GONE);
			}

			break;
		case R.id.help_LinearLayout3:
			if (payTextView.getVisibility() != View.VISIBLE) {
				callMeTextView.setVisibility(View.GONE);
				newStuImageView.setVisibility(View.GONE);
				payTextView.setVisibility(View.VISIBLE);
				sendtTextView.setVisibility(View.GONE);
				backTextView.setVisibility(View.GONE);
			} else {
				payTextView.setVisibility(View.GONE);
			}

			break;
		case R.id.help_LinearLayout4:
			if (sendtTextView.getVisibility() != View.VISIBLE) {
				callMeTextView.setVisibility(View.GONE);
				newStuImageView.setVisibility(View.GONE);
				payTextView.setVisibility(View.GONE);
				sendtTextView.setVisibility(View.VISIBLE);
				backTextView.setVisibility(View.GONE);
			} else {
				sendtTextView.setVisibility(View.GONE);
			}
			break;
		case R.id.help_LinearLayout5:
			if (backTextView.getVisibility() != View.VISIBLE) {
				callMeTextView.setVisibility(View.GONE);
				newStuImageView.setVisibility(View.GONE);
				payTextView.setVisibility(View.GONE);
				sendtTextView.setVisibility(View.GONE);
				backTextView.setVisibility(View.VISIBLE);
			} else {
				backTextView.setVisibility(View.GONE);
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * The injector calls this overload by name, so it is separate from onClick(View) and only
	 * finishes the activity.
	 */
	@OnClick(R.id.icon_back)
	public void onClick() {
		finish();
	}
}
