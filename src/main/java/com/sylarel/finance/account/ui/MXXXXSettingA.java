/*
 * Shows notification and display settings as switches backed by UserSession. onCreate reads each
 * stored value into its switch first and only then attaches the listeners, so loading the saved
 * state does not go through them. The two interval switches are both set from one stored string.
 * Tapping the ringtone row opens the system picker for notification sounds; onActivityResult
 * stores the picked sound's URI and title through UserSession and shows the title.
 * startLiveService and stopLiveService start and stop M1005LiveS by explicit intent.
 */
package com.sylarel.finance.account.ui;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.SwitchCompat;
import android.text.format.Time;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.sylarel.finance.R;
import com.sylarel.finance.a0000.ui.BaseActivity;
import com.sylarel.finance.m1005.model.M1005LiveS;
import com.sylarel.finance.mxxxx.util.UserSession;
import com.umeng.analytics.MobclickAgent;

public class MXXXXSettingA extends BaseActivity {

    SwitchCompat soundSwitch;
    private SwitchCompat vibrateSwitch;
    private TextView ringtoneText;
    SwitchCompat liveSwitch;
    SwitchCompat intervalTenSwitch;
    SwitchCompat intervalFiveSwitch;
    SwitchCompat disturbSwitch;
    private SwitchCompat dndSwitch;
    SwitchCompat nightSwitch;
    SwitchCompat headsUpSwitch;
    private SwitchCompat badgeSwitch;

    Handler handler = new SettingHandler(this);

    final void startLiveService() {
        Intent intent = new Intent(MXXXXSettingA.this, M1005LiveS.class);
        startService(intent);
    }

    final void stopLiveService() {
        Intent intent = new Intent(MXXXXSettingA.this, M1005LiveS.class);
        stopService(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mxxxx_activity_setting);

        soundSwitch = (SwitchCompat) findViewById(R.id.sound_toggle);
        vibrateSwitch = (SwitchCompat) findViewById(R.id.vibrate_toggle);
        disturbSwitch = (SwitchCompat) findViewById(R.id.disturb_toggle);
        dndSwitch = (SwitchCompat) findViewById(R.id.dnd_toggle);
        liveSwitch = (SwitchCompat) findViewById(R.id.live_toggle);
        nightSwitch = (SwitchCompat) findViewById(R.id.quotation_night_toggle);
        headsUpSwitch = (SwitchCompat) findViewById(R.id.heads_up_toggle);
        badgeSwitch = (SwitchCompat) findViewById(R.id.badge_toggle);
        ringtoneText = (TextView) findViewById(R.id.tv_refx_settings_ringtone);
        intervalTenSwitch = (SwitchCompat) findViewById(R.id.interval_ten_toggle);
        intervalFiveSwitch = (SwitchCompat) findViewById(R.id.interval_five_toggle);

        // The stored ringtone title is shown before any new pick is made.
        ringtoneText.setText(UserSession.getRingtoneTitle(MXXXXSettingA.this));
        // 初始化声音开关
        if (UserSession.isSoundEnabled(MXXXXSettingA.this)) {
            soundSwitch.setChecked(true);
        } else {
            soundSwitch.setChecked(false);
        }
        // 初始化震动开关
        if (UserSession.isVibrateEnabled(MXXXXSettingA.this)) {
            vibrateSwitch.setChecked(true);
        } else {
            vibrateSwitch.setChecked(false);
        }
        // 初始化10分钟开关
        if (UserSession.getInterval(this).equals("10")) {
            intervalTenSwitch.setChecked(true);
            intervalFiveSwitch.setChecked(false);
        }
        // 初始化5分钟开关
        else if (UserSession.getInterval(this).equals("5")) {
            intervalFiveSwitch.setChecked(true);
            intervalTenSwitch.setChecked(false);
        } else {
            intervalTenSwitch.setChecked(false);
            intervalFiveSwitch.setChecked(false);
        }
        // 初始化免打扰开关
        if (UserSession.isDisturbEnabled(MXXXXSettingA.this)) {
            disturbSwitch.setChecked(true);
        } else {
            disturbSwitch.setChecked(false);
        }

        // This switch reads its own stored value, separate from the disturb switch above.
        if (UserSession.isDndEnabled(MXXXXSettingA.this)) {
            dndSwitch.setChecked(true);
        } else {
            dndSwitch.setChecked(false);
        }

        // 初始化直播开关
        if (UserSession.isLiveEnabled(MXXXXSettingA.this)) {
            liveSwitch.setChecked(true);
        } else {
            liveSwitch.setChecked(false);
        }

        // 初始化夜间模式开关
        if (UserSession.isNightMode(this)) {
            nightSwitch.setChecked(true);
        } else {
            nightSwitch.setChecked(false);
        }

        // 初始化横幅开关
        if (UserSession.isHeadsUpEnabled(this)) {
            headsUpSwitch.setChecked(true);
        }
        else {
            headsUpSwitch.setChecked(false);
        }

        // 初始化角标开关
        if (UserSession.isBadgeEnabled(this)) {
            badgeSwitch.setChecked(true);
        }
        else {
            badgeSwitch.setChecked(false);
        }

        // The listeners are attached only after every setChecked call above, so restoring the
        // saved state does not run them.
        soundSwitch.setOnCheckedChangeListener(new SoundToggleListener(this));

        vibrateSwitch.setOnCheckedChangeListener(new VibrateToggleListener(this));

        intervalTenSwitch.setOnCheckedChangeListener(new Interval10Listener(this));

        intervalFiveSwitch.setOnCheckedChangeListener(new Interval5Listener(this));

        disturbSwitch.setOnCheckedChangeListener(new DisturbToggleListener(this));

        dndSwitch.setOnCheckedChangeListener(new DndToggleListener(this));

        liveSwitch.setOnCheckedChangeListener(new LiveToggleListener(this));

        nightSwitch.setOnCheckedChangeListener(new NightToggleListener(this));

        headsUpSwitch.setOnCheckedChangeListener(new HeadsUpToggleListener(this));

        badgeSwitch.setOnCheckedChangeListener(new BadgeToggleListener(this));

        // The hint appears only while quiet hours are on and the hour is above 21 or below 8,
        // which means 22:00 up to 07:59. At 21:30 (hour 21) there is no toast; at 07:10 (hour 7)
        // the toast is shown.
        if (UserSession.isDisturbEnabled(getApplicationContext())) {
            Time t = new Time();
            t.setToNow();
            int hour = t.hour;
            if (hour > 21 || hour < 8) {
                Toast.makeText(MXXXXSettingA.this, "免打扰已开启", Toast.LENGTH_SHORT).show();

            }
        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean res = true;
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                res = super.onOptionsItemSelected(item);
                break;
        }

        return res;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_refx_settings_ringtone:
                Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
                // The picker lists only notification sounds and hides the silent entry, so the
                // user cannot pick silence here.
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "选择快讯铃声");
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_NOTIFICATION);
                intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
                // Request code 123 must match the check in onActivityResult, or the picked sound
                // would be ignored.
                startActivityForResult(intent, 123);
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results for other requests are ignored.
        if (resultCode == RESULT_OK && requestCode == 123){
            Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
            // A null URI leaves the stored ringtone and the shown title unchanged.
            if (uri != null) {
                // 设置铃声
                UserSession.setRingtoneUri(this, uri.toString());
                // The title is read from the chosen ringtone and saved next to the URI, so
                // onCreate can show it later without looking up the sound.
                Ringtone ringtone = RingtoneManager.getRingtone(this, uri);
                String title = ringtone.getTitle(this);
                ringtoneText.setText(title);
                UserSession.setRingtoneTitle(this, title);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // This reports the resume, and onPause the pause, to the analytics agent for this screen.
        MobclickAgent.onResume(MXXXXSettingA.this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(MXXXXSettingA.this);
    }

}
