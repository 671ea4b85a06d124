/*
 * Shows yes/no questions from PatrolStoreBean records and records each answer by position in
 * mapAnswer as "Y" or "N". The constructor seeds mapAnswer from answers already held in the beans.
 * getView builds one view per position, labels it from question_arr, checks the saved answer and
 * attaches a listener that writes new choices back. Callers read answers through getMapAnswer and
 * reach a row's buttons through mapItem, which holds only rows getView has already built.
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
public class QuestionAdapter extends BaseAdapter {
	DocItem docItem;
	/**
	 * Maps each position to its row view; each position keeps its own view for the adapter's life,
	 * so radio selections survive scrolling.
	 */
	private Map<Integer, View> map;
	/**
	 * Maps each position to the holder of that row's widgets; getView fills it.
	 */
	private Map<Integer, DocItem> mapItem;
	private Map<Integer, String> mapAnswer = new HashMap<Integer, String>();

	// 表示上下文
	private Context context = null;
	// 定义数据源
	private List<PatrolStoreBean> datas = null;
	private LayoutInflater inflater;

	public QuestionAdapter(Context context, List<PatrolStoreBean> datas) {
		inflater = LayoutInflater.from(context);
		this.datas = datas;
		if(datas != null && datas.size() != 0){
			for (int i = 0; i < datas.size(); i++) {
				PatrolStoreBean psb = datas.get(i);
				// A null or blank answer leaves the position out of mapAnswer. With several
				// comma-separated values, each one overwrites the one before, so "Y,N" ends as "N"
				// in both the bean and the map.
				if(psb.getAns() != null && !"".equals(psb.getAns().trim())){
					String[] que_answer = psb.getAns().split(",");
					for (int k = 0; k < que_answer.length; k++) {
						String ans = que_answer[k];
						datas.get(i).setAns(ans);
						mapAnswer.put(i, ans);
					}
				}
			}
		}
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
	
	/**
	 * mapItem is created in getView, so getView must have run before this is called. Checking a
	 * button fires the group listener, which updates mapAnswer, and values other than "Y" and "N"
	 * change nothing.
	 */
	public void setAnswerChecked(int position,String ans){
		if(docItem == null){
			docItem = mapItem.get(position);
		}
		if(ans.equals("Y")){
			docItem.ONEYES.setChecked(true);
		}else if(ans.equals("N")){
			docItem.ONENO.setChecked(true);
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
		// question_arr must hold at least three ';'-separated parts. For example, "Clean?;Yes;No"
		// labels the question, the yes button and the no button, and fewer parts throw
		// ArrayIndexOutOfBoundsException.
		String[] quesiton_answer = bean.getQuestion_arr().split(";");
		docItem.question.setText(quesiton_answer[0]);
		docItem.ONEYES.setText(quesiton_answer[1]);
		docItem.ONENO.setText(quesiton_answer[2]);

		String savedAns = mapAnswer.get(position);
		// Any non-blank answer other than "Y" checks the no button and is stored back as "N".
		if(savedAns != null && !"".equals(savedAns.trim())){
			if ("Y".equals(savedAns)) {
				docItem.ONEYES.setChecked(true);
				mapAnswer.put(position, "Y");
			} else {
				docItem.ONENO.setChecked(true);
				mapAnswer.put(position, "N");
			}
		}
		
		// Each choice the user makes is stored as "Y" or "N" under this row's position.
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
	 * Holds one row's widgets; getView stores it both as the row's tag and in mapItem under the
	 * row's position.
	 */
	public final class DocItem {
		RadioButton ONEYES,ONENO;
		TextView question;
		RadioGroup radioGroup1;
	}
}
