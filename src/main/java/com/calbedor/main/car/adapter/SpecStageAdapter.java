/*
 * Feeds a list with three kinds of rows, chosen by each entity's entitytype: a spec row with an
 * image and two prices, a loan-plan row with prices, labels and an apply button, and a toggle row
 * that shows or hides extra loan plans. updateData replaces the backing list, and getView picks a
 * layout by type, reuses the recycled view when one is given and binds the entity's fields. Both
 * the toggle row and the apply button send clicks to this adapter's onClick, which reads the row
 * position or the bound entity back from the view's tag. Expanding inserts the toggle entity's
 * payEntityList into mData at the toggle's own index, so the plans appear above it, and collapsing
 * removes them again.
 */
package com.calbedor.main.car.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.imageview.AHDisplayOptions;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commonlib.view.imageview.AHRoundingParams;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SpecStageEntity;
import com.calbedor.main.car.bean.SpecStageLoadmoreEntity;
import com.calbedor.main.car.bean.SpecStagePayEntity;
import com.calbedor.main.car.bean.SpecStageSpecEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.mainlib.common.util.FontsUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车系页底部列表视图
 *      1.  带购车计划的基础配置
 *      2.  带金融计算方案
 *      3.  “更多”方案按钮
 */
public class SpecStageAdapter extends BaseAdapter implements View.OnClickListener {
    /**  列表项类型 */
    public final static int SPEC_STAGE_SPEC = 1;    // 基础配置
    public final static int SPEC_STAGE_PAY  = 2;    // 金融方案
    public final static int SPEC_STAGE_LOADMORE = 3;// 加载更多金融方案

    /***********************************************************
     * 变量声明
     ***********************************************************/
    private List<SpecStageEntity> mData = new ArrayList<SpecStageEntity>();
    /**
     * Used to inflate row layouts, build label views, convert dp to pixels and launch schemes.
     */
    private Context mContext;
    /**
     * Read only in onClick, where it is parsed to an int for the statistics call.
     */
    private String  mSeriesId;


    /***********************************************************
     * 构造方法
     ***********************************************************/
    public SpecStageAdapter(Context context){
        mContext = context;
    }


    /***********************************************************
     * 公有方法
     ***********************************************************/
    /**
     * 更新数据源
     * @param tempDate
     */
    public void updateData(List<SpecStageEntity> tempDate){
        // Null or empty input is ignored, so the rows already shown stay and this method can never
        // clear the list.
        if(null == tempDate || 0 == tempDate.size()){
            return;
        }
        // mData keeps its own list, so later changes to the caller's list do not alter the rows.
        mData.clear();
        mData.addAll(tempDate);
        notifyDataSetChanged();
    }

    /**
     * 设置车系Id
     * @param SeriesId
     */
    public void setSeriesId(String SeriesId){
        this.mSeriesId = SeriesId;
    }
    /***********************************************************
     * 重写方法
     ***********************************************************/
    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever plans are inserted or removed by
        // the toggle.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes straight from the entity, and getView also uses it to choose the cast in
        // the bind methods, so an entity's entitytype must match its subclass, for example 2 for a
        // SpecStagePayEntity.
        return mData.get(position).entitytype;
    }

    /**
     * 总类别数量
     * @return
     */
    @Override
    public int getViewTypeCount() {
        // Four slots make the type values 1 to 3 valid recycling indices (0 to 3); slot 0 is not
        // used by any of the constants.
        return 4;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because convertView is only passed back for rows of the same type, each get…View helper
        // can reuse it without checking which layout it holds.
        int type = getItemViewType(position);
        SpecStageEntity entity = mData.get(position);

        if (type == SPEC_STAGE_SPEC){
            convertView = getSpecStageSpecView(convertView);
            setSpecStageSpecData(convertView, entity);

        }else if (type == SPEC_STAGE_PAY){
            convertView = getSpecStagePayView(convertView);
            setSpecStagePayData(convertView, entity);

        }else if (type == SPEC_STAGE_LOADMORE){
            convertView = getSpecStageLoadMoreView(convertView);
            setSpecStageLoadmore(convertView, position, entity);

        }
        return convertView;
    }

    /**
     * 点击事件处理，分别是:
     * 点击 【展开方案】         （更多贷款方案）
     * 点击 【马上申请】          (申请)
     * @param v
     */
    @Override
    public void onClick(View v) {
        if(v.getId()==R.id.spec_stage_loadmore){ // 点击 【展开方案】  （更多贷款方案）
            // The tag was set to the row's index by setSpecStageLoadmore during the most recent
            // bind.
            int position = (Integer)v.getTag(); // position位置的数据
            SpecStageEntity entity = mData.get(position);
            if(entity instanceof SpecStageLoadmoreEntity){
                SpecStageLoadmoreEntity loadmoreEntity = (SpecStageLoadmoreEntity)entity;

                List<SpecStagePayEntity> payEntityList = loadmoreEntity.payEntityList;

                // The current state is read from the title text rather than from isfolded, so the
                // text and the flag must be kept in step.
                TextView spec_stage_loadmore_title = (TextView)v.findViewById(R.id.spec_stage_loadmore_title);
                String text = spec_stage_loadmore_title.getText().toString();
                if("更多贷款方案".equals(text) && loadmoreEntity != null){
                    if(payEntityList != null){
                        // Example: with the toggle at index 3 and two plans, addAll(3, list) puts
                        // the plans at 3 and 4 and moves the toggle to 5.
                        mData.addAll(position,payEntityList);
                    }
                    spec_stage_loadmore_title.setText("收起");
                    loadmoreEntity.isfolded = false;
                }else if("收起".equals(text) && loadmoreEntity != null){
                    // removeAll drops every element equal to any plan; the containsAll check skips
                    // removal when the plans are not all present, such as after updateData has
                    // replaced the list.
                    if(payEntityList != null && mData.containsAll(payEntityList)){
                        mData.removeAll(payEntityList);
                    }
                    spec_stage_loadmore_title.setText("更多贷款方案");
                    loadmoreEntity.isfolded = true;
                }
                // The refresh rebinds every row, so the toggle gets its new position tag and its
                // title is derived again from isfolded.
                notifyDataSetChanged();
            }
        }else if(v.getId() == R.id.spec_stage_pay_apply){ // 点击 【马上申请】
            // The tag holds the entity bound by setSpecStagePayData for this row.
            SpecStagePayEntity entity = (SpecStagePayEntity)v.getTag();
            if(entity != null){
                // The plan's scheme is opened first and the click is then recorded with the parsed
                // series id.
                SchemaInvokeUtil.invokeNativeScheme(mContext, entity.scheme);
                // 统计
                PVSeriesOverViewUtils.recordSeriesListButtonClickPV(StringHelper.getInt(mSeriesId, 0),
                        5,
                        4);
            }
        }
    }
    /***********************************************************
     * 私有方法
     ***********************************************************/
    /**
     * 设置更多方案
     * @param view
     * @param position
     * @param entity
     */
    private void setSpecStageLoadmore(View view, int position, SpecStageEntity entity){
        SpecStageLoadmoreEntity loadmoreEntity = (SpecStageLoadmoreEntity)entity;
        View spec_stage_loadmore = view.findViewById(R.id.spec_stage_loadmore);
        ImageView spec_stage_loadmore_arrow = (ImageView)view.findViewById(R.id.spec_stage_loadmore_arrow);

        // 点击展开
        spec_stage_loadmore.setOnClickListener(this);
        // The tag is refreshed on every bind because expanding or collapsing shifts the toggle's
        // index.
        spec_stage_loadmore.setTag(position);
        TextView  spec_stage_loadmore_title = (TextView)view.findViewById(R.id.spec_stage_loadmore_title);
        if(loadmoreEntity != null){
            // The arrow is flipped through scaleY: 1 when expanded and -1 when folded.
            if(!loadmoreEntity.isfolded){  // 已展开
                spec_stage_loadmore_title.setText("收起");
                spec_stage_loadmore_arrow.setScaleY(1);
            }else {
                spec_stage_loadmore_title.setText("更多贷款方案"); // 折叠
                spec_stage_loadmore_arrow.setScaleY(-1);

            }
        }
    }

    /**
     * 金融方案数据
     * @param view
     * @param entity
     */
    private void setSpecStagePayData(View view, SpecStageEntity entity){
        SpecStagePayEntity payEntity = (SpecStagePayEntity)entity;
        TextView spec_stage_pay_title = (TextView)view.findViewById(R.id.spec_stage_pay_title);
        TextView spec_stage_pay_item_price_all_label   = (TextView) view.findViewById(R.id.spec_stage_pay_item_price_all_label);
        TextView spec_stage_pay_item_price_all         = (TextView)view.findViewById(R.id.spec_stage_pay_item_price_all);
        TextView spec_stage_pay_item_price_month_label = (TextView) view.findViewById(R.id.spec_stage_pay_item_price_month_label);
        TextView spec_stage_pay_item_price_month       = (TextView)view.findViewById(R.id.spec_stage_pay_item_price_month);
        TextView spec_stage_pay_apply = (TextView)view.findViewById(R.id.spec_stage_pay_apply);


        AHPictureView spec_stage_item_pay_img  = (AHPictureView) view.findViewById(R.id.spec_stage_item_pay_img);
        LinearLayout spec_stage_pay_lable  = (LinearLayout)view.findViewById(R.id.spec_stage_pay_lable);
        // Labels are rebuilt on each bind, which clears the ones left by a recycled row.
        spec_stage_pay_lable.removeAllViews();

        spec_stage_pay_item_price_all.setTypeface(FontsUtil.getAlternateBoldFont());
        spec_stage_pay_item_price_month.setTypeface(FontsUtil.getAlternateBoldFont());

        // The tag holds the logo URL bound last time; if it differs, the old bitmap is cleared so
        // it does not show while the new logo loads. On the first bind the tag is null and nothing
        // is cleared.
        String tag = (String)spec_stage_item_pay_img.getTag();
        if(tag != null && !tag.equals(payEntity.logo)){
            spec_stage_item_pay_img.setImageBitmap(null);
        }
        spec_stage_item_pay_img.setTag(payEntity.logo);
        spec_stage_item_pay_img.setPictureUrl(payEntity.logo);   //  品牌图片

        spec_stage_pay_title.setText(payEntity.name); //金融方案名称

        // 价格
        String[] loancost = payEntity.loancost.split("：");
        // The split is on the full-width colon, for example "总价：12万" gives the label "总价： " and
        // the value "12万". Text without a colon becomes the value alone and the label text is not
        // touched; with more than one colon, only the first two parts are used.
        if(loancost.length > 1){
            spec_stage_pay_item_price_all_label.setText(loancost[0]+"： ");
            spec_stage_pay_item_price_all.setText(loancost[1]);
        }else{
            spec_stage_pay_item_price_all.setText(payEntity.loancost);
        }

        // The monthly amount is split the same way as the total cost above.
        String[] mounthmoney = payEntity.mounthmoney.split("：");
        if(mounthmoney.length>1){
            spec_stage_pay_item_price_month_label.setText(mounthmoney[0]+"： ");
            spec_stage_pay_item_price_month.setText(mounthmoney[1]);
        }else{
            spec_stage_pay_item_price_month.setText(payEntity.mounthmoney);
        }

        spec_stage_pay_apply.setText(payEntity.btnname); // 申请按钮
        // onClick reads this entity back to find the scheme to open.
        spec_stage_pay_apply.setTag(entity);
        spec_stage_pay_apply.setOnClickListener(this);

        // 标签
        if(!TextUtils.isEmpty(payEntity.mark)){
            // Marks are split on the full-width comma, and each part becomes its own label; for
            // example "低首付，0利息" gives two labels, and the second gets a 5dp left margin.
            String[] markSplit = payEntity.mark.split("，");
            if(markSplit != null && markSplit.length>0){
                for(int i=0;i<markSplit.length;i++){
                    TextView textView = generateLable();
                    textView.setText(markSplit[i]);
                    if(i!=0){
                        // generateLable sets LinearLayout params, so this cast holds.
                        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams)textView.getLayoutParams();
                        lp.leftMargin = ScreenUtils.dpToPxInt(mContext,5);
                        textView.setLayoutParams(lp);
                    }
                    spec_stage_pay_lable.addView(textView);
                }
            }
        }
    }

    /**
     * 生成标签
     * @return
     */
    private TextView generateLable(){
        // Each label is built in code with 3dp padding on all sides, 9sp blue text and a tinted
        // background.
        TextView textView = new TextView(mContext);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int pading = ScreenUtils.dpToPxInt(mContext, 3);
        textView.setPadding(pading,pading,pading,pading);
        textView.setTextColor(mContext.getResources().getColor(R.color.color_blue));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP,9);
        textView.setBackground(mContext.getResources().getDrawable(R.drawable.bg_label_blue_alpha));
        return textView;
    }

    private void setSpecStageSpecData(View view, SpecStageEntity entity){
        SpecStageSpecEntity specEntity = (SpecStageSpecEntity)entity;
        AHPictureView spec_stage_1_item_img = (AHPictureView)view.findViewById(R.id.spec_stage_1_item_img);
        TextView spec_stage_1_item_title = (TextView)view.findViewById(R.id.spec_stage_1_item_title);
        TextView spec_stage_1_item_price = (TextView)view.findViewById(R.id.spec_stage_1_item_price);
        TextView spec_stage_1_item_minprice = (TextView)view.findViewById(R.id.spec_stage_1_item_minprice);

        spec_stage_1_item_minprice.setTypeface(FontsUtil.getAlternateBoldFont());

        // setFlags replaces every paint flag with strike-through alone, so anti-aliasing is
        // switched back on in the next line.
        spec_stage_1_item_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        spec_stage_1_item_price.getPaint().setAntiAlias(true);

        // The same URL check as for the pay logo keeps a recycled row from showing the previous
        // spec image.
        String tag = (String)spec_stage_1_item_img.getTag();
        if(tag != null && !tag.equals(specEntity.imgurl)){
            spec_stage_1_item_img.setImageBitmap(null);
        }

        spec_stage_1_item_img.setTag(specEntity.imgurl);
        // 设置圆角
        AHDisplayOptions displayOptions = AHDisplayOptions.newInstance(mContext.getResources(),
                ImageView.ScaleType.CENTER_CROP);
        // The 4dp corner radius is converted to pixels for the current screen.
        int corners = ScreenUtils.dpToPxInt(mContext, 4);
        displayOptions.setRoundingParams(new AHRoundingParams().setCornersRadius(corners));
        spec_stage_1_item_img.setDisplayOptions(displayOptions);
        spec_stage_1_item_img.setPictureUrl(specEntity.imgurl);   //  配置图片
        // An aspect ratio of 1 makes the picture square.
        spec_stage_1_item_img.setAspectRatio(1);
        spec_stage_1_item_title.setText(specEntity.specname);   //  配置名称

        spec_stage_1_item_price.setText(specEntity.price); // 厂家指导价
        spec_stage_1_item_minprice.setText(specEntity.minprice);  //  经销商最低价
    }


    private View getSpecStageLoadMoreView(View convertView){
        View view = convertView;
        if(convertView == null){
            // The layout is inflated with no parent; later binds reuse it as convertView.
            view = LayoutInflater.from(mContext).inflate(R.layout.spec_stage_loadmore_item, null);
        }
        return view;
    }


    private View getSpecStageSpecView(View convertView) {
        View view = convertView;
        if(convertView == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.spec_stage_spec_item, null);
        }
        return view;
    }

    private View getSpecStagePayView(View convertView) {
        View view = convertView;
        if(convertView == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.spec_stage_pay_item, null);
        }
        return view;
    }
}
