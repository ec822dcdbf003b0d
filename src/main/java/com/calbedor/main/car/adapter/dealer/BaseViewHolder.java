/*
 * Binds one sale-dealer entry to a list row. The constructor fixes the series, spec and type ids
 * used for page-view records, initItemView looks up the row's child views, and the init methods
 * then set each section's text and visibility from the dealer. Clicks are wired through
 * setOnClickListener and setItemViewTag, and onClick dispatches on the clicked view's id to open
 * the dealer's VR, video or comment link and record the click. initItemView must run before any
 * other method, since every view field starts null. The exposure flags live on the holder, so each
 * exposure is recorded at most once per holder.
 */
package com.calbedor.main.car.adapter.dealer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calbedor.commonlib.view.alert.AHCustomToast;
import com.calbedor.commonlib.view.imageview.AHPictureView;
import com.calbedor.commontools.android.ScreenUtils;
import com.calbedor.main.car.R;
import com.calbedor.main.car.bean.SaleDealerEntity;
import com.calbedor.main.car.util.SchemaInvokeUtil;
import com.calbedor.main.car.util.StringHelper;
import com.calbedor.main.car.util.pv.PVSeriesDealerUtils;
import com.calbedor.main.car.util.pv.PVSeriesOverViewUtils;
import com.calbedor.main.car.util.pv.PVSeriesSummaryUtils;
import com.calbedor.main.car.util.pv.PVSpecDealerUtils;
import com.calbedor.main.car.view.RatingBar;
import com.calbedor.mainlib.business.db.SpHelper;

public class BaseViewHolder {

  /**
   * Identifiers passed to the page-view records; typeid 0 selects the series-level records in
   * onClick, and any other value selects the spec-level ones.
   */
  private String seriesid;
  private String specid;
  private int typeid;
  public RatingBar rating_bar;//评分
  public TextView rating_score;//分数

  public TextView labelSale;
  public TextView labelVR;//360vr
  public TextView labelGift;//置换礼包
  public AHPictureView labelHotView;
  public TextView labelVideo;//车辆展示
  public TextView labelComplaint;//投诉



  public LinearLayout layout_score_part;//评分布局
  public LinearLayout layout_label_part; //标签布局
  public LinearLayout layout_address_part;//地址布局
  public RelativeLayout layout_teambuy_part;//团购布局

  public TextView address;
  public TextView distance;

  public TextView activityTitle;//团购 活动标题
  public AHPictureView activityIcon; //团购 活动图标
  public TextView iv_left1_function_two;
  /**
   * Set after the first video or complaint exposure record and never cleared, so later binds of
   * this holder record neither again.
   */
  private boolean mRecordVideoPV;
  private boolean mRecordComplaintPV;

  public BaseViewHolder(int typeid, String seriesid, String specid)
  {
    this.typeid = typeid;
    this.seriesid = seriesid;
    this.specid =specid;
  }

  public void initItemView(View v) {
    rating_bar = (RatingBar) v.findViewById(R.id.rating_bar);
    rating_score = (TextView) v.findViewById(R.id.rating_score);
    layout_score_part = (LinearLayout) v.findViewById(R.id.layout_score_part);

    labelSale = (TextView) v.findViewById(R.id.series_dealer_item_state);
    labelVR = (TextView) v.findViewById(R.id.series_dealer_item_vr);
    labelGift = (TextView) v.findViewById(R.id.spec_dealer_item_change_gift);
    labelHotView = (AHPictureView) v.findViewById(R.id.spec_dealer_item_hot);
    labelVideo = (TextView) v.findViewById(R.id.series_dealer_item_video);
    labelComplaint = (TextView) v.findViewById(R.id.series_dealer_item_complain);
    layout_label_part = (LinearLayout) v.findViewById(R.id.layout_label_part);

    address = (TextView) v.findViewById(R.id.series_dealer_item_address);
    distance = (TextView) v.findViewById(R.id.series_dealer_item_distance);
    activityTitle = (TextView) v.findViewById(R.id.ic_extends_title);
    activityIcon = (AHPictureView) v.findViewById(R.id.ic_extends_icon);
    layout_teambuy_part = (RelativeLayout) v.findViewById(R.id.layout_teambuy_part);
    layout_address_part = (LinearLayout) v.findViewById(R.id.layout_address_part);

  }

  /**
   * Only the gift, score, video and VR views get the listener; onClick acts on the VR, video and
   * score ids, so a gift click reaches its default branch.
   */
  public void setOnClickListener(View.OnClickListener listener) {
    labelGift.setOnClickListener(listener);
    rating_score.setOnClickListener(listener);
    labelVideo.setOnClickListener(listener);
    labelVR.setOnClickListener(listener);
  }

  /**
   * Tags each clickable view, plus the address, with the dealer so a shared listener can read back
   * which row's dealer was tapped.
   */
  public void setItemViewTag(SaleDealerEntity dealer) {
    labelGift.setTag(dealer);
    labelVideo.setTag(dealer);
    address.setTag(dealer);
    labelVR.setTag(dealer);
    rating_score.setTag(dealer);
  }

  /**
   * The init methods write to the holder passed in, while the exposure flags and ids they use are
   * this instance's. The score part is hidden only when the score is 0 and the comment count is
   * empty; for example, score 0 with count "12" keeps the part, showing an empty bar and "12".
   */
  public void initScoreView(SaleDealerEntity dealer, BaseViewHolder baseViewHolder) {
    baseViewHolder.rating_score.setVisibility(TextUtils.isEmpty(dealer.getCommentcount())? View.GONE:View.VISIBLE);
    baseViewHolder.rating_score.setText(dealer.getCommentcount());
    baseViewHolder.layout_score_part.setVisibility(View.VISIBLE);
    double ds = dealer.getDealerscore();
    if (ds != 0) {
      baseViewHolder.rating_bar.setStar((float)ds);
    } else {//评分为0
      baseViewHolder.rating_bar.setStar(0.0f);
      if (TextUtils.isEmpty(dealer.getCommentcount()) ) {
        baseViewHolder.layout_score_part.setVisibility(View.GONE);
      }
    }
  }

  public void initLabelView(SaleDealerEntity dealer, BaseViewHolder baseViewHolder) {
    baseViewHolder.labelSale.setText(dealer.getOrderrange());
    baseViewHolder.labelSale.setVisibility(TextUtils.isEmpty(dealer.getOrderrange())? View.GONE:View.VISIBLE);
    // VR shows only when both its title and its link are present.
    if (!TextUtils.isEmpty(dealer.getVrtitle()) && !TextUtils.isEmpty(dealer.getVrlinkurl())) {
      baseViewHolder.labelVR.setVisibility(View.VISIBLE);
      baseViewHolder.labelVR.setText(dealer.getVrtitle());
    }else{
      baseViewHolder.labelVR.setVisibility(View.GONE);
    }
    baseViewHolder.layout_label_part.setVisibility(View.VISIBLE);
    // The label part hides only when the dealer is not a car-change dealer (value 1) and has no
    // order range, VR link or video link; gift, complaint and hot labels don't keep it visible, so
    // a dealer with only a complaint text gets the part hidden.
    if (dealer.getCarchangedealer() != 1 && TextUtils.isEmpty(dealer.getOrderrange())
            && TextUtils.isEmpty(dealer.getVrlinkurl())
            && TextUtils.isEmpty(dealer.getVideoshopurl()) ) {
      baseViewHolder.layout_label_part.setVisibility(View.GONE);
    }
    baseViewHolder.labelGift.setText(dealer.getGiftLabel());
    baseViewHolder.labelGift.setVisibility(TextUtils.isEmpty(dealer.getGiftLabel())? View.GONE:View.VISIBLE);

    if (TextUtils.isEmpty(dealer.getVideoshopurl())) {
      baseViewHolder.labelVideo.setVisibility(View.GONE);
    } else {
      baseViewHolder.labelVideo.setText(dealer.getVideotext());
      baseViewHolder.labelVideo.setVisibility(View.VISIBLE);
      if(!mRecordVideoPV){
        // Records the video-shop exposure with this holder's ids on the first shown video label.
        PVSeriesSummaryUtils.recordDrlVideoStorePvShow(seriesid,specid);
        mRecordVideoPV = true;
      }
    }
    if (TextUtils.isEmpty(dealer.getComplaintext())) {
      baseViewHolder.labelComplaint.setVisibility(View.GONE);
    }else{
      baseViewHolder.labelComplaint.setText(dealer.getComplaintext());
      baseViewHolder.labelComplaint.setVisibility(View.VISIBLE);
      if(!mRecordComplaintPV){
        PVSeriesSummaryUtils.recordDrlComplaintPvShow();
        mRecordComplaintPV = true;
      }
    }
    baseViewHolder.labelHotView.setVisibility(TextUtils.isEmpty(dealer.getRedhotimg())? View.GONE:View.VISIBLE);
    baseViewHolder.labelHotView.setPictureUrl(dealer.getRedhotimg());
  }

  /**
   * The team-buy part shows only with an activity name; the icon is loaded only then, so an icon
   * without a name is ignored.
   */
  public void initActivityView(SaleDealerEntity dealer, BaseViewHolder baseViewHolder) {
    //teambuy
    if (TextUtils.isEmpty(dealer.getActivityname())) {
      baseViewHolder.layout_teambuy_part.setVisibility(View.GONE);
    } else {
      baseViewHolder.layout_teambuy_part.setVisibility(View.VISIBLE);
      baseViewHolder.activityTitle.setText(dealer.getActivityname());
      baseViewHolder.activityIcon.setPictureUrl(dealer.getActivityicon());
    }
  }

  public void initAddressView(SaleDealerEntity dealer, BaseViewHolder baseViewHolder) {
    baseViewHolder.layout_address_part.setVisibility(View.VISIBLE);
    baseViewHolder.address.setText(dealer.getAddress());
    // New-energy dealers never show distance and get a 10dp top margin on the address part; the
    // address part stays visible even with an empty address.
    if (dealer.isNewPowerCPL()) {//新能源车商
      baseViewHolder.distance.setVisibility(View.GONE);
      if (baseViewHolder.layout_address_part.getLayoutParams() != null && baseViewHolder.layout_address_part.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) baseViewHolder.layout_address_part.getLayoutParams()).topMargin = ScreenUtils.dpToPxInt(baseViewHolder.address.getContext(), 10);
      }
    } else {
      // Resets the margin to 0 so a 10dp margin set by an earlier new-energy bind on the same
      // layout params doesn't persist.
      if (baseViewHolder.layout_address_part.getLayoutParams() != null && baseViewHolder.layout_address_part.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
        ((ViewGroup.MarginLayoutParams) baseViewHolder.layout_address_part.getLayoutParams()).topMargin = 0;
      }
      String distanceStr = dealer.getDistance();
      if (!TextUtils.isEmpty(distanceStr)) {
        baseViewHolder.distance.setVisibility(View.VISIBLE);
        baseViewHolder.distance.setText(distanceStr);
      } else {
        baseViewHolder.distance.setVisibility(View.GONE);
        // The address part hides only when both distance and address are empty.
        if (TextUtils.isEmpty(dealer.getAddress())) {
          baseViewHolder.layout_address_part.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Dispatches by view id; dealer must be non-null for the VR and video branches, while the score
   * branch does nothing when it is null.
   */
  public void onClick(View v,SaleDealerEntity dealer) {
    switch (v.getId()) {
      case R.id.series_dealer_item_vr:
        // VR opens only when the stored WebGL flag is on and the link is non-empty; with the flag
        // off a toast is shown instead, whatever the link.
        boolean isWebGLEnable = SpHelper.isWebGLEnable();
        if (isWebGLEnable) {
          if (!TextUtils.isEmpty(dealer.getVrlinkurl())) {
            // For typeid 0 a series VR click is recorded in addition to the spec-level 360 VR
            // record, which is made for every type.
            if (typeid == 0) {//车系pv
              PVSeriesDealerUtils.recordDealerVRClickPV(seriesid);
            }

            PVSpecDealerUtils.recordDealer360VRClickPV(typeid, seriesid,specid,dealer.getDealerId());
            SchemaInvokeUtil.invokeNativeScheme(v.getContext(), dealer.getVrlinkurl());
          }
        } else {
          AHCustomToast.makeTextShow(v.getContext(), 2, "设备暂不支持，请浏览其他信息");
        }
        break;
      case R.id.series_dealer_item_video://查看视频
          // The link opens before the click is recorded; ids go through StringHelper.getInt with 0
          // passed as the default.
          SchemaInvokeUtil.invokeNativeScheme(v.getContext(), dealer.getVideoshopurl());

        if(typeid == 0){
          PVSeriesOverViewUtils.recordSeriesFuncationClickPV(StringHelper.getInt(seriesid,0),dealer.getVideoshoptypeid());
        }else{
          PVSpecDealerUtils.recordSpecFuncationClickPV(StringHelper.getInt(specid,0),dealer.getVideoshoptypeid());
        }
        break;
      case R.id.rating_score://评论

        if (dealer != null) {
          PVSpecDealerUtils.recordDealerCommentClickPV(typeid, seriesid,specid,dealer.getDealerId());
          SchemaInvokeUtil.invokeNativeScheme(v.getContext(),dealer.getCommenturl());
        }
        break;
      default:
        break;
    }
  }

   }
