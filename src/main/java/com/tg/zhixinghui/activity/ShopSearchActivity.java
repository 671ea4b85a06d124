/*
 * A search screen over the stored patrol history. onCreate loads every history row into shoplist.
 * Each change to the search box then filters those rows by a case-insensitive substring match on
 * dname, did or patrol_date and binds the matches to a new adapter. The rows must be loaded before
 * any typing, and initsearch must run after the layout is set because it looks up views.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.CheckShopHistoryAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tq.zhixinghui.bean.PatrolStoreHistoryBean;
import com.tq.zhixinghui.bean.Shop;
import com.tq.zhixinghui.data.PatroStoreHistoryBeanManager;

import java.util.ArrayList;
import java.util.List;

public class ShopSearchActivity extends BaseActivity {
    /**
     * 店名搜索
     */
    private EditText searchText;
    private ListView shoplistview;
    public CheckShopHistoryAdapter adpAdapter;
    /**
     * Replaced by the database rows in onCreate; shopsearchlist holds only the current matches.
     */
    private List<PatrolStoreHistoryBean> shoplist = new ArrayList<PatrolStoreHistoryBean>();
    private List<PatrolStoreHistoryBean> shopsearchlist = new ArrayList<PatrolStoreHistoryBean>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the same layout id that getViewId returns.
        setContentView(R.layout.activity_checkshophistory);
        createNavMenu();
        // shoplist was never filled: the rows it searches are the stored patrol history.
        PatroStoreHistoryBeanManager pshbm = new PatroStoreHistoryBeanManager(this);
        pshbm.openDataBase();
        shoplist = pshbm.fetchAllDatas();
        pshbm.closeDataBase();
        initsearch();
        // The list is visible from the start but has no adapter until the first text change.
        shoplistview.setVisibility(View.VISIBLE);
    }

    public void initsearch() {
        searchText = (EditText) findViewById(R.id.searchbox);
        shoplistview = (ListView) findViewById(R.id.shopalllistnew);
        searchText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This runs on every edit, deletions included. Clearing the box gives an empty
                // keyword, which every row contains, so all rows are shown again.
                String keyword = s.toString();
                doMySearch(keyword);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

    }

    /**
     * A linear scan over all loaded rows on each keystroke; the results are bound by replacing the
     * list's adapter.
     */
    private void doMySearch(String keyword) {
        // 店面简称，名称查询
        // The results are gathered afresh; shoplist, the rows searched, stays.
        shopsearchlist = new ArrayList<PatrolStoreHistoryBean>();
        for (int i = 0; i < shoplist.size(); i++) {
            // The keyword is lowercased and trimmed before matching. For example, " 2014-12 "
            // becomes "2014-12" and matches every row whose patrol date contains that text,
            // whatever the name.
            if (shoplist.get(i).getDname().toLowerCase().contains(keyword.toLowerCase().trim())
                    || shoplist.get(i).getDid().toLowerCase().contains(keyword.toLowerCase().trim())
                    || shoplist.get(i).getPatrol_date().toLowerCase().contains(keyword.toLowerCase().trim())) {
                shopsearchlist.add(shoplist.get(i));
            }
        }
        // A new adapter is built for each search instead of updating the old one, so the list
        // always shows exactly the latest matches.
        adpAdapter = new CheckShopHistoryAdapter(this, shopsearchlist);
        shoplistview.setAdapter(adpAdapter);
    }

    private void initListener() {

    }

    /**
     * Builds seven fixed Shop objects with names, check dates and ids, in a fixed order, and
     * returns a new list on each call.
     */
    public List<Shop> initTestData() {
        List<Shop> sl = new ArrayList<Shop>();
        Shop sh1 = new Shop();
        Shop sh2 = new Shop();
        Shop sh3 = new Shop();
        Shop sh4 = new Shop();
        Shop sh5 = new Shop();
        Shop sh6 = new Shop();
        Shop sh7 = new Shop();
        sh1.setShopName("牡丹园店");
        sh1.setShopCheckTime("2014-12-18");
        sh1.setShopid("000001");
        sh2.setShopName("天津店");
        sh2.setShopCheckTime("2014-12-20");
        sh2.setShopid("000002");
        sh3.setShopName("西三旗店");
        sh3.setShopCheckTime("2014-12-08");
        sh3.setShopid("000003");
        sh4.setShopName("通州店");
        sh4.setShopCheckTime("2014-12-18");
        sh4.setShopid("000004");
        sh5.setShopName("牡丹园店2");
        sh5.setShopCheckTime("2014-12-22");
        sh5.setShopid("000005");
        sh6.setShopName("牡丹园店3");
        sh6.setShopCheckTime("2014-12-18");
        sh6.setShopid("000006");
        sh7.setShopName("西钓鱼台店");
        sh7.setShopCheckTime("2014-12-11");
        sh7.setShopid("000007");
        sl.add(sh1);
        sl.add(sh2);
        sl.add(sh3);
        sl.add(sh4);
        sl.add(sh5);
        sl.add(sh6);
        sl.add(sh7);
        return sl;
    }

    @Override
    protected int getViewId() {
        return R.layout.activity_checkshophistory;
    }

    @Override
    protected String getPageTitle() {
        return "新建巡店";
    }

    /**
     * Shows an info dialog with the given title and message. Its single confirm button has no
     * listener, so it only closes the dialog.
     */
    private void showDialog(String title, String msg) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(android.R.drawable.ic_dialog_info);
        builder.setTitle(title);
        builder.setMessage(msg);
        builder.setPositiveButton("确认", null);
        builder.create().show();
    }

}
