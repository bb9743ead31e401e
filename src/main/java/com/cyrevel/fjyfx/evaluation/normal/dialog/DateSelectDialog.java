/*
 * Shows a two-level date picker in a list. The first level lists date categories: week, month,
 * term and year by default, with season available through setShowOptions. Tapping a category
 * replaces the list with that category's dates from DateSelectTool, in reversed order. Tapping a
 * level-2 date reports it to the OnDateSelectListener and closes the dialog. show() resets to the
 * category level, or skips straight to the dates when only one category is configured. The back
 * arrow is visible only on the date level and rebuilds the category list from showOptions.
 */
package com.cyrevel.fjyfx.evaluation.normal.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyrevel.fjyfx.evaluation.R;
import com.cyrevel.fjyfx.evaluation.base.BaseDialog;
import com.cyrevel.fjyfx.evaluation.utils.DateSelectTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 日期选择
 */

public class DateSelectDialog extends BaseDialog implements AdapterView.OnItemClickListener, View.OnClickListener {
    private static final String TAG = "dateSelectDialog";
    private ListView mLVDate;

    private DateSelectAdapter mDateSelectAdapter;

    private OnDateSelectListener onDateSelectListener;
    /**
     * Category keys chosen through setShowOptions; null means the four defaults from
     * getShowOptions. Read on every rebuild of the category list, so a change takes effect on the
     * next show() or back press.
     */
    private String[] showOptions;
    private ImageView mIVBack;

    public DateSelectDialog(@NonNull Context context) {
        super(context, R.layout.dialog_select_date_range, R.style.dialogSelf);
        mLVDate = findViewById(R.id.content_list);
        ImageView ivClose = findViewById(R.id.iv_close);
        mIVBack = findViewById(R.id.iv_back);
        mLVDate.setOnItemClickListener(this);
        ivClose.setOnClickListener(this);
        mIVBack.setOnClickListener(this);
        findViewById(R.id.root_view).setOnClickListener(this);
    }


    /**
     * 默认显示选项
     * <p>
     * week:周 month:月 term:学期 year:年
     */
    private String[] getShowOptions() {
        // Season is left out here; it appears only when passed to setShowOptions.
        return new String[]{DateBean.TYPE_WEEK, DateBean.TYPE_MONTH, DateBean.TYPE_TERM, DateBean.TYPE_YEAR};
    }

    /**
     * Maps each option key to a level-1 DateBean with a fixed label, keeping the given order.
     * Unknown keys are dropped, so setShowOptions("week", "foo") yields one row. Duplicate keys
     * give duplicate rows.
     */
    private List<DateBean> getDefaultData() {
        List<DateBean> list = new ArrayList<>();
        String[] options;
        if (showOptions == null) {
            options = getShowOptions();
        } else {
            options = showOptions;
        }
        for (String str : options) {
            DateBean dateBean = null;
            switch (str) {
                case DateBean.TYPE_WEEK:
                    dateBean = new DateBean("选择周", DateBean.TYPE_WEEK, 1);
                    break;
                case DateBean.TYPE_MONTH:
                    dateBean = new DateBean("选择月", DateBean.TYPE_MONTH, 1);
                    break;
                case DateBean.TYPE_SEASON:
                    dateBean = new DateBean("选择季度", DateBean.TYPE_SEASON, 1);
                    break;
                case DateBean.TYPE_TERM:
                    dateBean = new DateBean("选择学期", DateBean.TYPE_TERM, 1);
                    break;
                case DateBean.TYPE_YEAR:
                    dateBean = new DateBean("选择年", DateBean.TYPE_YEAR, 1);
                    break;
                default:
                    break;
            }
            if (dateBean != null)
                list.add(dateBean);
        }

        return list;
    }

    /**
     * The first call creates the adapter around the given list itself. Later calls clear the
     * adapter's current list and copy the new items into it. The same adapter instance stays on
     * screen, so onItemClick keeps reading from what is displayed.
     */
    public void setData(List<DateBean> data) {
        if (mDateSelectAdapter == null) {
            mDateSelectAdapter = new DateSelectAdapter(getContext(), data);
            mLVDate.setAdapter(mDateSelectAdapter);
        } else {
            mDateSelectAdapter.dataList.clear();
            mDateSelectAdapter.dataList.addAll(data);
            mDateSelectAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void show() {
        // Hidden because the dialog opens either on the category level or on a single category's
        // dates, where there is no level to go back to.
        mIVBack.setVisibility(View.GONE);
        //默认可选选项
        List<DateBean> defaultData = getDefaultData();
        // With exactly one configured category, e.g. setShowOptions("month"), the category level
        // is skipped and the month list is shown at once.
        if (defaultData != null && defaultData.size() == 1) {
            DateBean dateBean = defaultData.get(0);
            showData(dateBean);
        } else {
            // A fresh adapter replaces any date-level adapter left from the previous opening, so
            // this branch reopens on categories.
            mLVDate.setAdapter(mDateSelectAdapter = new DateSelectAdapter(getContext(), getDefaultData()));
        }
        super.show();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // mDateSelectAdapter matches the adapter on screen, because each place that sets the
        // ListView adapter also assigns this field.
        DateBean dateBean = mDateSelectAdapter.getItem(position);

        // Level 2 marks a selectable date; the two-argument DateBean constructor sets it. Any
        // other level is treated as a category to open.
        if (dateBean.getLevel() == 2) {
            if (onDateSelectListener != null) {
                onDateSelectListener.onDateSelect(dateBean);
            }
            // Dismisses whether or not a listener is set.
            dismiss();
        } else {
            mIVBack.setVisibility(View.VISIBLE);
            showData(dateBean);
        }
    }

    /**
     * Loads the dates for the category's type and reverses them in place before display, so the
     * list returned by DateSelectTool is itself reordered. An unknown type leaves the empty list,
     * which clears the view.
     */
    private void showData(DateBean dateBean) {
        List<DateBean> data = new ArrayList<>();
        switch (dateBean.getType()) {
            case DateBean.TYPE_WEEK:
                data = DateSelectTool.getWeek();
                break;
            case DateBean.TYPE_MONTH:
                data = DateSelectTool.getMonth();
                break;
            case DateBean.TYPE_SEASON:
                data = DateSelectTool.getQuarter();
                break;
            case DateBean.TYPE_YEAR:
                data = DateSelectTool.getYear();
                break;
            case DateBean.TYPE_TERM:
                data = DateSelectTool.getTerm();
                break;
            default:
                break;
        }
        Collections.reverse(data);
        setData(data);
    }

    /**
     * The back arrow returns to the category level. Every other view registered in the constructor
     * (the close icon and the root view) dismisses the dialog.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            mIVBack.setVisibility(View.GONE);
            mLVDate.setAdapter(mDateSelectAdapter = new DateSelectAdapter(getContext(), getDefaultData()));
        } else {
            dismiss();
        }
    }

    /**
     * Adapter over DateBean items that shows only each item's content text. The dialog edits
     * dataList directly when swapping data in setData.
     */
    public class DateSelectAdapter extends BaseAdapter {
        private Context context;
        private List<DateBean> dataList;

        public DateSelectAdapter(Context context, List<DateBean> data) {
            this.context = context;
            this.dataList = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty. getItem and getView have no such guard and rely on the
            // ListView asking only for positions below getCount.
            return dataList != null ? dataList.size() : 0;
        }

        @Override
        public DateBean getItem(int position) {
            return dataList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; onItemClick resolves the choice by position, not by id.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {
            // Recycled rows are reused as they are, so the text must be set on every call, not
            // just after inflation.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_select_date, viewGroup, false);
            }
            TextView tvContent = convertView.findViewById(R.id.content);
            tvContent.setText(dataList.get(position).getContent());
            return convertView;
        }
    }

    /**
     * 数据类型
     * 年 月 周
     */
    public static class DateBean implements Serializable {
        /**
         * Fixed serialization id; keep it unchanged while the field layout stays compatible, so
         * stored or passed DateBean instances still deserialize.
         */
        private static final long serialVersionUID = 2019092618041212001L;
        /**
         * Type keys shared by setShowOptions, getDefaultData and showData. A string must match
         * exactly for its option to be recognised.
         */
        public final static String TYPE_WEEK = "week";
        public final static String TYPE_MONTH = "month";
        public final static String TYPE_SEASON = "season";
        public final static String TYPE_YEAR = "year";
        public final static String TYPE_TERM = "term";
        private String content;
        private int year;
        private int month;
        private int week;
        private int term;
        private long date;
        /**
         * 1 for a category row in the first list, 2 for a selectable date. onItemClick uses it to
         * choose between drilling down and returning a result.
         */
        private int level;
        private String type;
        private int season;

        /**
         * Builds a category row such as ("选择月", TYPE_MONTH, 1); the numeric fields stay 0.
         */
        public DateBean(String content, String type, int level) {
            super();
            this.content = content;
            this.type = type;
            this.level = level;
        }

        /**
         * Builds a selectable level-2 item for a year. type stays null unless setType is called.
         */
        public DateBean(String content, int year) {
            super();
            this.content = content;
            this.year = year;
            this.level = 2;
        }

        public int getSeason() {
            return season;
        }

        /**
         * Returns the season as text only when it is positive: 3 gives "3" and 0 gives null. The
         * year, month, week and term string getters follow the same rule.
         */
        public String getSeasonString() {
            if (season > 0) {
                return season + "";
            }
            return null;
        }

        /**
         * Setters return this so calls can be chained, e.g. new DateBean(label, 2020).setMonth(5).
         * setType is the one setter that returns void.
         */
        public DateBean setSeason(int season) {
            this.season = season;
            return this;
        }

        public int getYear() {
            return year;
        }

        public String getYearString() {
            if (year > 0) {
                return year + "";
            }
            return null;
        }

        public DateBean setYear(int year) {
            this.year = year;
            return this;
        }

        public int getMonth() {
            return month;
        }

        public String getMonthString() {
            if (month > 0) {
                return month + "";
            }
            return null;
        }

        public DateBean setMonth(int month) {
            this.month = month;
            return this;
        }

        public int getWeek() {
            return week;
        }

        public String getWeekString() {
            if (week > 0) {
                return week + "";
            }
            return null;
        }

        public String getTermString() {
            if (term > 0) {
                return term + "";
            }
            return null;
        }

        public DateBean setWeek(int week) {
            this.week = week;
            return this;
        }

        public long getDate() {
            return date;
        }

        public DateBean setDate(long date) {
            this.date = date;
            return this;
        }

        public int getLevel() {
            return level;
        }

        public DateBean setLevel(int level) {
            this.level = level;
            return this;
        }

        public String getContent() {
            return content;
        }

        public DateBean setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Debug text listing content, type, year, season, month and week; term and date are not
         * included.
         */
        public String toString() {
            return content + " : " + type + " > year:" + year + " season:" + season + " month:" + month + " week:" + week;

        }

        public void setType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }

        public DateBean setTerm(int term) {
            this.term = term;
            return this;
        }

        public int getTerm() {
            return term;
        }
    }

    /**
     * Receives the level-2 item the user tapped, just before the dialog dismisses.
     */
    public interface OnDateSelectListener {
        public void onDateSelect(DateBean dateBean);
    }

    /**
     * listener 点击日期的回调
     *
     * @param onDateSelectListener listener
     */
    public DateSelectDialog setOnDateSelectListener(OnDateSelectListener onDateSelectListener) {
        // Returns the dialog so the call can be chained with show().
        this.onDateSelectListener = onDateSelectListener;
        return this;
    }

    /**
     * 配置显示的日期类型
     *
     * @param options week month season term year
     */
    public void setShowOptions(String... options) {
        // Stored as given, without checks. Unknown keys are dropped later in getDefaultData, and
        // an empty array leaves the category list empty.
        this.showOptions = options;
    }

}
