/*
 * Lets a user who knows the email saved with their safe-box PIN ask for that PIN to be mailed to
 * them. The screen shows an email field under a toolbar, and the Next menu action compares the
 * typed text with the stored "email_info" value. Only on an exact match does it build a
 * SendEmailParam carrying the stored "pin_info", a per-install device id, the package, channel and
 * locale tag, and hand it to VSCommunityRequest with a FindPinApiCallback. Views are reached
 * through getCachedView, which remembers each findViewById result.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.VsCommunity.Api.VSCommunityRequest;
import com.obsavel.videodownload.VsCommunity.entity.SendEmailParam;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import app.listener.FindPinApiCallback;

import app.dialog.MainDialogs;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.download.EmptyPlaceholder;

import app.media.PrefsUtils;

import kotlin.jvm.internal.Intrinsics;

public final class FindPinActivity extends BaseActivity {
    /**
     * Maps view ids (boxed ints) to their View and is created lazily on the first getCachedView
     * call.
     */
    public HashMap viewCache;

    /**
     * Kept so the same handle is passed back into showLoadingDialogAutoDismiss when Next is tapped
     * again.
     */
    public Dialog loadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pin);
        setSupportActionBar((Toolbar) getCachedView(R.id.toolBarFindPin));
        ((Toolbar) getCachedView(R.id.toolBarFindPin)).setNavigationIcon(R.drawable.ic_tab_back);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setTitle(R.string.str_safe_box);
        }

        ((EditText) getCachedView(R.id.etEmail)).requestFocus();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_pin, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                this.finish();
                break;
            case R.id.action_next:
                EditText etEmail = (EditText) getCachedView(R.id.etEmail);
                String emailInfo = etEmail.getText().toString();
                String email = PrefsUtils.getString(this, "email_info");
                if (Intrinsics.areEqual(emailInfo, email)) {
                    MainDialogs mainDialogs = MainDialogs.INSTANCE;
                    String string = getResources().getString(R.string.str_loading);
                    loadingDialog = mainDialogs.showLoadingDialogAutoDismiss(this, string, loadingDialog);

                    // The stored PIN itself travels as the request's password field.
                    String pin_info = PrefsUtils.getString(this, "pin_info");
                    SendEmailParam param = new SendEmailParam();
                    param.setActionId("/downloader/sendMail.html");
                    param.setEmail(emailInfo);
                    param.setPassword(pin_info);
                    // Device id is created once and stored; a missing or known duplicated android id falls back to a random one
                    String deviceUuid;
                    // Locking the class object makes this check-then-create run one thread at a
                    // time against any other code locking the same monitor, so two callers cannot
                    // each find no id and store different ones.
                    synchronized (EmptyPlaceholder.class) {
                        SharedPreferences sharedPreferences = getApplicationContext()
                                .getSharedPreferences("device_id.xml", 0);
                        deviceUuid = sharedPreferences.getString("device_uuid", null);
                        if (deviceUuid == null) {
                            String androidId = Settings.Secure.getString(getContentResolver(), "android_id");
                            try {
                                if (androidId != null && !"9774d56d682e549c".equals(androidId)) {
                                    // A name-based UUID from the same android id is always the
                                    // same, so reinstalls on one device keep their id; UTF-8 is
                                    // supported on every Java platform, so the catch below is not
                                    // expected to run.
                                    deviceUuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
                                } else {
                                    deviceUuid = UUID.randomUUID().toString();
                                }
                            } catch (UnsupportedEncodingException e) {
                                throw new RuntimeException(e);
                            }
                            // commit writes synchronously, so the id is on disk before the request
                            // is sent and later calls read it back instead of generating one.
                            sharedPreferences.edit().putString("device_uuid", deviceUuid).commit();
                        }
                    }
                    param.setUuId(deviceUuid);
                    param.setPkgName("storysaver.ins.fb.twitter.videodownloader");
                    param.setChannelName("GOOGLEPLAY");
                    // Builds a tag such as "en" + "-" + "US" = "en-US"; a locale with no country
                    // gives "en-".
                    param.setLang(TextUtils.concat(new CharSequence[]{
                            Locale.getDefault().getLanguage(), "-", Locale.getDefault().getCountry()}).toString());
                    // Success or failure is handled in FindPinApiCallback; this method does not
                    // dismiss the loading dialog itself.
                    new VSCommunityRequest.Builder()
                            .putParam(param, this, new FindPinApiCallback(this))
                            .sendRequest();
                } else {
                    VideoDownApplication.Companion.getContext();
                    Toast.makeText(VideoDownApplication.Companion.getContext(), R.string.str_email_error_tip, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
        // Both handled items still fall through to super, so the return value is whatever the base
        // class returns rather than true.
        return super.onOptionsItemSelected(item);
    }


    /**
     * The first call for an id runs findViewById and stores the result. A null result is stored
     * too, but because null reads as a miss, a later call for that id searches the layout again.
     */
    public View getCachedView(int key) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(key);
        if (view == null) {
            view = this.findViewById(key);
            this.viewCache.put(key, view);
        }

        return view;
    }
}
