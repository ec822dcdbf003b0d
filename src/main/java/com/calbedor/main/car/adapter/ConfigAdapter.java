/*
 * Binds a sectioned configuration list in which each section header carries a "name,tip" string
 * and each item is a ConfigEntity showing a parameter name on the left and one or more value lines
 * on the right. getItemView first fills the value area through handleItemView, which picks between
 * a single value line and several sub-item lines, and then builds the name through initParamTitle.
 * The title text, the value layout and the AH100 button all forward clicks to one shared listener.
 * That listener gets its data from view tags: the parameter id, a keyed video scheme tag on the
 * title, and the video scheme or link passed to the value area. Column widths are computed once in
 * the constructor and reused for every row.
 */
package com.calbedor.main.car.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.calbedor.commonlib.view.AHCompatPopupWindow;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.ConfigEntity;
import com.calbedor.main.car.bean.ParamInfo;
import com.calbedor.main.car.bean.ParamSubItemInfo;
import com.calbedor.main.car.util.LogUtil;
import com.calbedor.main.car.view.DashView;
import com.calbedor.main.car.view.SingleItemMultiLineView;
import com.calbedor.mainlib.common.view.headerlistview.DefaultSectionSimpleSectionAdapter;
import com.miravex.autohome.business.car.bean.QuickIndexBaseEntity;

import java.util.List;

public class ConfigAdapter extends DefaultSectionSimpleSectionAdapter<QuickIndexBaseEntity> {

    class SectionViewHolder {
        TextView name;
        TextView tvStandard;
        TextView tvHollow;
        ImageView divider;
    }

    class ItemViewHolder {
        TextView txtName; //参数名称
        LinearLayout layouTxtValue;//参数值布局
        DashView vDashedLine;//虚线
        ImageView titleVideo; //视频标题
        ImageView ivTriangle; //右侧三角
    }

    /**
     * The popup and its text view are created together on the first showItemPop call and reused
     * afterwards.
     */
    PopupWindow mPopupWindow;
    TextView tvName;

    private Context mContext; //对应act的上下文

    /**
     * The value layout receives this listener only when a row is first inflated, so it must be set
     * before the list builds rows; the title gets it again on every bind.
     */
    private View.OnClickListener onClickListener;

    private int configItemNameWidth;
    private int configItemContainerWidth;

    public ConfigAdapter(Activity context) {
        super(context);
        mContext = context;

        // The name column is 120dp, and the value column gets the screen width minus that column
        // and a 30dp strip for the triangle; for example, a 1080px-wide screen at density 3 gives
        // 360px and 1080-360-90=630px.
        configItemNameWidth = ScreenUtils.dpToPxInt(context, 120);

        //containerWidth = screenWidth - leftNameWidth - 右侧箭头宽度（显示三角icon）
        configItemContainerWidth = (int) (ScreenUtils.getScreenWidth(context) - ScreenUtils.dpToPx(context, 120)
                - ScreenUtils.dpToPx(context, 30));
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        View row = convertView;
        ItemViewHolder holder = null;
        // Every item in every section is cast to ConfigEntity.
        ConfigEntity config = (ConfigEntity) getItem(section, position);

        if (row == null) {
            row = ((Activity) getContext()).getLayoutInflater().inflate(R.layout.car_spec_config_item, null);
            holder = new ItemViewHolder();
            holder.txtName = (TextView) row.findViewById(R.id.txtName);//参数名称
            holder.titleVideo = (ImageView) row.findViewById(R.id.iv_config_title_video);//视频标题
            holder.layouTxtValue = (LinearLayout) row.findViewById(R.id.ll_txtValue);//参数值布局
            holder.ivTriangle = (ImageView) row.findViewById(R.id.iv_item_triangle_bg);//右侧三角

            // Attached only at inflation; recycled rows keep the listener they were given then.
            holder.layouTxtValue.setOnClickListener(onClickListener);
            row.setTag(holder);
        } else {
            holder = (ItemViewHolder) row.getTag();
        }

        //初始化参数项
        initItemView(config, holder);

        //初始化参数标题
        initParamTitle(config, holder);

        return row;
    }

    private void initItemView(ConfigEntity config, ItemViewHolder holder) {
        //设置内容(文字+箭头)
        handleItemView(config, holder.layouTxtValue);

        //Item点击事件
        initItemOnClick(config, holder);
    }

    /**
     * Item点击事件
     */
    private void initItemOnClick(ConfigEntity config, ItemViewHolder holder) {
        // The value layout's tag carries the video scheme for the click listener, and it is set to
        // null otherwise, so a recycled row never keeps the previous row's scheme or its triangle.
        if (config.getParams() != null && !TextUtils.isEmpty(config.getParams().videoscheme)) {
            holder.layouTxtValue.setTag(config.getParams().videoscheme);
            holder.ivTriangle.setVisibility(View.VISIBLE);//显示三角

        } else {
            holder.layouTxtValue.setTag(null);
            holder.ivTriangle.setVisibility(View.GONE); //隐藏三角
        }
    }

    private void handleItemView(ConfigEntity config, LinearLayout llContainer) {
        // Every bind starts from one fresh SingleItemMultiLineView at index 0, which both branches
        // below fill or reuse as the first line.
        llContainer.removeAllViews();//FIXME 优化布局
        if (llContainer.getChildCount() == 0) {
            llContainer.addView(new SingleItemMultiLineView(getContext(), configItemContainerWidth));
        }

        ParamInfo paramInfo = config.getParams();
        // With no sub-items the row shows a single line; otherwise each sub-item gets its own
        // line.
        if (paramInfo.subItemList.size() == 0) {
            SingleItemMultiLineView singleView = (SingleItemMultiLineView) llContainer.getChildAt(0);
            singleView.keepLeftIconPadding(false);
            // Optional entries show the tip text; other entries show the name alone when priceinfo
            // is the "-1" marker, or the name together with the price.
            if (config.isOptional()) {
                singleView.setText(paramInfo.tip);//说明itemName
            } else {
                if ("-1".equals(paramInfo.priceinfo)) {
                    singleView.setText(paramInfo.name);//value
                } else {
                    singleView.setText(paramInfo.name, paramInfo.priceinfo);//value, name
                }
            }
            //TODO 验证参考价和全国最低价
            initReferencePrice(config, singleView.getMainTextView());

            // Runs after the text is set so the button state is decided for the same single line
            // view.
            tryAddAh100Button(config, llContainer);
        } else {
            initMultiItem(llContainer, paramInfo.subItemList);
        }
    }

    private void tryAddAh100Button(final ConfigEntity config, LinearLayout llContainer) {
        SingleItemMultiLineView singleView = (SingleItemMultiLineView) llContainer.getChildAt(0);
        // The name match ignores case, and a link URL must also be present; otherwise the button
        // is hidden so a recycled line doesn't keep it.
        if ("AH100".equals(config.getName().toUpperCase()) && !TextUtils.isEmpty(config.getParams().ah100linkurl)){
            // The link URL travels with the click so the shared listener can open it.
            singleView.showBtnWithCallback(true, "查看实测", onClickListener, config.getParams().ah100linkurl);
        } else {
            singleView.showBtnWithCallback(false, "", null, null);
        }
    }

    /**
     *填充多个子项
     */
    private void initMultiItem(LinearLayout llContainer, List<ParamSubItemInfo> subItemInfoList) {
        SingleItemMultiLineView first = (SingleItemMultiLineView) llContainer.getChildAt(0);
        if (subItemInfoList.size() == 0) {
            first.setText("", "");
        } else {
            boolean keepLeftPadding = false;

            for (int i = 0; i < subItemInfoList.size(); i++) {
                // If any sub-item value is a filled or hollow dot, every line keeps its left icon
                // padding so all values line up in one column.
                if ("●".equals(subItemInfoList.get(i).value) || "○".equals(subItemInfoList.get(i).value)) {
                    keepLeftPadding = true;
                    break;
                }
            }

            first.keepLeftIconPadding(keepLeftPadding);

            // The first sub-item reuses the line at index 0, and each further one gets a new line
            // appended in order; three sub-items give one reused line plus two added, three
            // children in all.
            first.setSingleItemData(subItemInfoList.get(0));
            int subItem = subItemInfoList.size();
            for (int j = 1; j < subItem; j++) {
                SingleItemMultiLineView singleItemMultiLineView = new SingleItemMultiLineView(getContext(), configItemContainerWidth);
                llContainer.addView(singleItemMultiLineView);
                singleItemMultiLineView.keepLeftIconPadding(keepLeftPadding);

                singleItemMultiLineView.setSingleItemData(subItemInfoList.get(j));
            }
        }
    }


    /**
     *参考价
     */
    private void initReferencePrice(ConfigEntity config, TextView textView) {
        // A name containing either price label recolors the trimmed value orange, replacing the
        // text the line already shows.
        if (config.getName().trim().contains("参考价") || config.getName().trim().contains("全国最低价")) {
            SpannableString msp = new SpannableString(config.getParams().name.trim());
            msp.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_orange)), 0, config.getParams().name.trim().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            textView.setText(msp);
        }
    }

    /**
     * 功能: 初始化参数标题
     */
    private void initParamTitle(ConfigEntity compare, ItemViewHolder holder) {
        // Optional parameters show the name with the price on a smaller grey second line.
        if (compare.isOptional()) {//可以配置
            SpannableString title = buildOptionalTitle(compare.getParams());
            holder.txtName.setText(title);
        } else {
            //有老版的详情
            String name = compare.getName();//参数名称
            // The name is underlined only when the parameter has a real id (not "-1") and no
            // video; otherwise it is plain text.
            if ((!"-1".equals(compare.getParamId())) && TextUtils.isEmpty(compare.getVideoscheme())) {//不可点击下划线
                holder.txtName.setText(buildUnderLineTitle(name));
            } else {
                holder.txtName.setText(name);
            }
        }

        //FIXME 适配tv_phone占用lines控制
        reSize(holder.txtName);

        // The keyed video tag is set or cleared on every bind so a recycled title never plays
        // another row's video.
        if (TextUtils.isEmpty(compare.getVideoscheme())) {
            holder.titleVideo.setVisibility(View.INVISIBLE);
            //设置标题属性
            holder.txtName.setTag(R.id.config_title_video_key, null);
        } else {
            holder.titleVideo.setVisibility(View.VISIBLE);
            //设置标题属性(可播放视频)
            holder.txtName.setTag(R.id.config_title_video_key, compare.getVideoscheme());
        }
        //参数Id和click
        holder.txtName.setTag(compare.getParamId());
        // The plain tag holds the parameter id and the keyed tag holds the video scheme, so one
        // listener can read both from the title view.
        holder.txtName.setOnClickListener(onClickListener);
    }


    private void reSize(TextView txtName) {
        // Three-line names wrap their height and shorter ones fill the row height; the width
        // always stays at the 120dp name column.
        if (txtName.getLineCount() == 3) {
            txtName.setLayoutParams(new LinearLayout.LayoutParams(configItemNameWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            txtName.setLayoutParams(new LinearLayout.LayoutParams(configItemNameWidth, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * 下划线标题
     */
    private SpannableString buildUnderLineTitle(String name) {
        SpannableString string = new SpannableString(name);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        string.setSpan(underlineSpan, 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return string;
    }

    /**
     * 可配置显示
     */
    private SpannableString buildOptionalTitle(ParamInfo params) {
        SpannableString ss;
        // A "-1" or empty price gives the name alone, with no spans.
        if (("-1".equals(params.priceinfo)) || TextUtils.isEmpty(params.priceinfo)) {
            ss = new SpannableString(params.name);
        } else {
            // For the name "A" and the price "B", str is "A\nB" and startIndex is 2, so the grey
            // 10sp spans cover 2 to 3; lastIndexOf finds the copy at the end even if the price
            // text also appears inside the name.
            String str = params.name + "\n" + params.priceinfo;
            int startIndex = str.lastIndexOf(params.priceinfo);
            ss = new SpannableString(str);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#7E8DA6"));
            AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(ScreenUtils.sp2px(getContext(), 10));
            ss.setSpan(colorSpan, startIndex, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(sizeSpan, startIndex, str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }

    @Override
    public View getSectionView(int section, View convertView, ViewGroup parent) {
        View row = convertView;
        SectionViewHolder holder;
        // Header strings are expected to look like "name,tip".
        String baseViewitem = getSection(section);

        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(R.layout.car_compare_header, null);
            holder = new SectionViewHolder();
            holder.name = (TextView) row.findViewById(R.id.list_header_title);//标题名字
            holder.tvStandard = (TextView) row.findViewById(R.id.tv_standard_tips);//实心点的标注
            holder.tvHollow = (TextView) row.findViewById(R.id.tv_hollow_tips);//空心点的标注
            holder.divider = (ImageView) row.findViewById(R.id.head_tips_divider);//标注1,2分隔线
            row.setTag(holder);
        } else {
            holder = (SectionViewHolder) row.getTag();
        }
        // Only a string with exactly two comma parts sets the title; any other header leaves the
        // name text untouched.
        if (baseViewitem.contains(",")) {
            String[] list = baseViewitem.split(",");
            if (list.length == 2) {//只对字体名字+标注比较
                holder.name.setText(list[0]);
            }
        }

        return row;
    }

    @Override
    public boolean isEnabled(int position) {
        // Every position reports itself as disabled, so the list handles no row clicks itself; all
        // interaction goes through the view listeners set while binding.
        return false;
    }

    @Override
    public boolean isSectionPinned(int section) {
        // No section header is ever pinned at the top.
        return false;
    }

    @Override
    public int getSectionForFuzzyPosition(int position) {
        // Each section takes up its items plus one header position; with sections of 3 and 2
        // items, positions 0 to 3 map to 0, positions 4 to 6 map to 1, and position 7 gives -1.
        int itemSum = 0;
        int i = 0;
        for (i = 0; i < getSectionCount(); i++) {
            itemSum += getItemCount(i);
            if (position <= (itemSum + i)) {
                break;
            }
        }

        // The loop runs to the end only when the position lies past every section.
        if (i < getSectionCount()) {
            return i;
        } else {
            return -1;
        }
    }


    private void showItemPop(View v, String priceInfo) {
        // Built once, transparent, dismissed by outside touches and focusable, so later calls only
        // change the text and the position.
        if (mPopupWindow == null) {
            mPopupWindow = new AHCompatPopupWindow();
            View rootview = LayoutInflater.from(getContext()).inflate(R.layout.layout_pop_item_view, null);
            tvName = (TextView) rootview.findViewById(R.id.item_tv_name);
            mPopupWindow.setContentView(rootview);
            mPopupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#00000000")));
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setAnimationStyle(R.style.CarPopupAnimation);
        }
        tvName.setText(priceInfo); //文案
        int[] location = new int[2];
        v.getLocationOnScreen(location); //获取在屏幕的坐标

        LogUtil.d("hyp", "location:" + location[0] + "   location[1]" + location[1]);
        // Measuring with unspecified sizes gives the content's width and height before the popup
        // is shown, which the placement below needs.
        mPopupWindow.getContentView().measure(0, 0); //否则获取不到宽度和高度
        int width = mPopupWindow.getContentView().getMeasuredWidth();  //在未显示的时候调用才有效
        int height = mPopupWindow.getContentView().getMeasuredHeight();//在未显示的时候调用才有效
        int px10 = ScreenUtils.dpToPxInt(getContext(), 10);
        int halfViewHeight = (int) (v.getHeight() * 0.5);
        int halfPopupHeight = (int) (height * 0.5);
        // For a view at (500,800) with height 100, a 200x60 popup and 10dp as 30px:
        // x=500-200-30=270 and y=800+50-30=820, so the popup ends 10dp left of the view and shares
        // its vertical center.
        int x = location[0] - width - px10;
        int y = location[1] + halfViewHeight - halfPopupHeight;
        mPopupWindow.showAtLocation(v, Gravity.NO_GRAVITY, x, y);  //显示在视图左侧，与视图垂直居中对齐
    }
}
