/*
 * Home screen that shows up to three recent tasks and notices, opens the shop check, training and
 * visit screens, and handles logout, app exit, update prompts and a left fling to another screen.
 * onCreate loads the stored user and calls init, which fills both lists from local tables when
 * offline, or else through two network requests whose callbacks read the same tables and bind
 * HomeAdapter instances. onStart runs checkVersion and getCheckType only while the matching flags
 * in Constant are false, and those methods set the flags themselves. getCheckType rebuilds the
 * static check-type lookups held in Constant.
 */
package com.tg.zhixinghui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.HomeAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.base.Constant;
import com.tg.zhixinghui.utils.Async;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.DateUtil;
import com.tg.zhixinghui.utils.Exit;
import com.tg.zhixinghui.utils.SharedPreferencesUtil;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequestTask.TqNetCallback;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.Announcement;
import com.tq.zhixinghui.bean.AppMsg;
import com.tq.zhixinghui.bean.CheckTypeBean;
import com.tq.zhixinghui.bean.HomeInfo;
import com.tq.zhixinghui.bean.NoticeReadStateBean;
import com.tq.zhixinghui.bean.TaskInfo;
import com.tq.zhixinghui.bean.TaskReadStateBean;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.data.CheckTypeBeanManager;
import com.tq.zhixinghui.data.GetNoticeManagement;
import com.tq.zhixinghui.data.GetTaskManagement;
import com.tq.zhixinghui.data.NoticeReadStateManagement;
import com.tq.zhixinghui.data.TaskReadStateManagement;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.GetCheckType;
import com.tq.zhixinghui.net.GetNoticeList;
import com.tq.zhixinghui.net.GetTaskList;
import com.tq.zhixinghui.net.GetVersion;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * Description：首页的ACTIVITY
 * 
 * 
 */
public class HomeActivity extends BaseActivity implements OnTouchListener,
    OnGestureListener {
  /**
   * Loading placeholder shown in place of scrollid; init and the request callbacks keep exactly
   * one of the two visible.
   */
  private View wait_load_view;

  private Button checkshopbtn, trainbtn, visitbtn;
  private ImageButton refushbtn;
  private TextView task_moreannounce, ann_moreannounce, label2;
  private ListView announcelistview, taskinfolistview;
  private ScrollView scrollid;
  /**
   * Display rows bound to the announcement adapter: at most three numbered titles, or one
   * placeholder row. The full source list is kept separately in announcelistnew.
   */
  private List<HomeInfo> announcelist;

  /**
   * Display rows for the task adapter. They follow the same rules as announcelist, with
   * taskinfolistnew as the source list.
   */
  private List<HomeInfo> taskinfolist;
  /**
   * Full announcement list from the local table. Item clicks index into it by row position, and it
   * stays null until a load succeeds.
   */
  private List<Announcement> announcelistnew;
  private UserBeanManager ubm = new UserBeanManager(this);
  private UserBean userbean = new UserBean();
  private List<TaskInfo> taskinfolistnew;
  private ImageButton titleout;
  private ImageButton button_titleBack;
  public CheckTypeBeanManager ctbm = new CheckTypeBeanManager(this);// 从数据库获取数据
  private AppMsg appmsg;
  private String curVersion;
  /**
   * A new Async is created on each tap of the download button and kept here so the cancel button's
   * listener can reach it.
   */
  private Async download; // 下載文件

  /**
   * Screen width in pixels, read in init and used to size the three shortcut buttons.
   */
  private int width;
  private int height;
  private int i;

  @Override
  protected void onStart() {
    super.onStart();
    // The user is reloaded on every start because the requests started below send its area, role
    // and id. get(0) needs at least one stored user row, otherwise the list access throws.
    ubm.openDataBase();
    userbean = ubm.fetchAllDatas().get(0);
    ubm.closeDataBase();


    // These flags are set only on the paths where the work completed, so a canceled or failed
    // request is retried on the next onStart.
    if (!Constant.ischeckversion) {
      checkVersion();
    }
    if (!Constant.isgetchecktype) {
      getCheckType();
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView();
    createNavMenu();
    ubm.openDataBase();
    userbean = ubm.fetchAllDatas().get(0);
    ubm.closeDataBase();
    // The detector uses this activity as its listener. It is fed both by the touch listener on
    // R.id.zhu and by dispatchTouchEvent.
    mGestureDetector = new GestureDetector(this);
    RelativeLayout viewSnsLayout = (RelativeLayout) findViewById(R.id.zhu);
    viewSnsLayout.setOnTouchListener(this);
    // Marking the layout long-clickable makes it take the down event, so it keeps receiving the
    // move and up events that make up a fling.
    viewSnsLayout.setLongClickable(true);
    button_titleBack = (ImageButton) findViewById(R.id.titleBack);
    button_titleBack.setVisibility(View.GONE);

    titleout = (ImageButton) findViewById(R.id.titleout);
    titleout.setVisibility(View.VISIBLE);

    refushbtn = (ImageButton) findViewById(R.id.refushbtn);
    refushbtn.setImageDrawable(getResources().getDrawable(R.drawable.zxhlogo));
    Constant.isNetworkAvailable(this);

    init();
  }

  public void init() {
    wait_load_view = findViewById(R.id.wait_load_view);
    scrollid = (ScrollView) findViewById(R.id.scrollid);
    announcelistview = (ListView) findViewById(R.id.announcelist);
    taskinfolistview = (ListView) findViewById(R.id.taskinfolist);
    checkshopbtn = (Button) findViewById(R.id.checkshopbtn);
    trainbtn = (Button) findViewById(R.id.trainbtn);
    visitbtn = (Button) findViewById(R.id.visitbtn);
    task_moreannounce = (TextView) findViewById(R.id.task_moreannounce);
    ann_moreannounce = (TextView) findViewById(R.id.ann_moreannounce);
    label2 = (TextView) findViewById(R.id.label2);

    announcelist = new ArrayList<HomeInfo>();
    taskinfolist = new ArrayList<HomeInfo>();

    // 第一次等待页面显示
    wait_load_view.setVisibility(View.VISIBLE);
    scrollid.setVisibility(View.GONE);

    // The wait view is hidden again at once, so when init returns the content is visible even
    // before any request has finished.
    wait_load_view.setVisibility(View.GONE);
    scrollid.setVisibility(View.VISIBLE);

    // The network check chooses the source. Offline, both lists are read from local tables and
    // bound synchronously, and no request is sent.
    if (!Constant.isNetworkAvailable(this)) {
      // 如果没网络的话，直接从本地加载数据
      GetTaskManagement asm = new GetTaskManagement(this);
      asm.openDataBase();
      taskinfolistnew = asm.fetchAllDatas();
      asm.closeDataBase();

      // This appends to taskinfolist and does not clear it first, so it relies on the list having
      // just been created above.
      getTaskShowList(taskinfolistnew, taskinfolist);

      HomeAdapter hatask = new HomeAdapter(this, taskinfolist);
      taskinfolistview.setDivider(null);
      taskinfolistview.setAdapter(hatask);
      // Sizes the ListView's height from its children. It must run after setAdapter so that there
      // are rows to measure.
      CommonUtils.setListViewHeightBasedOnChildren(taskinfolistview);

      // 在本地获取公告数据信息
      GetNoticeManagement gnm = new GetNoticeManagement(this);
      gnm.openDataBase();
      announcelistnew = gnm.fetchAllDatas();
      gnm.closeDataBase();

      getAnnounShowList(announcelistnew, announcelist);

      HomeAdapter haann = new HomeAdapter(this, announcelist);
      announcelistview.setDivider(null);
      announcelistview.setAdapter(haann);
      CommonUtils.setListViewHeightBasedOnChildren(announcelistview);

      wait_load_view.setVisibility(View.GONE);
      scrollid.setVisibility(View.VISIBLE);


    } else {
      // 请求网络任务列表的数据
      GetTaskList getTask = new GetTaskList(new TqNetCallback() {

        @Override
        public void onFinished(TqNetResponse result) {
          String str = (String) result.result;
          // An "ok" result means the request succeeded, and the rows are then read back from the
          // local task table rather than from the response.
          if ("ok".equals(str)) {
            GetTaskManagement asm = new GetTaskManagement(HomeActivity.this);
            asm.openDataBase();
            taskinfolistnew = asm.fetchAllDatas();
            asm.closeDataBase();
            getTaskShowList(taskinfolistnew, taskinfolist);
          } else {
            HomeInfo hi = new HomeInfo();
            hi.setInfo("没有加载到对应的任务信息");
            taskinfolist.add(hi);
          }

          HomeAdapter hatask = new HomeAdapter(HomeActivity.this, taskinfolist);
          taskinfolistview.setDivider(null);
          taskinfolistview.setAdapter(hatask);
          CommonUtils.setListViewHeightBasedOnChildren(taskinfolistview);

          wait_load_view.setVisibility(View.GONE);
          scrollid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onException(TqNetException e) {
          HomeInfo hi = new HomeInfo();
          hi.setInfo("没有加载到对应的任务信息");
          taskinfolist.add(hi);

          HomeAdapter hatask = new HomeAdapter(HomeActivity.this, taskinfolist);
          taskinfolistview.setDivider(null);
          taskinfolistview.setAdapter(hatask);
          CommonUtils.setListViewHeightBasedOnChildren(taskinfolistview);

          wait_load_view.setVisibility(View.GONE);
          scrollid.setVisibility(View.VISIBLE);

        }

        // A canceled request binds nothing, so the task list stays empty.
        @Override
        public void onCanceled() {


        }
      }, this, userbean.getAreaname(), userbean.getRolename());
      getTask.execute();

      GetNoticeList getTask2 = new GetNoticeList(new TqNetCallback() {

        @Override
        public void onFinished(TqNetResponse result) {
          String str = (String) result.result;
          if ("ok".equals(str)) {
            GetNoticeManagement gnm = new GetNoticeManagement(HomeActivity.this);
            gnm.openDataBase();
            announcelistnew = gnm.fetchAllDatas();
            gnm.closeDataBase();

            // The notice callback mirrors the task callback: "ok" reads the local notice table,
            // and anything else or an exception adds one placeholder row.
            getAnnounShowList(announcelistnew, announcelist);
          } else {
            HomeInfo hi = new HomeInfo();
            hi.setInfo("没有加载到对应的公告信息");
            announcelist.add(hi);
          }

          HomeAdapter haann = new HomeAdapter(HomeActivity.this, announcelist);
          announcelistview.setDivider(null);
          announcelistview.setAdapter(haann);
          CommonUtils.setListViewHeightBasedOnChildren(announcelistview);

          wait_load_view.setVisibility(View.GONE);
          scrollid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onException(TqNetException e) {
          HomeInfo hi = new HomeInfo();
          hi.setInfo("没有加载到对应的公告信息");
          announcelist.add(hi);

          HomeAdapter haann = new HomeAdapter(HomeActivity.this, announcelist);
          announcelistview.setDivider(null);
          announcelistview.setAdapter(haann);
          CommonUtils.setListViewHeightBasedOnChildren(announcelistview);

          wait_load_view.setVisibility(View.GONE);
          scrollid.setVisibility(View.VISIBLE);
        }

        @Override
        public void onCanceled() {


        }
      }, this, userbean.getAreaname(), userbean.getRolename());
      getTask2.execute();



    }

    DisplayMetrics dm = new DisplayMetrics();
    getWindowManager().getDefaultDisplay().getMetrics(dm);
    width = dm.widthPixels;
    height = dm.heightPixels;

    // Each button is a square one 4.5th of the screen width, truncated by the cast. For example,
    // 1080 px gives 240 px and 720 px gives 160 px.
    int btnwidth = (int) (width / 4.5);
    LayoutParams param = new LayoutParams(btnwidth, btnwidth);
    checkshopbtn.setLayoutParams(param);
    trainbtn.setLayoutParams(param);
    visitbtn.setLayoutParams(param);

    // Listeners are attached last, after every view they use has been looked up.
    initListener();


  }

  /**
   * 
   * Description：获取公告的数据，显示在首页, 方法名：getAnnounShowList
   * 
   * @param listAll
   * @param listShow
   * 
   * 
   */
  public void getAnnounShowList(List<Announcement> listAll, List listShow) {
    // Appends up to the first three announcements to listShow as rows "1、", "2、", "3、". A title
    // longer than 20 characters is cut to its first 20 characters plus "...", so a 25-character
    // title becomes 20 characters and then "...". A null or empty source adds a single placeholder
    // row instead. listShow is never cleared here, and every title must be non-null.
    if (null != listAll && listAll.size() >= 1) {
      if (listAll.size() > 3) {
        for (int i = 1; i < 4; i++) {
          HomeInfo hi = new HomeInfo();
          if (listAll.get(i - 1).getTitle().length() > 20)
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle().substring(0, 20) + "...");
          else
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle());
          listShow.add(hi);
        }
      } else {
        // With one to three entries the loop runs i = 1 up to size. For example, two announcements
        // give rows "1、…" and "2、…".
        for (int i = 1; i < listAll.size() + 1; i++) {
          HomeInfo hi = new HomeInfo();
          if (listAll.get(i - 1).getTitle().length() > 20)
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle().substring(0, 20) + "...");
          else
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle());
          listShow.add(hi);
        }
      }
    } else {
      HomeInfo hi = new HomeInfo();
      hi.setInfo("没有加载到对应的公告信息");
      listShow.add(hi);
    }
  }

  /**
   * 
   * Description：获取任务的数据，显示在首页, 方法名：getTaskShowList
   * 
   * @param listAll
   * @param listShow
   * 
   * 
   */
  public void getTaskShowList(List<TaskInfo> listAll, List listShow) {
    // Same rules as getAnnounShowList, applied to task titles: at most three numbered rows, each
    // cut after 20 characters, or one placeholder row when the source is null or empty.
    if (null != listAll && listAll.size() >= 1) {
      if (listAll.size() > 3) { // 前端显示只要三个
        for (int i = 1; i < 4; i++) {
          HomeInfo hi = new HomeInfo();
          if (listAll.get(i - 1).getTitle().length() > 20)
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle().substring(0, 20) + "...");
          else
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle());
          listShow.add(hi);
        }
      } else {
        for (int i = 1; i < listAll.size() + 1; i++) {
          HomeInfo hi = new HomeInfo();
          if (listAll.get(i - 1).getTitle().length() > 20)
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle().substring(0, 20) + "...");
          else
            hi.setInfo(i + "、" + listAll.get(i - 1).getTitle());
          listShow.add(hi);
        }
      }
    } else {
      HomeInfo hi = new HomeInfo();
      hi.setInfo("没有加载到对应的任务信息");
      listShow.add(hi);
    }
  }

  /**
   * 
   * Description：事件监听，任务列表、公告列表及首页按钮 方法名：initListener
   * 
   * 
   */
  public void initListener() {
    task_moreannounce.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, TaskActivity.class);
        startActivity(intent);
      }
    });
    ann_moreannounce.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, NoticeActivity.class);
        startActivity(intent);
      }
    });
    announcelistview.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opening a detail needs the network. Offline, a dialog is shown and no read state is
        // recorded.
        if (Constant.isNetworkAvailable(HomeActivity.this)) {
          if (null != announcelistnew && announcelistnew.size() >= 1) {
            // 写入数据库
            NoticeReadStateManagement not = new NoticeReadStateManagement(HomeActivity.this);
            NoticeReadStateBean notBean = new NoticeReadStateBean();

            // The row position indexes the full list directly. This holds because the display rows
            // are the first entries of that list, in the same order.
            Announcement ann = announcelistnew.get(position);
            notBean.setAutoid(ann.getAutoid());

            not.openDataBase();
            // Inserting a bean that carries only the autoid records the notice as read before its
            // detail screen opens.
            not.insertData(notBean);
            not.closeDataBase();
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", ann);
            bundle.putString("task", "true");
            intent.putExtras(bundle);
            intent.setClass(HomeActivity.this, NoticeDetailActivity.class);
            startActivity(intent);
          } else {
            Constant.showDialog("温馨提示", "没有对应的公告", HomeActivity.this);
          }
        } else {
          Constant.showDialog("温馨提示", "无网络下无法查看详情", HomeActivity.this);
        }
      }
    });
    taskinfolistview.setOnItemClickListener(new OnItemClickListener() {

      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (Constant.isNetworkAvailable(HomeActivity.this)) {
          // The task click follows the notice rules. It records read state by autoid and passes
          // the TaskInfo as "bean", without the extra "task" flag.
          if (null != taskinfolistnew && taskinfolistnew.size() >= 1) {
            // 写入数据库
            TaskReadStateManagement taskmag = new TaskReadStateManagement(HomeActivity.this);
            TaskReadStateBean taskRB = new TaskReadStateBean();

            TaskInfo task = taskinfolistnew.get(position);
            taskRB.setAutoid(task.getAutoid());

            taskmag.openDataBase();
            taskmag.insertData(taskRB);
            taskmag.closeDataBase();

            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putSerializable("bean", task);
            intent.putExtras(bundle);
            intent.setClass(HomeActivity.this, TaskDetailActivity.class);
            startActivity(intent);
          } else {
            Constant.showDialog("温馨提示", "没有对应的任务", HomeActivity.this);
          }
        } else {
          Constant.showDialog("温馨提示", "无网络下无法查看详情", HomeActivity.this);
        }



      }
    });

    checkshopbtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // 清空上一次签到的本地数据
        SharedPreferencesUtil.deleteAllpaths(HomeActivity.this);
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, CheckShopCurrentActivity.class);
        startActivity(intent);
      }
    });
    trainbtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, TrainHomeActivity.class);
        startActivity(intent);
      }
    });
    visitbtn.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, VisitHomePageActivity.class);
        startActivity(intent);
      }
    });
    titleout.setOnClickListener(new OnClickListener() {

      @Override
      public void onClick(View v) {
        // The title-bar button logs out through outLogin, while the back key goes through
        // outSystem.
        outLogin();
      }
    });

  }

  /**
   * Asks for confirmation before leaving the app. On confirm, Exit closes its tracked screens and
   * System.exit(0) ends the process. The dialog can't be canceled, and it swallows the search key,
   * so only its two buttons close it.
   */
  public void outSystem() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("您要退出知行汇吗？");
    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Exit.getInstance().exit();
        System.exit(0);

      }
    });

    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog alertDialog = builder.create();
    alertDialog.setCancelable(false);
    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
          return true;
        else
          return false;
      }
    });

    alertDialog.show();
  }

  /**
   * Same dialog as outSystem, but confirming calls Exit.exitHome and starts LoginActivity with
   * isLogin set to "0" instead of ending the process.
   */
  public void outLogin() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("您要退出知行汇吗？");
    builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Exit.getInstance().exitHome();
        Intent intent = new Intent();
        intent.setClass(HomeActivity.this, LoginActivity.class);
        intent.putExtra("isLogin", "0");
        startActivity(intent);

      }
    });

    builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
      public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
      }
    });
    AlertDialog alertDialog = builder.create();
    alertDialog.setCancelable(false);
    alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
      public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_SEARCH)
          return true;
        else
          return false;
      }
    });

    alertDialog.show();
  }

  /**
   * 
   * <p>
   * keyCode 操作键键码 event 操作键动作
   * 
   * @return Return the boolean
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Only the first back event (repeat count 0) opens the exit dialog. Auto-repeat events from a
    // held key are passed to super.
    if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
      outSystem();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  /**
   * 
   * <p>
   * 该Activity 被调用后执行该方法
   * 
   * @return Return the void
   */
  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void onPause() {
    super.onPause();

  }

  @Override
  protected int getViewId() {
    return R.layout.activity_home;
  }

  @Override
  protected String getPageTitle() {
    return "首页";
  }

  /**
   * Minimum horizontal travel in pixels for onFling. With minVelocity at 0, any nonzero horizontal
   * speed qualifies.
   */
  private int verticalMinDistance = 20;
  private int minVelocity = 0;
  GestureDetector mGestureDetector;

  /***
   * 获取检查类型 方法名：getCheckType
   * 
   * 
   */
  public void getCheckType() {
    // 判断线上获取或是库里获取
    String flagdate = SharedPreferencesUtil.getOne(this, "update_checktype");
    String curdate = DateUtil.getNowDate();

    // If the stored "update_checktype" date equals today, or there is no network, the types come
    // from the local table. Otherwise they are fetched from the server.
    if (flagdate.equals(curdate)) {
      // 从本地数据库拿取巡店检查类型
      ctbm.openDataBase();
      List<CheckTypeBean> ctblist = ctbm.fetchAllDatas();
      ctbm.closeDataBase();

      // All four collections are cleared before refilling, so types no longer in the table
      // disappear. TYPRNAMEIDMAP maps name to id, TYPRIDNAMEMAP maps id to name, TYPENAMEMSGMAP
      // maps name to message, and TYPELIST keeps names in table order. With a duplicate name, the
      // maps keep the last row while the list keeps both.
      Constant.TYPENAMEMSGMAP.clear();
      Constant.TYPRNAMEIDMAP.clear();
      Constant.TYPRIDNAMEMAP.clear();
      Constant.TYPELIST.clear();

      for (CheckTypeBean ctb : ctblist) {
        Constant.TYPRNAMEIDMAP.put(ctb.getTasktypename(), ctb.getTasktypeid());
        Constant.TYPRIDNAMEMAP.put(ctb.getTasktypeid(), ctb.getTasktypename());
        Constant.TYPENAMEMSGMAP.put(ctb.getTasktypename(), ctb.getTasktypemsg());
        Constant.TYPELIST.add(ctb.getTasktypename());
      }
      Constant.isgetchecktype = true;
    } else if (!Constant.isNetworkAvailable(this)) {
      // 从本地数据库拿取巡店检查类型
      ctbm.openDataBase();
      List<CheckTypeBean> ctblist = ctbm.fetchAllDatas();
      ctbm.closeDataBase();

      Constant.TYPENAMEMSGMAP.clear();
      Constant.TYPRNAMEIDMAP.clear();
      Constant.TYPRIDNAMEMAP.clear();
      Constant.TYPELIST.clear();

      for (CheckTypeBean ctb : ctblist) {
        Constant.TYPRNAMEIDMAP.put(ctb.getTasktypename(), ctb.getTasktypeid());
        Constant.TYPRIDNAMEMAP.put(ctb.getTasktypeid(), ctb.getTasktypename());
        Constant.TYPENAMEMSGMAP.put(ctb.getTasktypename(), ctb.getTasktypemsg());
        Constant.TYPELIST.add(ctb.getTasktypename());
      }
      Constant.isgetchecktype = true;
    } else {
      // 从服务器端获取巡店检查类型
      GetCheckType asyncTask = new GetCheckType(new TqNetCallback() {

        @Override
        public void onCanceled() {
          // Neither the cancel nor the exception path sets isgetchecktype, which lets onStart
          // retry.
          CommonUtils.toastLongInfo(HomeActivity.this, "canceled");

        }

        @Override
        public void onException(TqNetException e) {
          CommonUtils.toastLongInfo(HomeActivity.this, "网络异常，请重新尝试");
        }

        @Override
        public void onFinished(TqNetResponse result) {
          // The response value is not inspected. The lookups are rebuilt from whatever the local
          // table holds once the request finishes.
          ctbm.openDataBase();
          List<CheckTypeBean> ctblist = ctbm.fetchAllDatas();
          ctbm.closeDataBase();

          Constant.TYPENAMEMSGMAP.clear();
          Constant.TYPRNAMEIDMAP.clear();
          Constant.TYPRIDNAMEMAP.clear();
          Constant.TYPELIST.clear();

          for (CheckTypeBean ctb : ctblist) {
            Constant.TYPRNAMEIDMAP.put(ctb.getTasktypename(), ctb.getTasktypeid());
            Constant.TYPRIDNAMEMAP.put(ctb.getTasktypeid(), ctb.getTasktypename());
            Constant.TYPENAMEMSGMAP.put(ctb.getTasktypename(), ctb.getTasktypemsg());
            Constant.TYPELIST.add(ctb.getTasktypename());
          }
          Constant.isgetchecktype = true;
          // Stamping today's date sends later calls on the same day down the local path.
          SharedPreferencesUtil.saveOne(HomeActivity.this, "update_checktype", DateUtil.getNowDate());
        }

      }, this, userbean.getUserid());
      asyncTask.execute();
    }
  }

  // 检查版本
  public void checkVersion() {
    // getVersion returns "" when the package lookup fails, so any non-empty server version then
    // differs and triggers the prompt.
    curVersion = getVersion();

    GetVersion asyncTask = new GetVersion(new TqNetCallback() {

      @Override
      public void onCanceled() {
        CommonUtils.toastLongInfo(HomeActivity.this, "canceled");

      }

      @Override
      public void onException(TqNetException e) {
        CommonUtils.toastLongInfo(HomeActivity.this, "网络异常，请重新尝试");
      }

      @Override
      public void onFinished(TqNetResponse result) {
        // The flag is set before the response is parsed. A bad result that fails the cast lands in
        // the catch below, and the check is not repeated.
        Constant.ischeckversion = true;
        try {
          appmsg = (AppMsg) result.result; // 获取到服务器端的版本信息

          // 版本一致直接不执行下载
          if (!curVersion.equals(appmsg.getVersion()) || null == curVersion) { // 弹出下载对话框
            AlertDialog.Builder makesureDialog = new AlertDialog.Builder(HomeActivity.this);
            makesureDialog.setTitle("发现新版本请下载！");
            makesureDialog.setPositiveButton("立即下载", new DialogInterface.OnClickListener() {

              @Override
              public void onClick(DialogInterface dialog, int which) {
                // 下載對話框
                View view = LayoutInflater.from(HomeActivity.this).inflate(R.layout.download_dialog, null);

                // down_pb is handed to Async to show download progress, and pro_int is looked up
                // from the same inflated dialog view.
                ProgressBar pb = (ProgressBar) view.findViewById(R.id.down_pb);
                final TextView view1 = (TextView) view.findViewById(R.id.pro_int);

                // 弹出下载的对话框
                final Dialog dialogwait =
                    AlertDialogUtil(view, HomeActivity.this, getString(R.string.waittingloading));

                // Async holds the dialog and context in static fields, so they are assigned before
                // execute is called.
                download = new Async();
                download.setPb(pb);
                Async.dialog = dialogwait;
                Async.ctx = HomeActivity.this;

                // With an empty or missing URL only a toast is shown, and the progress dialog
                // stays open until its cancel button is pressed.
                if (null != appmsg.getUrl() && !"".equals(appmsg.getUrl())) {
                  // 下載至內存卡根目錄
                  download.execute(appmsg.getUrl(), "" + Environment.getExternalStorageDirectory(),
                      "ZhiXingHui_" + appmsg.getVersion() + ".apk");
                } else {
                  Toast.makeText(HomeActivity.this, "获取服务器url异常！下载失败！", Toast.LENGTH_LONG).show();
                }

                // 取消下载
                Button cancelbtn = (Button) view.findViewById(R.id.down_cancel);
                cancelbtn.setOnClickListener(new OnClickListener() {
                  @Override
                  public void onClick(View v) {
                    dialogwait.dismiss();
                    // Dismissing the dialog first, then calling onCancelled directly on the task.
                    download.onCancelled();
                  }
                });

              }
            });

            makesureDialog.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {}
            });

            makesureDialog.setCancelable(false);
            makesureDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {

              @Override
              public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_SEARCH)
                  return true;
                else
                  return false;
              }
            });
            // A negative button with an empty listener simply closes the prompt, and nothing is
            // remembered, so the prompt can return after a restart.
            makesureDialog.create().show();

          }
        } catch (Exception e) {
          Toast.makeText(HomeActivity.this, "获取版本异常，下次再试。", Toast.LENGTH_LONG).show();
        }
      }
    }, this);
    asyncTask.execute();

    // This runs right after the version request starts, independent of its result. It refreshes
    // three lookup keys whenever the stored "updatedate" differs from today.
    if (!DateUtil.getNowDate().equals(SharedPreferencesUtil.getOne(this, "updatedate"))) {
      CommonUtils.initDBdata(this, this, "trn_opeid");
      CommonUtils.initDBdata(this, this, "trn_tsid");
      CommonUtils.initDBdata(this, this, "trn_typeid");
    }

  }

  /*
   * 功能:获取当前版本名称<br>. 返回值类型:String
   */
  public String getVersion() {
    // Starts as "" so that a failed package lookup still returns a non-null value.
    String versionName = "";
    try {
      PackageManager manager = this.getPackageManager();
      PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
      versionName = info.versionName;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return versionName;
  }

  private Dialog AlertDialogUtil(View view, Context context, String title) {
    // Builds a download dialog with a title, an icon and the given custom view, and returns the
    // dialog produced by builder.show(), which is the one on screen.
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(title);

    builder.setIcon(R.drawable.icon_download);
    builder.setView(view);

    builder.create();
    return builder.show();
  }


  @Override
  public boolean onDown(MotionEvent e) {
    return false;
  }


  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    // e1 is the down event and e2 is the up event. A leftward move of more than 20 px opens
    // RosAllActivity with a push-left animation, for example a fling from x = 300 to x = 250.
    if ((e1.getX() - e2.getX()) > verticalMinDistance && Math.abs(velocityX) > minVelocity) {
      Intent intent = new Intent(this, RosAllActivity.class);
      startActivity(intent);
      overridePendingTransition(R.anim.push_left_in, // 定义Activity切换的动画
          R.anim.push_left_out);
      System.out.println("左边左边");
    } else if ((e2.getX() - e1.getX()) > verticalMinDistance) {
      if (Math.abs(velocityX) > minVelocity) {

      }
    }
    // Returning false leaves the event unconsumed, so views beneath still handle it.
    return false;
  }


  @Override
  public void onLongPress(MotionEvent e) {

  }


  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    return false;
  }


  @Override
  public void onShowPress(MotionEvent e) {

  }


  @Override
  public boolean onSingleTapUp(MotionEvent e) {
    return false;
  }


  @Override
  public boolean onTouch(View v, MotionEvent event) {
    // The layout's touch result is whatever the detector reports, and onDown here returns false.
    return mGestureDetector.onTouchEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Every event reaches the detector before normal dispatch, so flings are seen even over list
    // or scroll views that consume touches. The detector's result is ignored, so ordinary dispatch
    // always proceeds.
    this.mGestureDetector.onTouchEvent(ev);
    return super.dispatchTouchEvent(ev);
  }

  public void showMsgDialog(Context ctx, String msg) {
    // Shows a dialog with the given message that can't be canceled and has a single confirm button
    // that only dismisses it.
    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
    builder.setTitle("通知消息");
    builder.setMessage(msg).setCancelable(false)
        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int id) {
            dialog.dismiss();
          }
        });
    AlertDialog alert = builder.create();
    alert.show();
  }


}
