/*
 * Shows a read-only list of yes/no questions and keeps each row's answer, "Y" or "N", in mapAnswer
 * keyed by list position. The constructor seeds mapAnswer from the beans' stored answers. getView
 * splits each bean's question_arr into the question and the two button labels, checks the button
 * that matches the bean's answer and records that answer again. Each position is inflated once,
 * and its view is cached in map and its DocItem holder in mapItem, so setAnswerChecked can reach a
 * row's buttons after the row has been bound.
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

public class QuestionShowAdapter extends BaseAdapter {
    /**
     * Maps a position to its inflated row view and is created on the first getView; cached rows
     * stay for the adapter's lifetime, so there is one view for each position bound.
     */
    private Map<Integer, View> map;
    /**
     * Holds the holder of the row most recently bound by getView; setAnswerChecked and the check
     * listener read this field, not a per-row copy.
     */
    DocItem docItem;
    private LayoutInflater inflater;
    /**
     * Maps a position to "Y" or "N"; a position whose bean has a blank answer gets no entry until
     * one of its buttons is checked.
     */
    private Map<Integer, String> mapAnswer = new HashMap<Integer, String>();
    private List<PatrolStoreBean> datas = null;

    public QuestionShowAdapter(Context c, List<PatrolStoreBean> datas) {
        inflater = LayoutInflater.from(c);
        this.datas = datas;
        // A null or empty list leaves mapAnswer empty, and getCount then reports zero rows.
        if (datas == null || datas.size() == 0) {

        } else {
            for (int i = 0; i < datas.size(); i++) {
                PatrolStoreBean psb = datas.get(i);
                // Null or blank answers are skipped, so those items keep their value and get no
                // mapAnswer entry.
                if (psb.getAns() == null || "".equals(psb.getAns().trim())) {
                    continue;
                }
                // A comma-separated answer keeps its last piece, on item i and in mapAnswer at i.
                // Example: "Y,N" on item 2 sets item 2 and mapAnswer at 2 to "N".
                String que_answer_list = psb.getAns();
                String[] que_answer = que_answer_list.split(",");
                for (int k = 0; k < que_answer.length; k++) {
                    String ans = que_answer[k];
                    datas.get(i).setAns(ans);
                    mapAnswer.put(i, ans);
                }
            }
        }
    }

    @Override
    public int getCount() {
        return datas == null ? 0 : datas.size();
    }

    @Override
    public Object getItem(int position) {
        return datas.get(position);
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
        // mapItem is created lazily here and stays null until the first getView.
        if (mapItem == null) {
            mapItem = new HashMap<Integer, DocItem>();
        }
        // each position keeps its own inflated view instead of recycling convertView
        View tempView = map.get(position);

        if (tempView == null) {
            docItem = new DocItem();
            tempView = inflater.inflate(
                    R.layout.questionlistview_item_layout, null);
            docItem.ONENO = (RadioButton) tempView.findViewById(R.id.ONENO);
            docItem.ONEYES = (RadioButton) tempView.findViewById(R.id.ONEYES);
            docItem.radioGroup1 = (RadioGroup) tempView.findViewById(R.id.radioGroup1);
            docItem.question = (TextView) tempView.findViewById(R.id.question);
            tempView.setTag(docItem);
            map.put(position, tempView);
            Log.e("测试", "第一次进入：" + position + ";" + tempView.toString());
        } else {
            docItem = (DocItem) tempView.getTag();
            Log.e("测试", "再次进入：" + position + ";" + tempView.toString());
        }
        mapItem.put(position, docItem);

        PatrolStoreBean bean = datas.get(position);
        String quesiton_answer_list = bean.getQuestion_arr();
        // question text;yes label;no label
        String[] quesiton_answer = quesiton_answer_list.split(";");
        // question_arr needs at least three pieces; fewer throws ArrayIndexOutOfBoundsException,
        // and a null question_arr throws NullPointerException.
        docItem.question.setText(quesiton_answer[0]);
        docItem.ONEYES.setText(quesiton_answer[1]);
        docItem.ONENO.setText(quesiton_answer[2]);

        // Both buttons are disabled, so touch cannot change them; their checked state comes only
        // from the bean's answer or from setAnswerChecked.
        docItem.ONEYES.setEnabled(false);
        docItem.ONENO.setEnabled(false);
        if (bean.getAns() == null || "".equals(bean.getAns().trim())) {

        } else {
            // Only an exact "Y" checks the yes button; any other non-blank answer, such as "X",
            // checks the no button and records "N".
            if ("Y".equals(bean.getAns())) {
                docItem.ONEYES.setChecked(true);
                mapAnswer.put(position, "Y");
            } else {
                docItem.ONENO.setChecked(true);
                mapAnswer.put(position, "N");
            }
        }

        // The listener is replaced on each bind and records "Y" or "N" for this position; a
        // checked id that matches neither button leaves mapAnswer unchanged.
        docItem.radioGroup1
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        if (checkedId == docItem.ONEYES.getId()) {
                            mapAnswer.put(position, "Y");
                        } else if (checkedId == docItem.ONENO.getId()) {
                            mapAnswer.put(position, "N");
                        }
                    }
                });
        return tempView;
    }

    /**
     * Returns the live map typed as Object, so callers must cast it to Map<Integer, String>, and
     * they see later changes.
     */
    public Object getMapAnswer() {
        return mapAnswer;
    }

    public List<PatrolStoreBean> getDatas() {
        return datas;
    }

    /**
     * Holds one row's views and is stored as that row's tag.
     */
    public final class DocItem {
        TextView question;
        RadioGroup radioGroup1;
        RadioButton ONENO;
        RadioButton ONEYES;
    }

    /**
     * Checks the yes button for "Y" and the no button for "N", and ignores other values; a null
     * ans throws NullPointerException. The buttons come from the docItem field, which is the last
     * holder bound, and mapItem is consulted at position only when that field is null. Checking a
     * button inside its RadioGroup also fires the group's listener, which updates mapAnswer.
     */
    public void setAnswerChecked(int position, String ans) {
        if (docItem == null) {
            docItem = mapItem.get(position);
        }
        if (ans.equals("Y")) {
            docItem.ONEYES.setChecked(true);
        } else if (ans.equals("N")) {
            docItem.ONENO.setChecked(true);
        }
    }

    private Map<Integer, DocItem> mapItem;

    public Map<Integer, DocItem> getMapItem() {
        return mapItem;
    }

    public void setMapItem(Map<Integer, DocItem> mapItem) {
        this.mapItem = mapItem;
    }

}
