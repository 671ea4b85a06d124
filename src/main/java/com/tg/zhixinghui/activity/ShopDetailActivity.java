/*
 * A detail screen for one shop, filled entirely from intent extras: name, code, patrol counts and
 * last patrol date. It also shows a tip with the number of days since the last patrol. The start
 * button counts today's locally stored patrol records for this shop and user, and opens
 * CreatePatrolActivity only while that count is under three. Otherwise it shows a notice. The shop
 * identifiers read from the intent in init are forwarded as extras to the next screen.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.DateUtil;
import com.tq.zhixinghui.bean.PatrolStoreBean;
import com.tq.zhixinghui.data.PatrolStoreBeanManager;

import java.util.List;

public class ShopDetailActivity extends BaseActivity {
    private String dname;
    private String did;
    private String patrol_lastdate;
    private String patrol_msum;
    private String patrol_sum;
    private ImageButton button_titleBack;
    private ImageButton refushbtn;
    private TextView shopname;
    private TextView shopcode;
    private TextView checktime;
    private TextView checktimesum;
    private TextView lastcheckdate;
    private TextView checktip;
    private String userid;
    private Button start;
    private String prcid;
    private String areaid;
    private String areaname;
    /**
     * Reset on each tap, then counts today's matching records, so the limit always reflects the
     * database at the moment of the tap.
     */
    private int createCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView();
        createNavMenu();
        init();
        initListener();
    }

    public void init() {
        button_titleBack = (ImageButton) findViewById(R.id.titleBack);
        refushbtn = (ImageButton) findViewById(R.id.refushbtn);
        refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));

        button_titleBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });
        // All values come from the launching intent; an extra that was not supplied reads as null.
        Intent intent = getIntent();
        did = intent.getStringExtra("did");
        dname = intent.getStringExtra("dname");
        areaid = intent.getStringExtra("areaid");
        areaname = intent.getStringExtra("areaname");
        prcid = intent.getStringExtra("prcid");
        patrol_lastdate = intent.getStringExtra("patrol_lastdate");
        patrol_msum = intent.getStringExtra("patrol_msum");
        patrol_sum = intent.getStringExtra("patrol_sum");
        userid = intent.getStringExtra("userid");
        shopname = (TextView) findViewById(R.id.shopname);
        shopcode = (TextView) findViewById(R.id.shopcode);
        checktime = (TextView) findViewById(R.id.checktime);
        lastcheckdate = (TextView) findViewById(R.id.lastcheckdate);
        checktip = (TextView) findViewById(R.id.checktip);
        start = (Button) findViewById(R.id.checkbtn);
        checktimesum = (TextView) findViewById(R.id.checktimesum);
        shopname.setText(dname);
        shopcode.setText(prcid);
        checktime.setText(patrol_msum);
        lastcheckdate.setText(patrol_lastdate);
        checktimesum.setText(patrol_sum);
        // A null or empty last date gives the generic tip. Putting the literal first makes the
        // equals check null-safe, so the order of the two tests doesn't matter.
        if ("".equals(patrol_lastdate) || patrol_lastdate == null) {
            checktip.setText("小提示：您已经很久未巡店啦");
        } else {
            // Otherwise the tip shows the day difference DateUtil reports between the last patrol
            // date and today.
            long sub = DateUtil.getDateSub(patrol_lastdate, DateUtil.getNowDate());
            checktip.setText("小提示：您已经" + sub + "天未巡店啦");
        }
    }

    private void initListener() {
        start.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                PatrolStoreBeanManager psbm = new PatrolStoreBeanManager(ShopDetailActivity.this);
                // All records are read and the database is closed before counting, so the loop
                // works on an in-memory list.
                psbm.openDataBase();
                List<PatrolStoreBean> listall = psbm.fetchAllDatas();
                psbm.closeDataBase();
                createCount = 0;
                // Counting runs only when the list holds more than one row. With zero or one
                // stored row, createCount stays 0 and the button proceeds.
                if (listall != null && listall.size() > 1) {
                    for (int i = 0; i < listall.size(); i++) {
                        PatrolStoreBean psb = listall.get(i);
                        // A record counts only if all three match: its date equals today's date
                        // string, its prcid is this shop's, and its userid is the current user's.
                        if (psb.getPatrol_date().equals(DateUtil.getNowDate()) && psb.getPrcid().equals(prcid) && psb.getUserid().equals(userid)) {
                            createCount++;
                        }
                    }
                }

                // 建立一个每天每个店铺最多创建三条数据的限制
                if (createCount < 3) {
                    // For example, two matching records today allow another patrol, and three show
                    // the limit dialog. Only did, dname, prcid, areaid and areaname are forwarded;
                    // userid and the patrol counts are not.
                    Intent intent = new Intent();
                    intent.setClass(ShopDetailActivity.this, CreatePatrolActivity.class);
                    intent.putExtra("did", did);
                    intent.putExtra("dname", dname);
                    intent.putExtra("prcid", prcid);
                    intent.putExtra("areaid", areaid);
                    intent.putExtra("areaname", areaname);
                    startActivity(intent);
                } else {
                    Constant.showDialog("温馨提示", "同一家店面当天最多只能建立3次巡店", ShopDetailActivity.this);
                }
            }
        });
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_shopdetail;
    }

    @Override
    protected String getPageTitle() {
        return "店面详情";
    }

}
