/*
 * Shows the same yes/no question rows as QuestionAdapter, with answers kept by position in
 * mapAnswer. It reads answers from the beans while binding and can lock questions that already
 * have one. The constructor's flag decides whether such answered questions stay editable, while
 * unanswered ones keep whatever enabled state their view has. getView builds one cached view per
 * position, restores the answer, sets the enabled state and attaches a listener that records the
 * user's choice.
 */
package com.tg.zhixinghui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tq.zhixinghui.bean.PatrolStoreBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams")
public class QuestionEditAdapter extends BaseAdapter {
	DocItem docItem;
	private Map<Integer, View> map;
	private Map<Integer, DocItem> mapItem;
	/**
	 * Filled lazily: a position gets an entry only after getView binds it with a stored answer or
	 * after the user picks a choice.
	 */
	private Map<Integer, String> mapAnswer = new HashMap<Integer, String>();

	// 表示上下文
	private Context context = null;
	// 定义数据源
	private List<PatrolStoreBean> datas = null;
	private LayoutInflater inflater;
	// 已有答案的题目是否允许修改
	private boolean flag;

	public QuestionEditAdapter(Context context, List<PatrolStoreBean> datas, boolean falg) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
		// When false, both buttons of every question whose bean has an answer are disabled; when
		// true, they are enabled again.
		this.flag = falg;
		this.context = context;
	}

	@Override
	public int getCount() {
		return null == datas ? 0 : datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}
	
	public void setAnswerChecked(int position,String ans){
		// Reads the holder from mapItem, so getView must already have built this position. "N"
		// also disables the yes button, "Y" leaves enabled states alone, and other values do
		// nothing.
		docItem = mapItem.get(position);
		if(ans.equals("Y")){
			docItem.ONEYES.setChecked(true);
		}else if(ans.equals("N")){
			docItem.ONENO.setChecked(true);
			docItem.ONEYES.setEnabled(false);
		}
	}
	
	public Map<Integer, String> getMapAnswer(){
		return mapAnswer;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("UseSparseArrays")
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (map == null) {
			map = new HashMap<Integer, View>();
		}
		
		if(mapItem == null){
			mapItem = new HashMap<Integer, DocItem>();
		}

		// 每个位置缓存自己的视图，不复用传入的 convertView
		convertView = map.get(position);

		if (null == convertView) {
			docItem = new DocItem();
			convertView = inflater.inflate(R.layout.questionlistview_item_layout, null);
			docItem.ONENO = (RadioButton) convertView.findViewById(R.id.ONENO);
			docItem.ONEYES = (RadioButton) convertView.findViewById(R.id.ONEYES);
			docItem.radioGroup1 = (RadioGroup) convertView.findViewById(R.id.radioGroup1);
			docItem.question = (TextView) convertView.findViewById(R.id.question);

			convertView.setTag(docItem);
			map.put(position, convertView);
			Log.e("测试", "第一次进入：" + position + ";"
					+ convertView.toString());
		} else {
			docItem = (DocItem) convertView.getTag();
			Log.e("测试", "再次进入：" + position + ";" + convertView.toString());
		}
		
		mapItem.put(position, docItem);

		PatrolStoreBean bean = datas.get(position);
		// Expects at least three ';'-separated parts: the question, the yes label and the no
		// label, as in "Clean?;Yes;No".
		String[] quesiton_answer = bean.getQuestion_arr().split(";");
		docItem.question.setText(quesiton_answer[0]);
		docItem.ONEYES.setText(quesiton_answer[1]);
		docItem.ONENO.setText(quesiton_answer[2]);

		// Rows whose bean has no answer skip both restoring and locking, so their choice comes
		// only from the user and their cached view.
		if(bean.getAns() != null && !"".equals(bean.getAns().trim())){
			// A choice already in mapAnswer wins over the bean's original answer, so re-binding a
			// scrolled row keeps the user's edit. Any value other than "Y" is shown and stored as
			// "N".
			String ans = mapAnswer.containsKey(position) ? mapAnswer.get(position) : bean.getAns();
			if ("Y".equals(ans)) {
				docItem.ONEYES.setChecked(true);
				mapAnswer.put(position, "Y");
			} else {
				docItem.ONENO.setChecked(true);
				mapAnswer.put(position, "N");
			}
			if(!flag){
				docItem.ONEYES.setEnabled(false);
				docItem.ONENO.setEnabled(false);
			}else{
				docItem.ONEYES.setEnabled(true);
				docItem.ONENO.setEnabled(true);
			}
		}
		
		// Records each choice the user makes as "Y" or "N" under this position.
		docItem.radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == docItem.ONEYES.getId()) {
					mapAnswer.put(position, "Y");
				} else if (checkedId == docItem.ONENO.getId()) {
					mapAnswer.put(position, "N");
				}
			}
		});

		return convertView;
	}

	public List<PatrolStoreBean> getDatas() {
		return datas;
	}

	public Map<Integer, DocItem> getMapItem() {
		return mapItem;
	}

	public void setMapItem(Map<Integer, DocItem> mapItem) {
		this.mapItem = mapItem;
	}

	/**
	 * Holds one row's widgets, stored both as the row's tag and in mapItem.
	 */
	public final class DocItem {
		RadioButton ONEYES,ONENO;
		TextView question;
		RadioGroup radioGroup1;
	}
}
