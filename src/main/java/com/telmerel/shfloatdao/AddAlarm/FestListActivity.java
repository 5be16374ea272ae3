/*
 * Lists every stored SaveBean with a checked or unchecked mark for its isShow flag, and lets the
 * user flip that flag by tapping a row. onResume reloads all records through SaveBeanSqlUtil and
 * replaces the adapter, so the list matches the database each time the screen returns. Each tap
 * writes the changed bean back with add straight away. There is no separate save step, and both
 * title bar buttons just close the screen.
 */
package com.telmerel.shfloatdao.AddAlarm;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telmerel.shfloatdao.Activity.BaseActivity;
import com.telmerel.shfloatdao.Bean.SaveBean;
import com.telmerel.shfloatdao.Bean.SaveBeanSqlUtil;
import com.telmerel.shfloatdao.R;
import com.youyi.yyviewsdklibrary.View.TitleBarView;
import com.youyi.yyviewsdklibrary.View.roundedimageview.RoundedImageView;

import java.util.List;

public class FestListActivity extends BaseActivity {


    TitleBarView mIdTitleBar;
    ListView mIdListview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fest_list);
        initView();
        mIdTitleBar.setOnItemClickListener(new TitleBarView.onItemClickListener() {
            @Override
            public void onBackClick(View v) {
                finish();
            }


            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onMenuClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh adapter on each resume picks up changes made elsewhere while the screen was
        // hidden.
        mIdListview.setAdapter(new MyAdapter(SaveBeanSqlUtil.getInstance().searchAll()));

    }

    /**
     * Adapter over the list loaded in onResume. getItem and getItemId return fixed values, so only
     * getCount and getView drive the rows.
     */
    private class MyAdapter extends BaseAdapter {
        private List<SaveBean> mList;

        public MyAdapter(List<SaveBean> list) {
            this.mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Each row is inflated anew instead of reusing convertView, so the click listener
            // below holds this row's own views and bean.
            View view = View.inflate(FestListActivity.this, R.layout.dao_show, null);
            TextView idName = view.findViewById(R.id.id_name);
            TextView idDetail = view.findViewById(R.id.id_detail);
            RoundedImageView idImg = view.findViewById(R.id.id_img);
            ImageView idCheck = view.findViewById(R.id.id_check);
            ImageView idUnCheck = view.findViewById(R.id.id_uncheck);

            SaveBean saveBean =mList.get(position);
            idName.setText(saveBean.getName());


            // Exactly one of the two marks is visible, matching isShow.
            if (saveBean.getIsShow()){
                idCheck.setVisibility(View.VISIBLE);
                idUnCheck.setVisibility(View.GONE);
            }else {
                idCheck.setVisibility(View.GONE);
                idUnCheck.setVisibility(View.VISIBLE);            }


            //点击切换显示状态并保存
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the bean and both marks together, then stores the bean. The list is
                    // not reloaded, so this same object in mList is what later taps read.
                    if (saveBean.getIsShow()){
                        saveBean.setIsShow(false);
                        idCheck.setVisibility(View.GONE);
                        idUnCheck.setVisibility(View.VISIBLE);
                    }else {
                        saveBean.setIsShow(true);
                        idCheck.setVisibility(View.VISIBLE);
                        idUnCheck.setVisibility(View.GONE);
                    }
                    SaveBeanSqlUtil.getInstance().add(saveBean);

                }
            });




            return view;
        }
    }

    private void initView() {
        mIdTitleBar=(TitleBarView) findViewById(R.id.id_title_bar);
        mIdListview=(ListView) findViewById(R.id.id_listview);
    }
}
