/*
 * Login screen that signs the user in with a name and password, then opens HomeActivity on
 * success. On start it reads the stored user rows and the "isLogin" extra. With "0" it only
 * prefills the saved credentials. With any other value, including a missing extra, it goes
 * straight to HomeActivity whenever a stored user exists. The login button checks the network and
 * both fields before it starts a Login task, whose callback toasts the outcome. Pressing Back asks
 * for confirmation and ends the whole process.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.Exit;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.Login;

import java.util.List;
import java.util.Map;

/**
 * 登录
 * 
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText usernameT; // 用户名输入框
    private EditText passwordT; // 密码输入框
    private Button loginbtn; // 登录按钮
    private ImageButton refushbtn;
    private UserBeanManager userbeanManager;
    private List<UserBean> listuser;
    private ImageButton titleBack;
    private String username;
    private String password;
    /**
     * Copied from the launching intent's "isLogin" extra; null when the extra is absent.
     */
    private String isLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView();

        createNavMenu();

        isLogin = getIntent().getStringExtra("isLogin");

        init();
    }

    /**
     * Replaces the base navigation setup with one that sets only the title text and binds the
     * three bottom-bar text views inherited from the base class.
     */
    @Override
    protected void createNavMenu() {
        TextView tv = (TextView) findViewById(R.id.title_TextView);
        // The title view may be missing from this layout, so the text is set only when it is
        // found.
        if (tv != null) {
            tv.setText(getPageTitle());
        }
        home_bottom_style_tv = (TextView) findViewById(R.id.home_bottom_home_tv);
        home_bottom_show_tv = (TextView) findViewById(R.id.home_bottom_center_tv);
        home_bottom_shopping_tv = (TextView) findViewById(R.id.home_bottom_setting_tv);

    }

    /**
     * Reads the stored users once, uses them either to prefill the form or to skip login, and
     * closes the database before the click listener is attached.
     */
    public void init() {
        usernameT = (EditText) findViewById(R.id.login_name);
        passwordT = (EditText) findViewById(R.id.login_pwd);
        loginbtn = (Button) findViewById(R.id.login_loginBtn);
        titleBack = (ImageButton) findViewById(R.id.titleBack);
        // The back arrow is hidden because this screen is the exit point and Back is handled by
        // the confirmation dialog in onKeyDown.
        titleBack.setVisibility(View.GONE);
        refushbtn = (ImageButton) findViewById(R.id.refushbtn);
        refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
        userbeanManager = new UserBeanManager(this);
        userbeanManager.openDataBase();
        listuser = userbeanManager.fetchAllDatas();

        if (listuser != null && listuser.size() > 0) {
            // "0" means the caller wants the login form shown, so the saved name and password are
            // filled in rather than skipping ahead.
            if ("0".equals(isLogin)) {

                usernameT.setText(listuser.get(0).getUsername());
                passwordT.setText(listuser.get(0).getPassword());
                username = listuser.get(0).getUsername();
                password = listuser.get(0).getPassword();
            } else {
                // Any other isLogin value with a stored user counts as already signed in and
                // starts HomeActivity without a server call. This activity is not finished, so it
                // stays on the back stack.
                Intent intent = new Intent();
                intent.setClass(LoginActivity.this, HomeActivity.class);
                startActivity(intent);
            }

        }
        userbeanManager.closeDataBase();

        loginbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The fields are read again on every tap, replacing any values prefilled from the
                // database.
                username = usernameT.getText().toString();
                password = passwordT.getText().toString();

                // Checks run in order: network first, then a non-blank username, then a non-blank
                // password. Only the first failing check is reported.
                if (!Constant.isNetworkAvailable(v.getContext())) {
                    CommonUtils.toastShortInfo(LoginActivity.this, "当前网络故障，无法登录");
                } else {
                    if (username != null && !"".equals(username.trim())) {
                        if (password != null && !"".equals(password.trim())) {

                            Login asyncTask = new Login(new TqNetRequestTask.TqNetCallback() {

                                @Override
                                public void onCanceled() {
                                    CommonUtils.toastLongInfo(LoginActivity.this, "canceled");
                                }

                                @Override
                                public void onException(TqNetException e) {

                                    CommonUtils.toastLongInfo(LoginActivity.this, "网络异常，请重新尝试");
                                }

                                @Override
                                public void onFinished(TqNetResponse result) {
                                    Map<String, String> map = (Map<String, String>) result.result;

                                    // "0" is the success code; any other code shows the server's
                                    // ret_msg after the failure text.
                                    if ("0".equals(map.get("ret_code"))) {

                                        CommonUtils.toastLongInfo(LoginActivity.this, "登录成功！");

                                        Intent intent = new Intent();
                                        intent.setClass(LoginActivity.this, HomeActivity.class);
                                        startActivity(intent);
                                    } else {
                                        CommonUtils.toastLongInfo(LoginActivity.this, "登录失败！" + map.get("ret_msg"));
                                    }
                                }
                            }, v.getContext(), username, password);
                            asyncTask.execute();
                        } else {
                            CommonUtils.toastLongInfo(LoginActivity.this, "请输入密码！");
                        }
                    } else {
                        CommonUtils.toastLongInfo(LoginActivity.this, "请输入用户名！");
                    }
                }

            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_center_login;
    }

    @Override
    protected String getPageTitle() {
        return "登录";
    }

    /**
     * Required by the View.OnClickListener interface; buttons on this screen use their own
     * anonymous listeners instead.
     */
    @Override
    public void onClick(View v) {

    }

    // 按返回键时弹出退出确认框
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first event of a held key, so holding Back opens
        // a single dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            builder.setMessage("您要退出知行汇吗？");
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Exit's own exit runs first, then System.exit(0) ends the process, so nothing
                    // after this line in the app runs.
                    Exit.getInstance().exit();
                    System.exit(0);

                }
            });

            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog alertDialog = builder.create();
            // Not cancelable, so Back or a touch outside cannot close it; only one of the two
            // buttons closes it.
            alertDialog.setCancelable(false);
            alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {

                    // Returning true consumes the search key while the dialog shows; every other
                    // key is passed on.
                    if (keyCode == KeyEvent.KEYCODE_SEARCH) {
                        return true;
                    } else {
                        return false; // 默认返回 false
                    }
                }
            });

            alertDialog.show();
            // Consumes Back so the base class does not also finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
