/*
 * A settings screen that shows the installed version name, loads the first stored settings row,
 * and opens the about and feedback screens. It also checks a server for a newer version.
 * checkVersion sends a GetVersion request. Its callback compares the server's version with the
 * installed one and, when they differ, offers a download run by Async into external storage behind
 * a progress dialog. The fields curVersion, appmsg and download carry state from init and
 * checkVersion into those later callbacks. init looks up views, so it must run after the layout is
 * set in onCreate.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.Async;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.AppMsg;
import com.tq.zhixinghui.bean.SettingBean;
import com.tq.zhixinghui.data.SettingBeanManager;
import com.tq.zhixinghui.net.GetVersion;

import java.util.List;

public class SettingActivity extends BaseActivity implements OnClickListener {
    /**
     * Starts as a fresh bean and is replaced only when the settings table holds at least one row.
     */
    private SettingBean sb = new SettingBean();
    /**
     * A field rather than a local so the cancel button's listener, created later, can reach the
     * running task.
     */
    private Async download;
    /**
     * The installed versionName, or an empty string when the package lookup fails. It is set in
     * init and read again in checkVersion so the comparison in onFinished uses a current value.
     */
    private String curVersion;
    private TextView clearcache;
    /**
     * The server's answer from the last version check. It is kept as a field because the download
     * button's listener reads its URL and version after onFinished has returned.
     */
    private AppMsg appmsg;
    private TextView user_feedback;
    private TextView user_feedback_tip;
    private TextView check_newversion;
    private TextView check_newversion_tip;
    private TextView about_app;
    private TextView about_app_tip;
    private TextView about_app_version_tip;
    private ImageButton button_titleBack;
    private ImageButton refushbtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the layout and navigation menu must exist before init calls
        // findViewById, or those lookups would find nothing.
        super.onCreate(savedInstanceState);
        setContentView();
        createNavMenu();
        init();
    }

    public void init() {
        button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        refushbtn = (ImageButton) findViewById(R.id.refushbtn);
        refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));

        clearcache = (TextView) findViewById(R.id.clearcache);
        user_feedback = (TextView) findViewById(R.id.user_feedback);
        user_feedback_tip = (TextView) findViewById(R.id.user_feedback_tip);
        check_newversion = (TextView) findViewById(R.id.check_newversion);
        check_newversion_tip = (TextView) findViewById(R.id.check_newversion_tip);
        about_app = (TextView) findViewById(R.id.about_app);
        about_app_tip = (TextView) findViewById(R.id.about_app_tip);
        about_app_version_tip = (TextView) findViewById(R.id.about_app_version_tip);
        curVersion = getVersion();
        about_app_version_tip.setText("当前版本: " + curVersion);
        SettingBeanManager sbm = new SettingBeanManager(this);
        sbm.openDataBase();
        // Only the first stored row is used; with a null or empty result, sb keeps its default.
        List<SettingBean> list = sbm.fetchAllDatas();
        if (list != null && list.size() > 0)
            sb = sbm.fetchAllDatas().get(0);
        // The database is closed as soon as the row is read, so nothing stays open for the life of
        // the screen.
        sbm.closeDataBase();
        initListener();
    }

    /**
     * Each feature has a label view and a tip view. Both get the same action, so tapping either
     * one does the same thing.
     */
    public void initListener() {
        button_titleBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        clearcache.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Builder builder = new AlertDialog.Builder(SettingActivity.this);
                builder.setTitle("删除全部缓存？");
                // Both confirm buttons only close the dialog; no further action is taken here.
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                builder.create();
                builder.show();
            }
        });
        check_newversion.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                checkVersion();

            }
        });
        check_newversion_tip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                checkVersion();

            }
        });
        about_app.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AboutAppActivity.class);
                startActivity(intent);
            }
        });
        about_app_tip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, AboutAppActivity.class);
                startActivity(intent);
            }
        });
        user_feedback.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
        user_feedback_tip.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(SettingActivity.this, FeedBackActivity.class);
                startActivity(intent);
            }
        });
    }

    public void checkVersion() {
        // 请求后台获取最新版本APK
        curVersion = getVersion();
        // The callback runs when the request ends: it reports a cancel, shows a network-error
        // toast, or inspects the result. The activity is passed as the request's context.
        GetVersion asyncTask = new GetVersion(new TqNetRequestTask.TqNetCallback() {

            @Override
            public void onCanceled() {
                CommonUtils.toastLongInfo(SettingActivity.this, "canceled");
            }

            @Override
            public void onException(TqNetException exception) {
                CommonUtils.toastLongInfo(SettingActivity.this, "网络异常，请重新尝试");
            }

            @Override
            public void onFinished(TqNetResponse result) {
                // Any exception in this block, such as a result that is not an AppMsg or a null
                // version, ends in the "try later" toast.
                try {
                    appmsg = (AppMsg) result.result;
                    // Any difference counts as an update, even a lower server version. For
                    // example, installed "1.2" against server "1.3" opens the dialog, and "1.3"
                    // against "1.3" shows the up-to-date toast.
                    if (!curVersion.equals(appmsg.getVersion()) || curVersion == null) {
                        Builder makesureDialog = new Builder(SettingActivity.this);
                        makesureDialog.setTitle("发现新版本请下载！");
                        makesureDialog.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                final View view = LayoutInflater.from(SettingActivity.this).inflate(R.layout.download_dialog, null);
                                ProgressBar pb = (ProgressBar) view.findViewById(R.id.down_pb);
                                TextView pro_int = (TextView) view.findViewById(R.id.pro_int);
                                // The wait dialog is shown at once with the inflated progress
                                // layout, and the progress bar is handed to the task.
                                final Dialog dialogwait = AlertDialogUtil(view, SettingActivity.this, getString(R.string.waittingloading));
                                download = new Async();
                                download.setPb(pb);

                                // These are static fields shared by every Async instance, so they
                                // are set before execute. A later download overwrites them.
                                Async.dialog = dialogwait;
                                Async.ctx = SettingActivity.this;
                                // The URL must be non-null and non-empty. The arguments are the
                                // URL, the external storage root path and a file name; version
                                // "2.1" gives "ZhiXingHui_2.1.apk". When there is no URL, a toast
                                // is shown and the wait dialog stays open.
                                if (appmsg.getUrl() != null && !"".equals(appmsg.getUrl()))
                                    download.execute(new String[] {appmsg.getUrl(), "" + Environment.getExternalStorageDirectory(), "ZhiXingHui_" + appmsg.getVersion() + ".apk"});
                                else {
                                    Toast.makeText(SettingActivity.this, "获取服务器url异常！下载失败！", Toast.LENGTH_LONG).show();
                                }
                                Button cancelbtn = (Button) view.findViewById(R.id.down_cancel);
                                cancelbtn.setOnClickListener(new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Dismisses the wait dialog, then calls the task's
                                        // onCancelled directly.
                                        dialogwait.dismiss();
                                        download.onCancelled();
                                    }
                                });
                            }
                        });
                        makesureDialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                        // The dialog can't be cancelled, so the user must pick a button. The key
                        // listener consumes the search key and lets every other key pass through.
                        makesureDialog.setCancelable(false);
                        makesureDialog.setOnKeyListener(new Dialog.OnKeyListener() {

                            @Override
                            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent arg2) {
                                switch (keyCode) {
                                case KeyEvent.KEYCODE_SEARCH:
                                    return true;
                                default:
                                    return false;
                                }
                            }
                        });
                        makesureDialog.create().show();
                    } else {
                        Toast.makeText(SettingActivity.this, "当前为最新版本，暂未发现版本更新。", Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(SettingActivity.this, "获取版本异常，下次再试。", Toast.LENGTH_LONG).show();
                }
            }
        }, this);
        // The request runs asynchronously; the result arrives through the callback above.
        asyncTask.execute();
    }

    /**
     * Reads versionName from the package manager for this app. On any exception it prints the
     * trace and returns an empty string instead of null.
     */
    public String getVersion() {
        try {
            PackageManager manager = this.getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            String version = info.versionName;
            return version;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Builds and shows a dialog with the given title, the download icon and the custom view. It
     * returns the shown dialog so the caller can dismiss it later.
     */
    private Dialog AlertDialogUtil(View view, Context context, String msg) {
        Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(msg);
        builder.setIcon(R.drawable.icon_download);
        builder.setView(view);
        builder.create();
        return builder.show();
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_setting;
    }

    @Override
    protected String getPageTitle() {
        return "设置";
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
