/*
 * Shows the maintenance items grouped by category and lets the user pick them, then returns the
 * picks to the caller. Each category becomes a title checkbox, a summary line and rows of child
 * checkboxes, two per row. The checked state lives in the Item and ChildItem model objects, not in
 * the views. Each click first updates the model, then upDataValueByData repaints every checkbox
 * and summary from it. On confirm, the checked children go back as RepairChoiceItemBean entries,
 * as a joined name string and as the whole Item list, so that a later launch can restore the same
 * choices.
 */
package com.melrotra.ebs.maintainrepair;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melrotra.ebs.R;
import com.melrotra.ebs.base.BaseActivity;
import com.melrotra.ebs.bean.MaintainInfoAllBean;
import com.melrotra.ebs.bean.MaintainProjectBean;
import com.melrotra.ebs.bean.MaintainProjectItemBean;
import com.melrotra.ebs.bean.RepairChoiceItemBean;
import com.melrotra.ebs.utils.CommUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TakeChioseActivity extends BaseActivity {
    private View confirmView;
    private LinearLayout contentLinearLayout;
    private MaintainInfoAllBean maintainInfoAllBean;
    private List<RepairChoiceItemBean> repairChoiceItemBeanList;

    private static final String LOG_TAG = TakeChioseActivity.class.getSimpleName();
    /**
     * Model list with one Item per category. It is replaced in initData by the list from the
     * bundle when one was passed in.
     */
    private List<Item> data = new ArrayList<>();

    /**
     * Links each Item to the views built for it. createItemView fills it and upDataValueByData
     * reads it, so every Item in data must have had its views built before the first repaint.
     */
    private Map<Item, ViewHolder> vh = new HashMap<>();

    /** Text colours of a child box as inflated, used again when a child is checked. */
    private ColorStateList childTextColors;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setContentView triggers onContentChanged, which looks up contentLinearLayout. It
        // therefore has to run before initViewItem adds rows to that layout.
        setContentView(R.layout.activity_take_chiose);
        setTitle("保养选择");
        initData();
        initViewItem();
        // Repaints last because it needs the vh entries that initViewItem creates. This also shows
        // any check state restored from the bundle.
        upDataValueByData();
    }

    private void initViewItem() {
        for (int i = 0; i < data.size(); i++) {
            contentLinearLayout.addView(createItemView(data.get(i)));
        }
    }

    /**
     * An Item list passed under Item.KEY, normally one returned earlier by submitData, is reused
     * together with its check state. Otherwise the categories and their items are rebuilt from
     * MaintainInfoAllBean with nothing checked.
     */
    private void initData() {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("bundle");
        if (bundle != null) {
            maintainInfoAllBean = (MaintainInfoAllBean) bundle.getSerializable("com.melrotra.ebs.base.BaseBean.MaintainInfoAllBean");
            data = (List<Item>) bundle.getSerializable(Item.KEY);
        }
        if (CommUtil.isEmpty(data)) {
            if (data == null) {
                data = new ArrayList<>();
            }
            // When no Item list came in, this path needs maintainInfoAllBean from the bundle.
            List<MaintainProjectBean> maintainProjectBeanList = maintainInfoAllBean.getRepairChildCategoryList();
            for (int i = 0; i < maintainProjectBeanList.size(); i++) {
                Item item = new Item();
                MaintainProjectBean maintainProjectBean = maintainProjectBeanList.get(i);
                item.setName(maintainProjectBean.getName());
                item.setId(maintainProjectBean.getId());

                List<MaintainProjectItemBean> maintainProjectItemBeanList = maintainProjectBeanList.get(i).getRepairItemDto();
                for (int j = 0; j < maintainProjectItemBeanList.size(); j++) {
                    ChildItem childItem = new ChildItem();
                    childItem.setName(maintainProjectItemBeanList.get(j).getName());
                    childItem.setId(maintainProjectItemBeanList.get(j).getId());
                    // Each child keeps a link back to the category it belongs to.
                    childItem.setParent(item);
                    item.getChilds().add(childItem);
                }
                data.add(item);
            }
        }
    }

    /**
     * item的布局
     */
    private View createItemView(Item item) {
        // Builds one category block. With 5 children, i takes the values 0, 2 and 4, which gives
        // three rows; the last row shows child 4 in its first box and hides the second.
        ViewHolder viewHolder = new ViewHolder();

        View view = getLayoutInflater().inflate(R.layout.item_item, null);

        CheckBox titleCheckBox = (CheckBox) view.findViewById(R.id.item_item_cb_title);
        titleCheckBox.setText(item.getName());
        // The tag tells dealCheckBox what was clicked: an Item on a title box, a ChildItem on a
        // child box.
        titleCheckBox.setTag(item);
        titleCheckBox.setOnClickListener(TakeChioseActivity.this);

        TextView choisedTextView = (TextView) view.findViewById(R.id.item_item_tv_choised);
        viewHolder.titleCheckBox = titleCheckBox;
        viewHolder.choisedTextView = choisedTextView;
        LinearLayout childContentLinearLayout = (LinearLayout) view.findViewById(R.id.item_item_ll_child_item);
        for (int i = 0; i < item.getChilds().size(); i += 2) {
            // 每行放两个子项，数量为奇数时最后一行隐藏第二个
            ViewGroup childView = (ViewGroup) getLayoutInflater().inflate(R.layout.item_child_item, null);
            CheckBox c1 = (CheckBox) childView.getChildAt(0);
            CheckBox c2 = (CheckBox) childView.getChildAt(1);
            // Every row inflates the same layout, so this keeps the default child text colour that
            // upDataValueByData gives back to checked children.
            childTextColors = c1.getTextColors();

            c1.setOnClickListener(TakeChioseActivity.this);
            c2.setOnClickListener(TakeChioseActivity.this);
            if (i < item.getChilds().size()) {
                c1.setText(item.getChilds().get(i).getName());
                c1.setTag(item.getChilds().get(i));
                // Stored per child so that the repaint can find the checkbox for each ChildItem.
                viewHolder.child.put(item.getChilds().get(i), c1);
            }
            if (i + 1 < item.getChilds().size()) {
                c2.setText(item.getChilds().get(i + 1).getName());
                c2.setTag(item.getChilds().get(i + 1));
                c2.setVisibility(View.VISIBLE);
                viewHolder.child.put(item.getChilds().get(i + 1), c2);
            } else {
                // Hiding the second box only happens on the last row when the child count is odd.
                c2.setVisibility(View.GONE);
            }

            childContentLinearLayout.addView(childView);
        }

        vh.put(item, viewHolder);
        return view;
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        // The framework calls this when setContentView finishes, so these views exist before
        // onCreate builds the rows.
        confirmView = findViewById(R.id.activity_take_chiose_btn_confirm);
        confirmView.setOnClickListener(TakeChioseActivity.this);
        contentLinearLayout = (LinearLayout) findViewById(R.id.activity_take_chiose_ll_content);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {

            case R.id.include_normal_title_iv_back:
                finish();
                break;
            case R.id.activity_take_chiose_btn_confirm:
                submitData();
                break;
            default:
                // Every other click is treated as a possible checkbox click. The back and confirm
                // ids are handled first.
                dealCheckBox(v);
                break;
        }
    }

    /**
     * Clicking a title sets all of its children to the title's new state. Clicking a child changes
     * only that child. The views are repainted from the model in both cases.
     */
    private void dealCheckBox(View v) {
        if (v instanceof CheckBox) {
            CheckBox cb = (CheckBox) v;
            Object tag = cb.getTag();
            if (tag != null && tag instanceof Item) {
                Item item = (Item) tag;
                for (int i = 0; i < item.getChilds().size(); i++) {
                    item.getChilds()
                            .get(i)
                            .setIsChecked(cb.isChecked());
                }

            }

            if (tag != null && tag instanceof ChildItem) {
                ChildItem childItem = (ChildItem) tag;
                childItem.setIsChecked(cb.isChecked());
            }
        }
        // The repaint also runs for clicks on views that are not checkboxes.
        upDataValueByData();
    }

    private static final String EX = "; ";

    /**
     * For each category, checked children keep the inflated colour and unchecked ones turn gray.
     * The title is checked only when no child is unchecked, so a category with no children shows a
     * checked title.
     */
    private void upDataValueByData() {
        {
            for (int i = 0; i < data.size(); i++) {
                Item item = data.get(i);
                ViewHolder viewHolder = vh.get(item);
                String choisesStr = "";
                int countNumber = 0;
                boolean parent_status = true;
                for (int j = 0; j < item.getChilds().size(); j++) {
                    CheckBox checkBox = viewHolder.child.get(item.getChilds().get(j));
                    if (item.getChilds().get(j).isChecked()) {// 子菜单是选中状态
                        // The summary shows at most the first two checked names. With A, B and C
                        // checked it becomes "A; B; ", which is then trimmed to "A; B".
                        if (countNumber < 2) {
                            // 只有前两个是添加到提示的内容中
                            choisesStr += item.getChilds().get(j).getName() + EX;
                        }
                        checkBox.setChecked(true);
                        checkBox.setTextColor(childTextColors);
                        countNumber++;
                    } else {
                        // 子菜单是非选中状态
                        parent_status = false;
                        checkBox.setChecked(false);
                        checkBox.setTextColor(getResources().getColor(R.color.text_gray));
                    }
                }
                // The title always follows its children, so unchecking one child also unchecks the
                // title.
                vh.get(item).titleCheckBox.setChecked(parent_status);

                if (choisesStr.endsWith(EX)) {
                    choisesStr = choisesStr.substring(0, choisesStr.length() - EX.length());
                }
                viewHolder.choisedTextView.setText(choisesStr);
            }

            return;
        }

    }

    /**
     * Collects every checked child in category order. itemName joins the names with ";" and keeps
     * the trailing one, e.g. "A;B;". Each entry gets item type 1.
     */
    private void submitData() {
        String itemName="";
        List<RepairChoiceItemBean> repairChoiceItemBeanList=new ArrayList<>();
        for(int i=0;i<data.size();i++){
            List<ChildItem> childItemList=data.get(i).getChilds();
            for(int j=0;j<childItemList.size();j++){
                RepairChoiceItemBean repairChoiceItemBean=new RepairChoiceItemBean();
                if(childItemList.get(j).isChecked()){
                    repairChoiceItemBean.setItemName(childItemList.get(j).getName());
                    repairChoiceItemBean.setItemId(childItemList.get(j).getId());
                    repairChoiceItemBean.setItemType(1);
                    repairChoiceItemBeanList.add(repairChoiceItemBean);
                    itemName +=childItemList.get(j).getName()+ ";";
                }
            }
        }
        Intent intent_data=new Intent();
        intent_data.putExtra("itemName",itemName);
        intent_data.putExtra(RepairChoiceItemBean.class.getName(),(Serializable) repairChoiceItemBeanList);
        // Returns the full model, check states included, under Item.KEY. A caller can hand it back
        // in the bundle to restore these choices.
        intent_data.putExtra(Item.KEY,(Serializable) data);
        setResult(RESULT_OK, intent_data);
        finish();
    }
}
