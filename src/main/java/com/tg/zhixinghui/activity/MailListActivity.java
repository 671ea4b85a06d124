/*
 * Shows the store address book from a local table and opens ShopDetailActivity for the chosen
 * store. onCreate reads the user ID from the first stored user, then init shows cached rows if
 * there are any and otherwise requests the list from the server. After that request finishes, the
 * list is reloaded from the same local table, not from the response. The refresh button shows the
 * wait view and repeats the request, and a tapped row forwards its store fields plus the user ID.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.MailListAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.AdressListBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.AdressListBeanManager;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.PatrolStoreAddressList;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统通讯录
 * 
 * 
 */
public class MailListActivity extends BaseActivity {

    private ListView listView;
    private MailListAdapter mladpter;
    private ImageButton button_titleBack;
    private ImageButton refushbtn;
    /**
     * Both managers are built with the activity as context when it is constructed. Their databases
     * are opened only around each fetch and closed right after.
     */
    public UserBeanManager ubm = new UserBeanManager(this);
    public AdressListBeanManager albm = new AdressListBeanManager(this);
    /**
     * Replaced on every load from the local table; the adapter is built from the list returned by
     * that load.
     */
    private List<AdressListBean> shoplist = new ArrayList<AdressListBean>();
    private String userid;
    private View waitLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView();

        createNavMenu();

        // 从sqlite中读取用户ID
        ubm.openDataBase();
        // The first stored user row gives the ID passed to the server request and to the detail
        // screen.
        userid = ubm.fetchAllDatas().get(0).getUserid();
        ubm.closeDataBase();

        init();
        initListener();
    }

    public void init() {

        waitLoadView = findViewById(R.id.wait_load_view);

        button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        refushbtn = (ImageButton) findViewById(R.id.refushbtn);
        refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.s_tital_btn_icon_refresh));

        button_titleBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        listView = (ListView) super.findViewById(R.id.maillist);

        // Runs before initListener, so the first load starts before the refresh button has a
        // listener.
        getHistoryData();

    }

    // 设置列表点击与刷新按钮事件
    private void initListener() {

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // mladpter is set only when rows were loaded. With no rows the ListView has no
                // adapter, so no item clicks arrive.
                AdressListBean dsb = (AdressListBean) mladpter.getItem(position);

                Intent intent = new Intent();
                intent.setClass(MailListActivity.this, ShopDetailActivity.class);
                intent.putExtra("did", dsb.getDid());
                intent.putExtra("dname", dsb.getDname());
                intent.putExtra("prcid", dsb.getPrcid());
                intent.putExtra("areaid", dsb.getAreaid());
                intent.putExtra("areaname", dsb.getAreaname());

                intent.putExtra("patrol_lastdate", dsb.getPatrol_lastdate());
                intent.putExtra("patrol_msum", dsb.getPatrol_msum());
                intent.putExtra("patrol_sum", dsb.getPatrol_sum());
                System.err.println(dsb.getPatrol_msum() + "-------" + dsb.getPatrol_lastdate());
                intent.putExtra("userid", userid);

                startActivity(intent);
            }
        });

        refushbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The wait view stays visible until onFinished or onException hides it.
                waitLoadView.setVisibility(View.VISIBLE);
                patrolStoreAddressList();
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_maillist;
    }

    @Override
    protected String getPageTitle() {
        return "通讯录";
    }

    // 从服务器获取店面通讯录
    public void patrolStoreAddressList() {

        PatrolStoreAddressList asyncTask = new PatrolStoreAddressList(new TqNetRequestTask.TqNetCallback() {

            @Override
            public void onCanceled() {
                CommonUtils.toastLongInfo(MailListActivity.this, "canceled");
            }

            @Override
            public void onException(TqNetException e) {
                CommonUtils.toastLongInfo(MailListActivity.this, "网络异常，请重新尝试");
                waitLoadView.setVisibility(View.GONE);
            }

            @Override
            public void onFinished(TqNetResponse result) {

                // The response body is not read; the list shown is whatever the local address
                // table holds once the request has finished.
                albm.openDataBase();
                shoplist = albm.fetchAllDatas();
                albm.closeDataBase();

                mladpter = new MailListAdapter(MailListActivity.this, MailListActivity.this, shoplist);

                // Either branch hides the wait view. An empty table also shows a "no address book"
                // toast and keeps whatever adapter the ListView already had.
                if (shoplist != null && shoplist.size() >= 1) {
                    waitLoadView.setVisibility(View.GONE);
                    listView.setAdapter(mladpter);
                } else {
                    waitLoadView.setVisibility(View.GONE);
                    CommonUtils.toastShortInfo(MailListActivity.this, "没有店面通讯录信息");
                }
            }
        }, this, userid);
        asyncTask.execute();

    }

    /**
     * Cache first: one or more local rows are shown at once without a network call. A null or
     * empty table falls through to the server request.
     */
    public void getHistoryData() {

        albm.openDataBase();
        shoplist = albm.fetchAllDatas();
        albm.closeDataBase();
        if (shoplist != null && shoplist.size() > 0) {
            mladpter = new MailListAdapter(MailListActivity.this, MailListActivity.this, shoplist);
            waitLoadView.setVisibility(View.GONE);
            listView.setAdapter(mladpter);
        } else {
            patrolStoreAddressList();
        }

    }

}
