/*
 * Shows one visit's details loaded over the network. onCreate reads the current userid, binds the
 * views and listeners, shows a wait dialog and runs a VisitDetail request with that userid and the
 * id extra. On ret_code "0" the callback fills the labels and summary from the first datalist
 * entry, then fills the gallery from listImages. On other codes or an exception it shows a toast.
 * Tapping a gallery image opens ShowBigPicNetActivity with the position and the whole image list.
 */
package com.tg.zhixinghui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.tg.zhixinghui.R;
import com.tg.zhixinghui.adapter.ImageShowAdapter;
import com.tg.zhixinghui.base.BaseActivity;
import com.tg.zhixinghui.utils.CommonUtils;
import com.tg.zhixinghui.utils.WaitLoadDialog;
import com.quaverio.base.android.net.TqNetException;
import com.quaverio.base.android.net.TqNetRequest;
import com.quaverio.base.android.net.TqNetRequestTask;
import com.quaverio.base.android.net.TqNetResponse;
import com.tq.zhixinghui.bean.UserBean;
import com.tq.zhixinghui.bean.VisitInfoHistoryBean;
import com.tq.zhixinghui.data.UserBeanManager;
import com.tq.zhixinghui.net.VisitDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：拜访详情
 */
public class VisitDetailActivity extends BaseActivity {
	// 标题左按钮
	private ImageButton button_titleBack;

	private TextView label1;
	private TextView label2;
	private EditText feedbacktext;
	private Gallery gallery = null;

	/**
	 * Starts empty and is replaced by the server list on success. A tap before loading therefore
	 * sends an empty list.
	 */
	List<String> listImages = new ArrayList<String>();
	public String userid;
	public UserBeanManager ubm = new UserBeanManager(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		createNavMenu();
		String id = getIntent().getStringExtra("id");
		ubm.openDataBase();
		// Must run before the request is built below, which captures userid. This throws if no
		// user row exists.
		userid = ubm.fetchAllDatas().get(0).getUserid();
		ubm.closeDataBase();
		// Views are bound before initListener, which attaches listeners to them.
		init();
		initListener();
		WaitLoadDialog.getInstance().showDialog(this, null, false);
		VisitDetail getTask = new VisitDetail(new TqNetRequestTask.TqNetCallback() {

			@Override
			public void onFinished(TqNetResponse result) {
				System.out.println("kaishixianshi");
				Map map = (Map) result.result;
				String ret_code = (String) map.get("ret_code");
				// Any other code, including a missing one, counts as failure.
				if ("0".equals(ret_code)) {
					// Only the first entry of datalist is shown, so an empty list throws here.
					VisitInfoHistoryBean vb = (VisitInfoHistoryBean) ((List) map
							.get("datalist")).get(0);
					listImages = (List<String>) map.get("listImages");
					// A value of "0" shows code and dname; any other value, including null, shows
					// company.
					if ("0".equals(vb.getCustomerOrretail())) {
						label1.setText(vb.getCode() + "   " + vb.getDname());
					} else {
						label1.setText(vb.getCompany());
					}
					label2.setText(vb.getName() + " / " + vb.getRole());

					// Null and empty summaries both show the "未提交总结" placeholder.
					if ("".equals(vb.getSummary()) || vb.getSummary() == null) {
						feedbacktext.setText("未提交总结");
					} else {
						feedbacktext.setText(vb.getSummary());
					}
					ImageLoader imageLoader = ImageLoader.getInstance();
					// The shared ImageLoader is initialised with the default configuration each
					// time a load succeeds.
					imageLoader.init(ImageLoaderConfiguration
							.createDefault(VisitDetailActivity.this));

					DisplayMetrics dm = new DisplayMetrics();
					getWindowManager().getDefaultDisplay().getMetrics(dm);
					// Screen pixel sizes passed to ImageShowAdapter with the image list.
					int width = dm.widthPixels;
					int height = dm.heightPixels;

					ImageShowAdapter imageAdapter = new ImageShowAdapter(
							VisitDetailActivity.this, listImages, width,
							height, imageLoader);
					gallery.setAdapter(imageAdapter);
					gallery.setSpacing(2);
					// 设置项的左边距为-300
					ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) gallery
							.getLayoutParams();
					mlp.setMargins(-300, 0, 0, 0);
					gallery.setLayoutParams(mlp);
					// Starts on the first image after the adapter and layout are set.
					gallery.setSelection(0);
					// Each outcome that reaches onFinished or onException dismisses the wait
					// dialog.
					WaitLoadDialog.getInstance().dismissDialog();

				} else {
					String ret_msg = (String) map.get("ret_msg");
					CommonUtils.toastLongInfo(VisitDetailActivity.this,
							"加载失败:" + ret_msg);
					WaitLoadDialog.getInstance().dismissDialog();
				}
			}

			@Override
			public void onException(TqNetException exception) {
				CommonUtils.toastLongInfo(VisitDetailActivity.this,
						"加载失败,请稍后再试");
				WaitLoadDialog.getInstance().dismissDialog();
			}

			@Override
			public void onCanceled() {
			}
		}, VisitDetailActivity.this, userid, id);
		getTask.execute(new TqNetRequest[0]);

	}

	public void init() {
		button_titleBack = (ImageButton) findViewById(R.id.titleBack);
		label1 = (TextView) findViewById(R.id.label1);
		label2 = (TextView) findViewById(R.id.label2);
		feedbacktext = (EditText) findViewById(R.id.feedbacktext);
		gallery = (Gallery) findViewById(R.id.photo_gallery);
	}

	public void initListener() {
		button_titleBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				VisitDetailActivity.this.finish();
			}
		});
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				intent.setClass(VisitDetailActivity.this,
						ShowBigPicNetActivity.class);
				// The position is sent as a String, and the list as Serializable through a cast.
				intent.putExtra("position", String.valueOf(position));
				intent.putExtra("list", (Serializable) listImages);
				VisitDetailActivity.this.startActivity(intent);
			}
		});
	}

	@Override
	protected int getViewId() {
		return R.layout.activity_visitdet;
	}

	@Override
	protected String getPageTitle() {
		return "拜访详情";
	}

}
