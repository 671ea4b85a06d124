/*
 * Lets the user enter a sold quantity for each product model and keeps three records in step.
 * dateMap holds each position's quantity text, jo maps each model's mdid to its quantity, and
 * Constant.RosApply_sold_arr and Constant.RosApply_sold_all hold the JSON text and the running
 * total. A row's quantity is saved only when its field loses focus. The touch listeners move focus
 * into a row's field, so touching another row takes focus away from the field being edited and
 * saves it.
 */
package com.tg.zhixinghui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.tg.zhixinghui.R;
import com.tg.zhixinghui.base.Constant;
import com.tq.zhixinghui.bean.RosModelListBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RosSalesSubAdapter extends BaseAdapter {

    private Context context = null;
    private List<RosModelListBean> datas = null;
    boolean isFirst = true;
    /**
     * Working copy of the model-to-quantity JSON; before each save it is replaced by a parse of
     * Constant.RosApply_sold_arr when that is non-empty, so entries written from other rows are
     * kept.
     */
    JSONObject jo = new JSONObject();
    /**
     * Maps a position to quantity text; it must hold an integer string, since the focus listener
     * passes the old value to Integer.valueOf.
     */
    Map<Integer,String> dateMap = new HashMap<Integer, String>();

    public RosSalesSubAdapter(Context context,
                              List<RosModelListBean> datas) {
        this.datas = datas;
        this.context = context;
        //每个产品的数量初始为0
        for (int i=0; i<datas.size();i++){
            dateMap.put(i,"0");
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
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewGroup layout;
        if (convertView == null) {
            layout = (ViewGroup) LayoutInflater.from(context).inflate(
                    R.layout.rossalesdetailview_item, parent, false);
        } else {
            layout = (ViewGroup) convertView;
        }
        final RosModelListBean bean = datas.get(position);

        final TextView txt_phonename = (TextView)layout.findViewById(R.id.phonename);
        final EditText  phonenum = (EditText) layout.findViewById(R.id.phonenum);
        // Restores this position's value, so a recycled field never shows another row's quantity.
        // A focused recycled field first saves its text through the previous row's listener.
        phonenum.clearFocus();
        phonenum.setText(dateMap.get(position));
        try {
            // Each bind writes "0" for this model into jo; Constant.RosApply_sold_arr is not
            // touched until a field loses focus.
            jo.put(bean.getMdid(),"0");
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        phonenum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Only focus loss saves; gaining focus does nothing.
                if (!hasFocus){
                    // A blank or "0" entry counts as zero: the row's old quantity is taken off the
                    // total, and "0" is stored in dateMap, jo and the global JSON.
                    if ("".equals(phonenum.getText().toString().trim()) || "0".equals(phonenum.getText().toString().trim())){
                        try {
                            String sold = Constant.RosApply_sold_arr;
                            // The subtraction runs only when jo already has this mdid. Example:
                            // the total is 12 with this row at "5"; clearing the field leaves a
                            // total of 7 and the row at "0".
                            if (jo.has(bean.getMdid())) {
                                int lastNum = Integer.valueOf(dateMap.get(position));
                                Constant.RosApply_sold_all = Constant.RosApply_sold_all-lastNum;
                            }
                            // Because the literal comes first, a null sold passes the first test
                            // and fails the second, so a null or empty sold keeps the current jo.
                            if (!"".equals(sold) && sold!=null) {
                                jo = new JSONObject(sold);
                            }
                            jo.put(bean.getMdid(),"0");
                            Constant.RosApply_sold_arr = jo.toString();
                            dateMap.put(position,"0");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else{
                        try {
                            String sold = Constant.RosApply_sold_arr;
                            // Example: the total is 10 with this row at "3"; entering 7 gives 10 -
                            // 3 + 7 = 14. Text that Integer.valueOf cannot parse throws
                            // NumberFormatException, which the JSONException catch does not
                            // handle.
                            int soldAll = Constant.RosApply_sold_all;
                            // replace this row's previous quantity in the total
                            soldAll = soldAll-Integer.valueOf(dateMap.get(position))+Integer.valueOf(phonenum.getText().toString().trim());
                            //记录到全局中
                            dateMap.put(position,phonenum.getText().toString().trim());
                            Constant.RosApply_sold_all = soldAll;
                            if (!"".equals(sold) && sold!=null) {
                                jo = new JSONObject(sold);
                            }
                            jo.put(bean.getMdid(),phonenum.getText().toString().trim());
                            Constant.RosApply_sold_arr = jo.toString();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

        // Touching the field makes it focusable and asks for focus; returning false lets the touch
        // go on to the field's own handling, such as placing the cursor.
        phonenum.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                phonenum.setFocusable(true);
                phonenum.setFocusableInTouchMode(true);
                phonenum.requestFocus();
                phonenum.requestFocusFromTouch();
                return false;
            }
        });
        // Touching the label also moves focus into this row's field, so the field that had focus
        // loses it and saves its value.
        txt_phonename.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                phonenum.setFocusable(true);
                phonenum.setFocusableInTouchMode(true);
                phonenum.requestFocus();
                phonenum.requestFocusFromTouch();
                return false;
            }
        });
        // A touch anywhere on the row focuses its field in the same way.
        layout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                phonenum.setFocusable(true);
                phonenum.setFocusableInTouchMode(true);
                phonenum.requestFocus();
                phonenum.requestFocusFromTouch();
                return false;
            }
        });
        // Labels are numbered from one: position 0 with model name "A" shows "1.A:".
        txt_phonename.setText((position+1)+"."+bean.getMdname()+":");

        return layout;
    }



    public List<RosModelListBean> getDatas(){
        return datas;
    }


    public static class ViewHolder {
        public TextView tvTitle = null;
        public CheckBox cbCheck = null;
        public Object data = null;
    }
}
